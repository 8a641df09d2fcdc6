/*
 * Fills the field-injected dependencies of EventsInterceptorActivity: injectMembers takes a
 * HelmetController and a CoroutineScope from its providers and writes them straight into the
 * activity's helmetController and appScope fields. The static inject methods let callers set each
 * field on its own with a value already resolved.
 */
package net.lanlatia.odinn.helmet.presentation.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.common.di.ApplicationScopeDefault;
import net.lanlatia.odinn.helmet.serial.HelmetController;

public final class EventsInterceptorActivity_MembersInjector implements MembersInjector<EventsInterceptorActivity> {
  private final Provider<HelmetController> helmetControllerProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  public EventsInterceptorActivity_MembersInjector(
      Provider<HelmetController> helmetControllerProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.helmetControllerProvider = helmetControllerProvider;
    this.appScopeProvider = appScopeProvider;
  }

  public static MembersInjector<EventsInterceptorActivity> create(
      Provider<HelmetController> helmetControllerProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new EventsInterceptorActivity_MembersInjector(helmetControllerProvider, appScopeProvider);
  }

  @Override
  public void injectMembers(EventsInterceptorActivity instance) {
    // The controller is set before the scope. Both are plain field assignments, so calling
    // injectMembers again replaces them with whatever the providers return at that point.
    injectHelmetController(instance, helmetControllerProvider.get());
    injectAppScope(instance, appScopeProvider.get());
  }

  public static void injectHelmetController(EventsInterceptorActivity instance,
      HelmetController helmetController) {
    instance.helmetController = helmetController;
  }

  @ApplicationScopeDefault
  public static void injectAppScope(EventsInterceptorActivity instance, CoroutineScope appScope) {
    instance.appScope = appScope;
  }
}
