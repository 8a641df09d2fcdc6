/*
 * Makes ApiStandardCommentToLocalMapper objects through the Factory interface; the mapper takes no
 * constructor arguments, so get() just builds a new one per call.
 */
package net.lanlatia.odinn.templates.data.mappers;

import dagger.internal.Factory;

public final class ApiStandardCommentToLocalMapper_Factory implements Factory<ApiStandardCommentToLocalMapper> {
  @Override
  public ApiStandardCommentToLocalMapper get() {
    return newInstance();
  }

  public static ApiStandardCommentToLocalMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiStandardCommentToLocalMapper newInstance() {
    return new ApiStandardCommentToLocalMapper();
  }

  /**
   * Holder class keeps the single factory, created when create() first runs.
   */
  private static final class InstanceHolder {
    private static final ApiStandardCommentToLocalMapper_Factory INSTANCE = new ApiStandardCommentToLocalMapper_Factory();
  }
}
