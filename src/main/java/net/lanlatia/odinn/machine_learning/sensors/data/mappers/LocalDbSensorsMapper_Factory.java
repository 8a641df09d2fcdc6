/*
 * Supplies LocalDbSensorsMapper objects. get delegates to newInstance, so each request builds a
 * new mapper, while create always returns the one shared factory.
 */
package net.lanlatia.odinn.machine_learning.sensors.data.mappers;

import dagger.internal.Factory;

public final class LocalDbSensorsMapper_Factory implements Factory<LocalDbSensorsMapper> {
  @Override
  public LocalDbSensorsMapper get() {
    return newInstance();
  }

  public static LocalDbSensorsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalDbSensorsMapper newInstance() {
    return new LocalDbSensorsMapper();
  }

  /**
   * The JVM initializes this holder once, on first access, so INSTANCE is built only when create
   * is first called.
   */
  private static final class InstanceHolder {
    private static final LocalDbSensorsMapper_Factory INSTANCE = new LocalDbSensorsMapper_Factory();
  }
}
