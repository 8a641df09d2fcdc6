/*
 * Supplies the zones DAO: get() pulls a LocalDatabase from its provider, the module derives the
 * DAO from it, and a null result is rejected.
 */
package net.lanlatia.odinn.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.common.data.LocalDatabase;
import net.lanlatia.odinn.positioning.data.ZonesDao;

public final class LocalDbModule_ProvidesZonesDaoFactory implements Factory<ZonesDao> {
  private final LocalDbModule module;

  /**
   * A provider, so the database is obtained at request time under its own binding's scoping.
   */
  private final Provider<LocalDatabase> dbProvider;

  public LocalDbModule_ProvidesZonesDaoFactory(LocalDbModule module, Provider<LocalDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ZonesDao get() {
    return providesZonesDao(module, dbProvider.get());
  }

  public static LocalDbModule_ProvidesZonesDaoFactory create(LocalDbModule module, Provider<LocalDatabase> dbProvider) {
    return new LocalDbModule_ProvidesZonesDaoFactory(module, dbProvider);
  }

  public static ZonesDao providesZonesDao(LocalDbModule instance, LocalDatabase db) {
    // Throws on a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.providesZonesDao(db));
  }
}
