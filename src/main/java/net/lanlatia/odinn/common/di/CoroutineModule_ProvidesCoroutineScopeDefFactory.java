/*
 * Adapts one CoroutineModule method to a Factory: get() and the static provides method both call
 * the module's Default-scope method, while create() only wraps the module.
 */
package net.lanlatia.odinn.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

/**
 * Unscoped: each get() asks the module for a new Default scope.
 */
public final class CoroutineModule_ProvidesCoroutineScopeDefFactory implements Factory<CoroutineScope> {
  private final CoroutineModule module;

  public CoroutineModule_ProvidesCoroutineScopeDefFactory(CoroutineModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return providesCoroutineScopeDef(module);
  }

  public static CoroutineModule_ProvidesCoroutineScopeDefFactory create(CoroutineModule module) {
    return new CoroutineModule_ProvidesCoroutineScopeDefFactory(module);
  }

  public static CoroutineScope providesCoroutineScopeDef(CoroutineModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never get a null scope.
    return Preconditions.checkNotNullFromProvides(instance.providesCoroutineScopeDef());
  }
}
