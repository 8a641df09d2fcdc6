/*
 * Creates RemoteHelpViewModel from a RemoteHelpService, an AudioManagerService and a Context, each
 * resolved from its Provider only when get() runs. create and the constructor only store the
 * providers, and newInstance performs the construction, so code that already holds the three
 * objects can call newInstance directly.
 */
package net.lanlatia.odinn.remotehelp.vm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.common.services.AudioManagerService;
import net.lanlatia.odinn.remotehelp.services.RemoteHelpService;

public final class RemoteHelpViewModel_Factory implements Factory<RemoteHelpViewModel> {
  private final Provider<RemoteHelpService> remoteHelpServiceProvider;

  private final Provider<AudioManagerService> audioManagerProvider;

  private final Provider<Context> contextProvider;

  public RemoteHelpViewModel_Factory(Provider<RemoteHelpService> remoteHelpServiceProvider,
      Provider<AudioManagerService> audioManagerProvider, Provider<Context> contextProvider) {
    this.remoteHelpServiceProvider = remoteHelpServiceProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteHelpViewModel get() {
    // Each call resolves all three providers again and returns a new view model, because nothing
    // is cached in this factory.
    return newInstance(remoteHelpServiceProvider.get(), audioManagerProvider.get(), contextProvider.get());
  }

  public static RemoteHelpViewModel_Factory create(
      Provider<RemoteHelpService> remoteHelpServiceProvider,
      Provider<AudioManagerService> audioManagerProvider, Provider<Context> contextProvider) {
    return new RemoteHelpViewModel_Factory(remoteHelpServiceProvider, audioManagerProvider, contextProvider);
  }

  public static RemoteHelpViewModel newInstance(RemoteHelpService remoteHelpService,
      AudioManagerService audioManager, Context context) {
    // No null check follows, since a constructor call cannot yield null.
    return new RemoteHelpViewModel(remoteHelpService, audioManager, context);
  }
}
