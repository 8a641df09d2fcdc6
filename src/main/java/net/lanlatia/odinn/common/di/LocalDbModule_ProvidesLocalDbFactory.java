/*
 * Builds the LocalDatabase by passing a Context from its provider to the module; get() and the
 * static providesLocalDb take the same path, and create() only stores the arguments.
 */
package net.lanlatia.odinn.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.common.data.LocalDatabase;

/**
 * Each get() builds a new database; the single instance comes from the DoubleCheck the component
 * wraps around this binding.
 */
public final class LocalDbModule_ProvidesLocalDbFactory implements Factory<LocalDatabase> {
  private final LocalDbModule module;

  private final Provider<Context> contextProvider;

  public LocalDbModule_ProvidesLocalDbFactory(LocalDbModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDatabase get() {
    // The context is fetched on every call, so whichever Context the provider binds is what the
    // module builds the database with.
    return providesLocalDb(module, contextProvider.get());
  }

  public static LocalDbModule_ProvidesLocalDbFactory create(LocalDbModule module,
      Provider<Context> contextProvider) {
    return new LocalDbModule_ProvidesLocalDbFactory(module, contextProvider);
  }

  public static LocalDatabase providesLocalDb(LocalDbModule instance, Context context) {
    // checkNotNullFromProvides turns a null database into an immediate NullPointerException rather
    // than a later failure in a DAO factory.
    return Preconditions.checkNotNullFromProvides(instance.providesLocalDb(context));
  }
}
