/*
 * Builds a SensorsCommandDelegate for Dagger from providers of a SensorsMergedConfirmService, a
 * SensorsTransferService and a Context. get resolves the three in that order and passes them to
 * newInstance, which calls the delegate's constructor. create and newInstance are the static entry
 * points, one for providers and one for ready values. Because the fields hold providers rather
 * than values, each call to get resolves its dependencies anew.
 */
package net.lanlatia.odinn.machine_learning.sensors.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.machine_learning.sensors.services.confirm.merged.SensorsMergedConfirmService;

public final class SensorsCommandDelegate_Factory implements Factory<SensorsCommandDelegate> {
  private final Provider<SensorsMergedConfirmService> confirmationServiceProvider;

  private final Provider<SensorsTransferService> transferServiceProvider;

  private final Provider<Context> appContextProvider;

  public SensorsCommandDelegate_Factory(
      Provider<SensorsMergedConfirmService> confirmationServiceProvider,
      Provider<SensorsTransferService> transferServiceProvider,
      Provider<Context> appContextProvider) {
    this.confirmationServiceProvider = confirmationServiceProvider;
    this.transferServiceProvider = transferServiceProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SensorsCommandDelegate get() {
    // Both services and the context are resolved before the constructor runs, so if either service
    // fails to resolve, the delegate is never built.
    return newInstance(confirmationServiceProvider.get(), transferServiceProvider.get(), appContextProvider.get());
  }

  public static SensorsCommandDelegate_Factory create(
      Provider<SensorsMergedConfirmService> confirmationServiceProvider,
      Provider<SensorsTransferService> transferServiceProvider,
      Provider<Context> appContextProvider) {
    return new SensorsCommandDelegate_Factory(confirmationServiceProvider, transferServiceProvider, appContextProvider);
  }

  public static SensorsCommandDelegate newInstance(SensorsMergedConfirmService confirmationService,
      SensorsTransferService transferService, Context appContext) {
    return new SensorsCommandDelegate(confirmationService, transferService, appContext);
  }
}
