/*
 * Supplies ApiSettingsToUiMapper objects, which have no dependencies. create returns one shared
 * factory, which the JVM initialises lazily and thread-safely when InstanceHolder is first loaded,
 * while get() constructs a new mapper every time.
 */
package net.lanlatia.odinn.settings.data.mappers;

import dagger.internal.Factory;

public final class ApiSettingsToUiMapper_Factory implements Factory<ApiSettingsToUiMapper> {
  @Override
  public ApiSettingsToUiMapper get() {
    return newInstance();
  }

  public static ApiSettingsToUiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiSettingsToUiMapper newInstance() {
    return new ApiSettingsToUiMapper();
  }

  private static final class InstanceHolder {
    private static final ApiSettingsToUiMapper_Factory INSTANCE = new ApiSettingsToUiMapper_Factory();
  }
}
