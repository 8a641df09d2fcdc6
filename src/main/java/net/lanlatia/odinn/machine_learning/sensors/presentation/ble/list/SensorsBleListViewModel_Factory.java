/*
 * Builds a SensorsBleListViewModel for Dagger by taking a Context and a PermissionChecker from the
 * two stored providers and passing them to the view model's constructor. Callers either wrap
 * providers with create and call get once per instance, or call newInstance directly with values
 * they already hold.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.common.services.PermissionChecker;

public final class SensorsBleListViewModel_Factory implements Factory<SensorsBleListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  public SensorsBleListViewModel_Factory(Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    this.contextProvider = contextProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  @Override
  public SensorsBleListViewModel get() {
    // Both providers are asked again on every call and nothing is cached here, so the provider
    // bindings decide whether the same context or checker is reused.
    return newInstance(contextProvider.get(), permissionCheckerProvider.get());
  }

  public static SensorsBleListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    return new SensorsBleListViewModel_Factory(contextProvider, permissionCheckerProvider);
  }

  public static SensorsBleListViewModel newInstance(Context context,
      PermissionChecker permissionChecker) {
    return new SensorsBleListViewModel(context, permissionChecker);
  }
}
