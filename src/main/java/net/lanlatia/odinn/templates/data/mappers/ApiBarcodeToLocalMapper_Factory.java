/*
 * Supplies ApiBarcodeToLocalMapper objects: get() builds a fresh mapper every call, and create()
 * returns one shared factory.
 */
package net.lanlatia.odinn.templates.data.mappers;

import dagger.internal.Factory;

public final class ApiBarcodeToLocalMapper_Factory implements Factory<ApiBarcodeToLocalMapper> {
  @Override
  public ApiBarcodeToLocalMapper get() {
    return newInstance();
  }

  public static ApiBarcodeToLocalMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiBarcodeToLocalMapper newInstance() {
    return new ApiBarcodeToLocalMapper();
  }

  /**
   * JVM class initialization creates INSTANCE only when create() first touches this holder.
   */
  private static final class InstanceHolder {
    private static final ApiBarcodeToLocalMapper_Factory INSTANCE = new ApiBarcodeToLocalMapper_Factory();
  }
}
