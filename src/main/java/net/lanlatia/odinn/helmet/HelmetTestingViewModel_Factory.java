/*
 * Builds HelmetTestingViewModel instances for Dagger by pulling one CommunicationService and one
 * HelmetController from the stored providers on each get call and handing them to the view model
 * constructor. The static create method wraps providers into a factory, while newInstance builds
 * directly from values already in hand.
 */
package net.lanlatia.odinn.helmet;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.helmet.serial.CommunicationService;
import net.lanlatia.odinn.helmet.serial.HelmetController;

public final class HelmetTestingViewModel_Factory implements Factory<HelmetTestingViewModel> {
  private final Provider<CommunicationService> commnunicationServiceProvider;

  private final Provider<HelmetController> helmetControllerProvider;

  public HelmetTestingViewModel_Factory(
      Provider<CommunicationService> commnunicationServiceProvider,
      Provider<HelmetController> helmetControllerProvider) {
    this.commnunicationServiceProvider = commnunicationServiceProvider;
    this.helmetControllerProvider = helmetControllerProvider;
  }

  @Override
  public HelmetTestingViewModel get() {
    // Each call asks both providers again, so whether the two dependencies are shared or fresh
    // depends on how the providers themselves are scoped.
    return newInstance(commnunicationServiceProvider.get(), helmetControllerProvider.get());
  }

  public static HelmetTestingViewModel_Factory create(
      Provider<CommunicationService> commnunicationServiceProvider,
      Provider<HelmetController> helmetControllerProvider) {
    return new HelmetTestingViewModel_Factory(commnunicationServiceProvider, helmetControllerProvider);
  }

  public static HelmetTestingViewModel newInstance(CommunicationService commnunicationService,
      HelmetController helmetController) {
    return new HelmetTestingViewModel(commnunicationService, helmetController);
  }
}
