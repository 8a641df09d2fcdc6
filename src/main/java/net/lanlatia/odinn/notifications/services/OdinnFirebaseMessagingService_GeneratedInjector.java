/*
 * Declares the single method a component implements to fill the fields of an existing
 * OdinnFirebaseMessagingService.
 */
package net.lanlatia.odinn.notifications.services;

public interface OdinnFirebaseMessagingService_GeneratedInjector {
  void injectOdinnFirebaseMessagingService(
      OdinnFirebaseMessagingService odinnFirebaseMessagingService);
}
