/*
 * Supplies LocalDbBeaconMapper objects to Dagger. The factory takes no inputs, so a single shared
 * factory lives in a lazily loaded holder class, while each get still builds a new mapper.
 */
package net.lanlatia.odinn.positioning.data;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocalDbBeaconMapper_Factory implements Factory<LocalDbBeaconMapper> {
  @Override
  public LocalDbBeaconMapper get() {
    return newInstance();
  }

  public static LocalDbBeaconMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalDbBeaconMapper newInstance() {
    return new LocalDbBeaconMapper();
  }

  private static final class InstanceHolder {
    private static final LocalDbBeaconMapper_Factory INSTANCE = new LocalDbBeaconMapper_Factory();
  }
}
