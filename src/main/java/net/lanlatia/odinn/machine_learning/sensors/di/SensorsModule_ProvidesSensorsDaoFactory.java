/*
 * Supplies the SensorsDao by asking SensorsModule.providesSensorsDao for it. The LocalDatabase
 * comes from dbProvider on each get call, while create and the constructor only store the module
 * and the provider.
 */
package net.lanlatia.odinn.machine_learning.sensors.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.common.data.LocalDatabase;
import net.lanlatia.odinn.machine_learning.sensors.data.local.SensorsDao;

public final class SensorsModule_ProvidesSensorsDaoFactory implements Factory<SensorsDao> {
  private final SensorsModule module;

  private final Provider<LocalDatabase> dbProvider;

  public SensorsModule_ProvidesSensorsDaoFactory(SensorsModule module,
      Provider<LocalDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public SensorsDao get() {
    return providesSensorsDao(module, dbProvider.get());
  }

  public static SensorsModule_ProvidesSensorsDaoFactory create(SensorsModule module,
      Provider<LocalDatabase> dbProvider) {
    return new SensorsModule_ProvidesSensorsDaoFactory(module, dbProvider);
  }

  public static SensorsDao providesSensorsDao(SensorsModule instance, LocalDatabase db) {
    // A null DAO from the module makes this throw a NullPointerException, so callers of get never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesSensorsDao(db));
  }
}
