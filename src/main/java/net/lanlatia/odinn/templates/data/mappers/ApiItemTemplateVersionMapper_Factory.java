/*
 * Builds ApiItemTemplateVersionMapper objects, which need no dependencies; get() forwards to
 * newInstance(), so each request returns a separate mapper.
 */
package net.lanlatia.odinn.templates.data.mappers;

import dagger.internal.Factory;

public final class ApiItemTemplateVersionMapper_Factory implements Factory<ApiItemTemplateVersionMapper> {
  @Override
  public ApiItemTemplateVersionMapper get() {
    return newInstance();
  }

  /**
   * All callers share one factory, kept in InstanceHolder and created lazily on the first call.
   */
  public static ApiItemTemplateVersionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiItemTemplateVersionMapper newInstance() {
    return new ApiItemTemplateVersionMapper();
  }

  private static final class InstanceHolder {
    private static final ApiItemTemplateVersionMapper_Factory INSTANCE = new ApiItemTemplateVersionMapper_Factory();
  }
}
