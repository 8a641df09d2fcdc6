/*
 * Supplies a NotificationsApi by taking a Retrofit instance from its provider and handing it to
 * NotificationsModule.providesNotificationsApi. This produces the same type that the repository
 * factory consumes through its own provider. Each get() resolves Retrofit again and calls the
 * module method anew.
 */
package net.lanlatia.odinn.notifications.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.data.remote.NotificationsApi;

import retrofit2.Retrofit;

public final class NotificationsModule_ProvidesNotificationsApiFactory implements Factory<NotificationsApi> {
  private final NotificationsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NotificationsModule_ProvidesNotificationsApiFactory(NotificationsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationsApi get() {
    return providesNotificationsApi(module, retrofitProvider.get());
  }

  public static NotificationsModule_ProvidesNotificationsApiFactory create(
      NotificationsModule module, Provider<Retrofit> retrofitProvider) {
    return new NotificationsModule_ProvidesNotificationsApiFactory(module, retrofitProvider);
  }

  public static NotificationsApi providesNotificationsApi(NotificationsModule instance,
      Retrofit retrofit) {
    // A null result from the module method is rejected here with an exception instead of being
    // passed on to dependents.
    return Preconditions.checkNotNullFromProvides(instance.providesNotificationsApi(retrofit));
  }
}
