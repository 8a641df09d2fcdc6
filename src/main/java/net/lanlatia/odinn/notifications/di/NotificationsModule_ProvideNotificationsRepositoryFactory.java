/*
 * Supplies a NotificationsRepository to Dagger. It resolves a NotificationsApi from its provider
 * and passes it to NotificationsModule.provideNotificationsRepository. Each get() call asks the
 * provider again and calls the module method again, so whether one repository is reused depends on
 * how the enclosing component wraps this factory.
 */
package net.lanlatia.odinn.notifications.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.data.remote.NotificationsApi;
import net.lanlatia.odinn.notifications.domain.NotificationsRepository;

public final class NotificationsModule_ProvideNotificationsRepositoryFactory implements Factory<NotificationsRepository> {
  private final NotificationsModule module;

  private final Provider<NotificationsApi> notificationsApiProvider;

  public NotificationsModule_ProvideNotificationsRepositoryFactory(NotificationsModule module,
      Provider<NotificationsApi> notificationsApiProvider) {
    this.module = module;
    this.notificationsApiProvider = notificationsApiProvider;
  }

  @Override
  public NotificationsRepository get() {
    // The API is resolved before the module method runs, so a failure while building the API
    // surfaces here, before any repository code executes.
    return provideNotificationsRepository(module, notificationsApiProvider.get());
  }

  public static NotificationsModule_ProvideNotificationsRepositoryFactory create(
      NotificationsModule module, Provider<NotificationsApi> notificationsApiProvider) {
    return new NotificationsModule_ProvideNotificationsRepositoryFactory(module, notificationsApiProvider);
  }

  public static NotificationsRepository provideNotificationsRepository(
      NotificationsModule instance, NotificationsApi notificationsApi) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsRepository(notificationsApi));
  }
}
