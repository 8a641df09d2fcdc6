/*
 * Supplies ApiEntityNameToUiMapper objects through their no-argument constructor. The factory is
 * stateless, so create hands out one instance from the holder class, while each get() builds a new
 * mapper.
 */
package net.lanlatia.odinn.settings.data.mappers;

import dagger.internal.Factory;

public final class ApiEntityNameToUiMapper_Factory implements Factory<ApiEntityNameToUiMapper> {
  @Override
  public ApiEntityNameToUiMapper get() {
    return newInstance();
  }

  public static ApiEntityNameToUiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiEntityNameToUiMapper newInstance() {
    return new ApiEntityNameToUiMapper();
  }

  private static final class InstanceHolder {
    private static final ApiEntityNameToUiMapper_Factory INSTANCE = new ApiEntityNameToUiMapper_Factory();
  }
}
