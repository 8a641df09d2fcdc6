/*
 * Fills twelve dependencies into a MainActivity after it exists, taking each one from its own
 * Provider. The constructor and create store the providers in one fixed order, and injectMembers
 * reads each provider once per call and hands the value to a static setter. The helmet controller
 * and app scope go through EventsInterceptorActivity_MembersInjector's setters, and the other ten
 * are written straight into MainActivity's fields by the setters below. Adding a dependency means
 * changing the fields, the constructor, create and injectMembers together, keeping one parameter
 * order.
 */
package net.lanlatia.odinn.common.presentation.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.camera.shot.services.CameraService;
import net.lanlatia.odinn.common.services.AppStateService;
import net.lanlatia.odinn.common.services.AudioManagerService;
import net.lanlatia.odinn.helmet.encoder.HelmetEncoderService;
import net.lanlatia.odinn.helmet.presentation.activities.EventsInterceptorActivity_MembersInjector;
import net.lanlatia.odinn.helmet.serial.CommunicationService;
import net.lanlatia.odinn.helmet.serial.HelmetController;
import net.lanlatia.odinn.lora.services.LoraService;
import net.lanlatia.odinn.networkavailability.services.CommunicationManager;
import net.lanlatia.odinn.networkavailability.services.PingService;
import net.lanlatia.odinn.users.services.UserService;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * There is one provider per injected field, and none is read until injectMembers runs, so
   * building this object by itself creates no services.
   */
  private final Provider<HelmetController> helmetControllerProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<LoraService> loraServiceProvider;

  private final Provider<CommunicationManager> communicationManagerProvider;

  private final Provider<AppStateService> appStateServiceProvider;

  private final Provider<CameraService> cameraServiceProvider;

  private final Provider<PingService> pingServiceProvider;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  private final Provider<AudioManagerService> audioManagerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<HelmetEncoderService> encoderServiceProvider;

  private final Provider<CommunicationService> communicationServiceProvider;

  /**
   * Stores the providers without calling them or checking them for null.
   */
  public MainActivity_MembersInjector(Provider<HelmetController> helmetControllerProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<LoraService> loraServiceProvider,
      Provider<CommunicationManager> communicationManagerProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<CameraService> cameraServiceProvider, Provider<PingService> pingServiceProvider,
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<AudioManagerService> audioManagerProvider, Provider<UserService> userServiceProvider,
      Provider<HelmetEncoderService> encoderServiceProvider,
      Provider<CommunicationService> communicationServiceProvider) {
    this.helmetControllerProvider = helmetControllerProvider;
    this.appScopeProvider = appScopeProvider;
    this.loraServiceProvider = loraServiceProvider;
    this.communicationManagerProvider = communicationManagerProvider;
    this.appStateServiceProvider = appStateServiceProvider;
    this.cameraServiceProvider = cameraServiceProvider;
    this.pingServiceProvider = pingServiceProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.encoderServiceProvider = encoderServiceProvider;
    this.communicationServiceProvider = communicationServiceProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor and exposes the result only as
   * MembersInjector<MainActivity>.
   */
  public static MembersInjector<MainActivity> create(
      Provider<HelmetController> helmetControllerProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<LoraService> loraServiceProvider,
      Provider<CommunicationManager> communicationManagerProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<CameraService> cameraServiceProvider, Provider<PingService> pingServiceProvider,
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<AudioManagerService> audioManagerProvider, Provider<UserService> userServiceProvider,
      Provider<HelmetEncoderService> encoderServiceProvider,
      Provider<CommunicationService> communicationServiceProvider) {
    return new MainActivity_MembersInjector(helmetControllerProvider, appScopeProvider, loraServiceProvider, communicationManagerProvider, appStateServiceProvider, cameraServiceProvider, pingServiceProvider, sharedPrefsProvider, audioManagerProvider, userServiceProvider, encoderServiceProvider, communicationServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The helmet controller and app scope are assigned by
    // EventsInterceptorActivity_MembersInjector, so any change to how these two are set belongs
    // there, not here.
    EventsInterceptorActivity_MembersInjector.injectHelmetController(instance, helmetControllerProvider.get());
    EventsInterceptorActivity_MembersInjector.injectAppScope(instance, appScopeProvider.get());
    // From here each value goes through a public static setter below that is a plain field
    // assignment. The order therefore affects only when each provider's get runs, which matters if
    // building a service has side effects.
    injectLoraService(instance, loraServiceProvider.get());
    injectCommunicationManager(instance, communicationManagerProvider.get());
    injectAppStateService(instance, appStateServiceProvider.get());
    injectCameraService(instance, cameraServiceProvider.get());
    injectPingService(instance, pingServiceProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectAudioManager(instance, audioManagerProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectEncoderService(instance, encoderServiceProvider.get());
    injectCommunicationService(instance, communicationServiceProvider.get());
  }

  /**
   * Writes the field directly, so MainActivity.loraService cannot be private. The same holds for
   * every field set by the setters below.
   */
  public static void injectLoraService(MainActivity instance, LoraService loraService) {
    instance.loraService = loraService;
  }

  public static void injectCommunicationManager(MainActivity instance,
      CommunicationManager communicationManager) {
    instance.communicationManager = communicationManager;
  }

  public static void injectAppStateService(MainActivity instance,
      AppStateService appStateService) {
    instance.appStateService = appStateService;
  }

  public static void injectCameraService(MainActivity instance, CameraService cameraService) {
    instance.cameraService = cameraService;
  }

  public static void injectPingService(MainActivity instance, PingService pingService) {
    instance.pingService = pingService;
  }

  public static void injectSharedPrefs(MainActivity instance, SharedPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectAudioManager(MainActivity instance, AudioManagerService audioManager) {
    instance.audioManager = audioManager;
  }

  public static void injectUserService(MainActivity instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectEncoderService(MainActivity instance,
      HelmetEncoderService encoderService) {
    instance.encoderService = encoderService;
  }

  public static void injectCommunicationService(MainActivity instance,
      CommunicationService communicationService) {
    instance.communicationService = communicationService;
  }
}
