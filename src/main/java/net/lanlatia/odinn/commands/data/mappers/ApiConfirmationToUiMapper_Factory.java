/*
 * Supplies ApiConfirmationToUiMapper objects that need a ZonesRepository. The factory stores a
 * repository provider, and each get call asks it for a repository and passes that to newInstance,
 * which calls the mapper's constructor.
 */
package net.lanlatia.odinn.commands.data.mappers;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository;

public final class ApiConfirmationToUiMapper_Factory implements Factory<ApiConfirmationToUiMapper> {
  private final Provider<ZonesRepository> zonesRepositoryProvider;

  public ApiConfirmationToUiMapper_Factory(Provider<ZonesRepository> zonesRepositoryProvider) {
    this.zonesRepositoryProvider = zonesRepositoryProvider;
  }

  @Override
  public ApiConfirmationToUiMapper get() {
    // The provider is queried on every call rather than at construction, so looking up the
    // repository waits until a mapper is requested.
    return newInstance(zonesRepositoryProvider.get());
  }

  public static ApiConfirmationToUiMapper_Factory create(
      Provider<ZonesRepository> zonesRepositoryProvider) {
    return new ApiConfirmationToUiMapper_Factory(zonesRepositoryProvider);
  }

  public static ApiConfirmationToUiMapper newInstance(ZonesRepository zonesRepository) {
    return new ApiConfirmationToUiMapper(zonesRepository);
  }
}
