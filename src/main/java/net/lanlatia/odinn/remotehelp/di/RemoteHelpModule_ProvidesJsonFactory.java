/*
 * Supplies the kotlinx.serialization Json instance by calling the module's providesJson, which
 * takes no other dependency, and throws if that method returns null. The factory holds only the
 * module, so every get() calls providesJson again.
 */
package net.lanlatia.odinn.remotehelp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class RemoteHelpModule_ProvidesJsonFactory implements Factory<Json> {
  private final RemoteHelpModule module;

  public RemoteHelpModule_ProvidesJsonFactory(RemoteHelpModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return providesJson(module);
  }

  public static RemoteHelpModule_ProvidesJsonFactory create(RemoteHelpModule module) {
    return new RemoteHelpModule_ProvidesJsonFactory(module);
  }

  public static Json providesJson(RemoteHelpModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesJson());
  }
}
