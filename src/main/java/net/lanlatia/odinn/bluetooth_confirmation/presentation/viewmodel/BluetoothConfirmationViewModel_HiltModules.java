/*
 * Registers BluetoothConfirmationViewModel with Hilt by way of two Dagger modules. BindsModule
 * binds the view model into a ViewModel map under its fully qualified class name. KeyModule
 * contributes that identical name to a string set, so the map and the set describe the same view
 * model.
 */
package net.lanlatia.odinn.bluetooth_confirmation.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BluetoothConfirmationViewModel_HiltModules {
  private BluetoothConfirmationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.bluetooth_confirmation.presentation.viewmodel.BluetoothConfirmationViewModel")
    public abstract ViewModel binds(BluetoothConfirmationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.bluetooth_confirmation.presentation.viewmodel.BluetoothConfirmationViewModel";
    }
  }
}
