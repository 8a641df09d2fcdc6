/*
 * Dagger factory for HelmetEncoderService, which needs a HelmetController, a CoroutineScope, a
 * Context and SharedPreferences. get resolves all four providers on every call and passes the
 * results through newInstance, which keeps the constructor's argument order, while create just
 * stores the providers for later. The order here differs from EncoderServiceImpl_Factory, which
 * takes preferences first, so the two newInstance signatures are not interchangeable.
 */
package net.lanlatia.odinn.helmet.encoder;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.helmet.serial.HelmetController;

public final class HelmetEncoderService_Factory implements Factory<HelmetEncoderService> {
  private final Provider<HelmetController> controllerProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public HelmetEncoderService_Factory(Provider<HelmetController> controllerProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.controllerProvider = controllerProvider;
    this.appScopeProvider = appScopeProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HelmetEncoderService get() {
    // A new HelmetEncoderService is built per call; any sharing of the controller or scope comes
    // from how the providers themselves are scoped.
    return newInstance(controllerProvider.get(), appScopeProvider.get(), contextProvider.get(), preferencesProvider.get());
  }

  public static HelmetEncoderService_Factory create(
      Provider<HelmetController> controllerProvider, Provider<CoroutineScope> appScopeProvider,
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    return new HelmetEncoderService_Factory(controllerProvider, appScopeProvider, contextProvider, preferencesProvider);
  }

  public static HelmetEncoderService newInstance(HelmetController controller,
      CoroutineScope appScope, Context context, SharedPreferences preferences) {
    return new HelmetEncoderService(controller, appScope, context, preferences);
  }
}
