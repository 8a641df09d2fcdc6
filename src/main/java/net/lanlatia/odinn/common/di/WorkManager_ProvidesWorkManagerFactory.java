/*
 * Supplies androidx.work.WorkManager by passing a Context from its provider to providesWorkManager
 * on this package's own WorkManager module class.
 */
package net.lanlatia.odinn.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The androidx type is written in full because the simple name WorkManager here refers to the
 * module class in this package.
 */
public final class WorkManager_ProvidesWorkManagerFactory implements Factory<androidx.work.WorkManager> {
  private final WorkManager module;

  private final Provider<Context> contextProvider;

  public WorkManager_ProvidesWorkManagerFactory(WorkManager module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public androidx.work.WorkManager get() {
    return providesWorkManager(module, contextProvider.get());
  }

  public static WorkManager_ProvidesWorkManagerFactory create(WorkManager module,
      Provider<Context> contextProvider) {
    return new WorkManager_ProvidesWorkManagerFactory(module, contextProvider);
  }

  public static androidx.work.WorkManager providesWorkManager(WorkManager instance,
      Context context) {
    // A null result from the module raises an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providesWorkManager(context));
  }
}
