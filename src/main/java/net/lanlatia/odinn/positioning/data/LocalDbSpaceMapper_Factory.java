/*
 * Supplies LocalDbSpaceMapper objects to Dagger. The factory itself has no state, so create hands
 * out one shared instance from a holder class; every get call still constructs a fresh mapper.
 */
package net.lanlatia.odinn.positioning.data;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocalDbSpaceMapper_Factory implements Factory<LocalDbSpaceMapper> {
  @Override
  public LocalDbSpaceMapper get() {
    return newInstance();
  }

  public static LocalDbSpaceMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalDbSpaceMapper newInstance() {
    return new LocalDbSpaceMapper();
  }

  private static final class InstanceHolder {
    private static final LocalDbSpaceMapper_Factory INSTANCE = new LocalDbSpaceMapper_Factory();
  }
}
