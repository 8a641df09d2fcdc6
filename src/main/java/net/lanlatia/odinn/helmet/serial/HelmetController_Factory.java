/*
 * Dagger factory for HelmetController, which takes five dependencies: a CommunicationService, a
 * UserService, a ThermalImagerInteractor, a CoroutineScope and a Context. get resolves all five
 * providers in that order and passes them to newInstance, which calls the constructor in the same
 * order. Because CommunicationService and ThermalImagerInteractor come from providers too,
 * building a controller through get also runs those providers and whatever they need in turn.
 */
package net.lanlatia.odinn.helmet.serial;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.helmet.serial.thermal.ThermalImagerInteractor;
import net.lanlatia.odinn.users.services.UserService;

public final class HelmetController_Factory implements Factory<HelmetController> {
  private final Provider<CommunicationService> commProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Supplies the third constructor argument, passed on as thermalImagerController.
   */
  private final Provider<ThermalImagerInteractor> thermalImagerControllerProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<Context> contextProvider;

  public HelmetController_Factory(Provider<CommunicationService> commProvider,
      Provider<UserService> userServiceProvider,
      Provider<ThermalImagerInteractor> thermalImagerControllerProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<Context> contextProvider) {
    this.commProvider = commProvider;
    this.userServiceProvider = userServiceProvider;
    this.thermalImagerControllerProvider = thermalImagerControllerProvider;
    this.appScopeProvider = appScopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HelmetController get() {
    // Each call builds a new controller after five provider lookups, so a failure in any lookup
    // stops construction before the constructor runs.
    return newInstance(commProvider.get(), userServiceProvider.get(), thermalImagerControllerProvider.get(), appScopeProvider.get(), contextProvider.get());
  }

  public static HelmetController_Factory create(Provider<CommunicationService> commProvider,
      Provider<UserService> userServiceProvider,
      Provider<ThermalImagerInteractor> thermalImagerControllerProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<Context> contextProvider) {
    return new HelmetController_Factory(commProvider, userServiceProvider, thermalImagerControllerProvider, appScopeProvider, contextProvider);
  }

  public static HelmetController newInstance(CommunicationService comm, UserService userService,
      ThermalImagerInteractor thermalImagerController, CoroutineScope appScope, Context context) {
    return new HelmetController(comm, userService, thermalImagerController, appScope, context);
  }
}
