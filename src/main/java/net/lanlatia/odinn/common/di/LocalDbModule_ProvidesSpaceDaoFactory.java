/*
 * Supplies the space DAO: each get() resolves a LocalDatabase from its provider and hands it to
 * the module, which returns the DAO; null is rejected.
 */
package net.lanlatia.odinn.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.common.data.LocalDatabase;
import net.lanlatia.odinn.positioning.data.SpaceDao;

public final class LocalDbModule_ProvidesSpaceDaoFactory implements Factory<SpaceDao> {
  private final LocalDbModule module;

  /**
   * Resolved per get(), so this factory keeps no database of its own.
   */
  private final Provider<LocalDatabase> dbProvider;

  public LocalDbModule_ProvidesSpaceDaoFactory(LocalDbModule module, Provider<LocalDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public SpaceDao get() {
    return providesSpaceDao(module, dbProvider.get());
  }

  public static LocalDbModule_ProvidesSpaceDaoFactory create(LocalDbModule module, Provider<LocalDatabase> dbProvider) {
    return new LocalDbModule_ProvidesSpaceDaoFactory(module, dbProvider);
  }

  public static SpaceDao providesSpaceDao(LocalDbModule instance, LocalDatabase db) {
    // A null DAO throws here.
    return Preconditions.checkNotNullFromProvides(instance.providesSpaceDao(db));
  }
}
