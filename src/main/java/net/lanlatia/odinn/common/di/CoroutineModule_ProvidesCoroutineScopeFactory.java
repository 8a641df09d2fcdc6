/*
 * Adapts the module's IO-scope method to a Factory; get() delegates through the static method, and
 * create() just stores the module.
 */
package net.lanlatia.odinn.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

/**
 * Unscoped: each get() asks the module for a new IO scope.
 */
public final class CoroutineModule_ProvidesCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final CoroutineModule module;

  public CoroutineModule_ProvidesCoroutineScopeFactory(CoroutineModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return providesCoroutineScope(module);
  }

  public static CoroutineModule_ProvidesCoroutineScopeFactory create(CoroutineModule module) {
    return new CoroutineModule_ProvidesCoroutineScopeFactory(module);
  }

  public static CoroutineScope providesCoroutineScope(CoroutineModule instance) {
    // A null return from the module fails here with a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.providesCoroutineScope());
  }
}
