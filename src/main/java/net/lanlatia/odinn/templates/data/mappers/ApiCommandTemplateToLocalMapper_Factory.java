/*
 * Hands out ApiCommandTemplateToLocalMapper objects; get() and newInstance() both construct a new
 * mapper with no arguments each time, so callers never share one through this factory.
 */
package net.lanlatia.odinn.templates.data.mappers;

import dagger.internal.Factory;

public final class ApiCommandTemplateToLocalMapper_Factory implements Factory<ApiCommandTemplateToLocalMapper> {
  @Override
  public ApiCommandTemplateToLocalMapper get() {
    return newInstance();
  }

  public static ApiCommandTemplateToLocalMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiCommandTemplateToLocalMapper newInstance() {
    return new ApiCommandTemplateToLocalMapper();
  }

  /**
   * Lazy holder: INSTANCE exists once create() first runs.
   */
  private static final class InstanceHolder {
    private static final ApiCommandTemplateToLocalMapper_Factory INSTANCE = new ApiCommandTemplateToLocalMapper_Factory();
  }
}
