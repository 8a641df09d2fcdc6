/*
 * Provides ApiTaskTemplateToLocalMapper objects; each get() call constructs a new mapper, while
 * create() reuses one factory object.
 */
package net.lanlatia.odinn.templates.data.mappers;

import dagger.internal.Factory;

public final class ApiTaskTemplateToLocalMapper_Factory implements Factory<ApiTaskTemplateToLocalMapper> {
  @Override
  public ApiTaskTemplateToLocalMapper get() {
    return newInstance();
  }

  /**
   * INSTANCE lives in a nested holder, so it is built only on the first create() call.
   */
  public static ApiTaskTemplateToLocalMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiTaskTemplateToLocalMapper newInstance() {
    return new ApiTaskTemplateToLocalMapper();
  }

  private static final class InstanceHolder {
    private static final ApiTaskTemplateToLocalMapper_Factory INSTANCE = new ApiTaskTemplateToLocalMapper_Factory();
  }
}
