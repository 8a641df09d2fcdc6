/*
 * Produces ApiConfirmationTemplateToLocalMapper objects on demand; get() delegates to
 * newInstance(), which calls the no-argument constructor, so two calls yield two separate mappers.
 */
package net.lanlatia.odinn.templates.data.mappers;

import dagger.internal.Factory;

public final class ApiConfirmationTemplateToLocalMapper_Factory implements Factory<ApiConfirmationTemplateToLocalMapper> {
  @Override
  public ApiConfirmationTemplateToLocalMapper get() {
    return newInstance();
  }

  /**
   * Returns the one factory held in InstanceHolder, built lazily on first use.
   */
  public static ApiConfirmationTemplateToLocalMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiConfirmationTemplateToLocalMapper newInstance() {
    return new ApiConfirmationTemplateToLocalMapper();
  }

  private static final class InstanceHolder {
    private static final ApiConfirmationTemplateToLocalMapper_Factory INSTANCE = new ApiConfirmationTemplateToLocalMapper_Factory();
  }
}
