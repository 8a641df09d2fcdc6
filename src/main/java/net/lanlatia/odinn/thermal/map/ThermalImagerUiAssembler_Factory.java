/*
 * Supplies ThermalImagerUiAssembler objects; get() constructs a new assembler per call, and
 * create() returns one shared factory.
 */
package net.lanlatia.odinn.thermal.map;

import dagger.internal.Factory;

public final class ThermalImagerUiAssembler_Factory implements Factory<ThermalImagerUiAssembler> {
  @Override
  public ThermalImagerUiAssembler get() {
    return newInstance();
  }

  public static ThermalImagerUiAssembler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThermalImagerUiAssembler newInstance() {
    return new ThermalImagerUiAssembler();
  }

  /**
   * Loaded, and INSTANCE built, only when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final ThermalImagerUiAssembler_Factory INSTANCE = new ThermalImagerUiAssembler_Factory();
  }
}
