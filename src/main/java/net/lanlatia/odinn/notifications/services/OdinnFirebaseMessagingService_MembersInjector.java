/*
 * Sets the preferences and notificationService fields of an existing
 * OdinnFirebaseMessagingService. injectMembers resolves both providers and assigns them in a fixed
 * order. The static inject methods let the factory assign values it has already resolved, without
 * needing a MembersInjector instance. The fields are written directly, so they must stay
 * accessible from this package and non-final.
 */
package net.lanlatia.odinn.notifications.services;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OdinnFirebaseMessagingService_MembersInjector implements MembersInjector<OdinnFirebaseMessagingService> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<FirebaseNotificationService> notificationServiceProvider;

  public OdinnFirebaseMessagingService_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<FirebaseNotificationService> notificationServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  public static MembersInjector<OdinnFirebaseMessagingService> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<FirebaseNotificationService> notificationServiceProvider) {
    return new OdinnFirebaseMessagingService_MembersInjector(preferencesProvider, notificationServiceProvider);
  }

  @Override
  public void injectMembers(OdinnFirebaseMessagingService instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectNotificationService(instance, notificationServiceProvider.get());
  }

  public static void injectPreferences(OdinnFirebaseMessagingService instance,
      SharedPreferences preferences) {
    // The assignment overwrites any earlier value, so calling injectMembers twice replaces both
    // dependencies with freshly provided ones.
    instance.preferences = preferences;
  }

  public static void injectNotificationService(OdinnFirebaseMessagingService instance,
      FirebaseNotificationService notificationService) {
    instance.notificationService = notificationService;
  }
}
