/*
 * Supplies ApiProjectToLocalMapper objects: get() constructs a new mapper every call, and create()
 * returns one shared, lazily created factory.
 */
package net.lanlatia.odinn.templates.data.mappers;

import dagger.internal.Factory;

public final class ApiProjectToLocalMapper_Factory implements Factory<ApiProjectToLocalMapper> {
  @Override
  public ApiProjectToLocalMapper get() {
    return newInstance();
  }

  public static ApiProjectToLocalMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static entry point for callers that need a mapper without holding a factory.
   */
  public static ApiProjectToLocalMapper newInstance() {
    return new ApiProjectToLocalMapper();
  }

  private static final class InstanceHolder {
    private static final ApiProjectToLocalMapper_Factory INSTANCE = new ApiProjectToLocalMapper_Factory();
  }
}
