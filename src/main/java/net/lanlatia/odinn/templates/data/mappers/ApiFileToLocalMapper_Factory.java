/*
 * Supplies ApiFileToLocalMapper objects; each get() constructs a new mapper, and create() always
 * returns the same factory object.
 */
package net.lanlatia.odinn.templates.data.mappers;

import dagger.internal.Factory;

public final class ApiFileToLocalMapper_Factory implements Factory<ApiFileToLocalMapper> {
  @Override
  public ApiFileToLocalMapper get() {
    return newInstance();
  }

  public static ApiFileToLocalMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiFileToLocalMapper newInstance() {
    return new ApiFileToLocalMapper();
  }

  /**
   * Initialized by the JVM only when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final ApiFileToLocalMapper_Factory INSTANCE = new ApiFileToLocalMapper_Factory();
  }
}
