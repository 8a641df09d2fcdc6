/*
 * Supplies the templating DAO from a LocalDatabase fetched on each get(), delegating to the module
 * through the static method, which also lets callers pass a database directly.
 */
package net.lanlatia.odinn.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.common.data.LocalDatabase;
import net.lanlatia.odinn.templates.data.TemplatingDao;

public final class LocalDbModule_ProvidesTemplatingDaoFactory implements Factory<TemplatingDao> {
  private final LocalDbModule module;

  private final Provider<LocalDatabase> dbProvider;

  public LocalDbModule_ProvidesTemplatingDaoFactory(LocalDbModule module, Provider<LocalDatabase> dbProvider) {
    this.module = module;
    // Only the provider is kept; no database is touched until get() runs.
    this.dbProvider = dbProvider;
  }

  @Override
  public TemplatingDao get() {
    return providesTemplatingDao(module, dbProvider.get());
  }

  public static LocalDbModule_ProvidesTemplatingDaoFactory create(LocalDbModule module, Provider<LocalDatabase> dbProvider) {
    return new LocalDbModule_ProvidesTemplatingDaoFactory(module, dbProvider);
  }

  public static TemplatingDao providesTemplatingDao(LocalDbModule instance, LocalDatabase db) {
    // checkNotNullFromProvides throws if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.providesTemplatingDao(db));
  }
}
