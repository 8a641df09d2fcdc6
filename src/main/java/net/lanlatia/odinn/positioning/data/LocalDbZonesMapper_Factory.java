/*
 * Supplies LocalDbZonesMapper objects to Dagger. With no dependencies, one factory instance is
 * held in a nested class loaded on first use, and every get returns a newly constructed mapper.
 */
package net.lanlatia.odinn.positioning.data;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocalDbZonesMapper_Factory implements Factory<LocalDbZonesMapper> {
  @Override
  public LocalDbZonesMapper get() {
    return newInstance();
  }

  public static LocalDbZonesMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalDbZonesMapper newInstance() {
    return new LocalDbZonesMapper();
  }

  private static final class InstanceHolder {
    private static final LocalDbZonesMapper_Factory INSTANCE = new LocalDbZonesMapper_Factory();
  }
}
