/*
 * Supplies ApiCommandToLocalMapper objects: create returns one shared factory, and every get call
 * builds a new mapper with no arguments.
 */
package net.lanlatia.odinn.commands.data.mappers;

import dagger.internal.Factory;

public final class ApiCommandToLocalMapper_Factory implements Factory<ApiCommandToLocalMapper> {
  @Override
  public ApiCommandToLocalMapper get() {
    return newInstance();
  }

  public static ApiCommandToLocalMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiCommandToLocalMapper newInstance() {
    return new ApiCommandToLocalMapper();
  }

  /**
   * Class loading builds INSTANCE lazily, on the first create call, and the JVM makes that
   * one-time initialisation thread-safe.
   */
  private static final class InstanceHolder {
    private static final ApiCommandToLocalMapper_Factory INSTANCE = new ApiCommandToLocalMapper_Factory();
  }
}
