/*
 * Supplies ApiSensorsMapper objects through a single shared factory. That factory comes from
 * create, while get and newInstance each build a fresh mapper with the no-argument constructor.
 */
package net.lanlatia.odinn.machine_learning.sensors.data.mappers;

import dagger.internal.Factory;

public final class ApiSensorsMapper_Factory implements Factory<ApiSensorsMapper> {
  @Override
  public ApiSensorsMapper get() {
    return newInstance();
  }

  public static ApiSensorsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiSensorsMapper newInstance() {
    return new ApiSensorsMapper();
  }

  private static final class InstanceHolder {
    private static final ApiSensorsMapper_Factory INSTANCE = new ApiSensorsMapper_Factory();
  }
}
