/*
 * Builds OdinnFirebaseMessagingService in two stages: first the no-argument constructor, then
 * field injection of SharedPreferences and a FirebaseNotificationService through the static
 * setters of OdinnFirebaseMessagingService_MembersInjector. The service therefore receives no
 * dependencies at construction, and its fields are only set once get() finishes.
 */
package net.lanlatia.odinn.notifications.services;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OdinnFirebaseMessagingService_Factory implements Factory<OdinnFirebaseMessagingService> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<FirebaseNotificationService> notificationServiceProvider;

  public OdinnFirebaseMessagingService_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<FirebaseNotificationService> notificationServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public OdinnFirebaseMessagingService get() {
    OdinnFirebaseMessagingService instance = newInstance();
    // Preferences are injected before the notification service, and code run by the constructor
    // sees both fields still unset.
    OdinnFirebaseMessagingService_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    OdinnFirebaseMessagingService_MembersInjector.injectNotificationService(instance, notificationServiceProvider.get());
    return instance;
  }

  public static OdinnFirebaseMessagingService_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<FirebaseNotificationService> notificationServiceProvider) {
    return new OdinnFirebaseMessagingService_Factory(preferencesProvider, notificationServiceProvider);
  }

  public static OdinnFirebaseMessagingService newInstance() {
    return new OdinnFirebaseMessagingService();
  }
}
