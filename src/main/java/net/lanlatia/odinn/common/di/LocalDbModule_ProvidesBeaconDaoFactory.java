/*
 * Supplies the beacon DAO: each get() first pulls a LocalDatabase from its provider, then hands it
 * to the module's method, and a null result is rejected.
 */
package net.lanlatia.odinn.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.common.data.LocalDatabase;
import net.lanlatia.odinn.positioning.data.BeaconDao;

public final class LocalDbModule_ProvidesBeaconDaoFactory implements Factory<BeaconDao> {
  private final LocalDbModule module;

  /**
   * Resolved on each get(), not at construction, so the database binding's own scoping decides
   * whether one instance is reused.
   */
  private final Provider<LocalDatabase> dbProvider;

  public LocalDbModule_ProvidesBeaconDaoFactory(LocalDbModule module, Provider<LocalDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public BeaconDao get() {
    return providesBeaconDao(module, dbProvider.get());
  }

  public static LocalDbModule_ProvidesBeaconDaoFactory create(LocalDbModule module, Provider<LocalDatabase> dbProvider) {
    return new LocalDbModule_ProvidesBeaconDaoFactory(module, dbProvider);
  }

  public static BeaconDao providesBeaconDao(LocalDbModule instance, LocalDatabase db) {
    // A null DAO from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.providesBeaconDao(db));
  }
}
