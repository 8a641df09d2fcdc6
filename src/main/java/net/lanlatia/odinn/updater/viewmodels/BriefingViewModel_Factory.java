/*
 * Creates BriefingViewModel instances for Dagger from a single BriefingsService provider. create
 * wraps the provider, and get resolves it on every call and passes the service to newInstance.
 * newInstance is the only place the constructor is called, so each get yields a new view model.
 */
package net.lanlatia.odinn.updater.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.updater.services.BriefingsService;

public final class BriefingViewModel_Factory implements Factory<BriefingViewModel> {
  private final Provider<BriefingsService> briefingsServiceProvider;

  public BriefingViewModel_Factory(Provider<BriefingsService> briefingsServiceProvider) {
    this.briefingsServiceProvider = briefingsServiceProvider;
  }

  @Override
  public BriefingViewModel get() {
    return newInstance(briefingsServiceProvider.get());
  }

  public static BriefingViewModel_Factory create(
      Provider<BriefingsService> briefingsServiceProvider) {
    return new BriefingViewModel_Factory(briefingsServiceProvider);
  }

  public static BriefingViewModel newInstance(BriefingsService briefingsService) {
    return new BriefingViewModel(briefingsService);
  }
}
