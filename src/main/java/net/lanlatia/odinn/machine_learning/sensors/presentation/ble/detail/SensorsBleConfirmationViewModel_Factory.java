/*
 * Builds SensorsBleConfirmationViewModel from seven providers: an Android Context, the commands
 * repository, the notifications service, the merged sensors confirm service, the sensors
 * repository, the machine learning repository and the video service. The constructor and create
 * only keep the providers. get resolves each one in the order of the view model's constructor
 * parameters and hands them to newInstance, the sole place the view model is constructed here. A
 * change to that constructor's signature therefore has to be mirrored in newInstance, get, create
 * and the fields.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.camera.video.service.VideoService;
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;
import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository;
import net.lanlatia.odinn.machine_learning.sensors.domain.repository.SensorsRepository;
import net.lanlatia.odinn.machine_learning.sensors.services.confirm.merged.SensorsMergedConfirmService;
import net.lanlatia.odinn.notifications.services.NotificationsService;

public final class SensorsBleConfirmationViewModel_Factory implements Factory<SensorsBleConfirmationViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CommandsRepository> commandsRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  /**
   * The field name says confirm service, but it holds the merged variant,
   * SensorsMergedConfirmService, which is the type the view model constructor receives.
   */
  private final Provider<SensorsMergedConfirmService> sensorsConfirmServiceProvider;

  private final Provider<SensorsRepository> sensorsRepositoryProvider;

  private final Provider<MachineLearningRepository> machineLearningRepositoryProvider;

  private final Provider<VideoService> videoServiceProvider;

  public SensorsBleConfirmationViewModel_Factory(Provider<Context> contextProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SensorsMergedConfirmService> sensorsConfirmServiceProvider,
      Provider<SensorsRepository> sensorsRepositoryProvider,
      Provider<MachineLearningRepository> machineLearningRepositoryProvider,
      Provider<VideoService> videoServiceProvider) {
    this.contextProvider = contextProvider;
    this.commandsRepositoryProvider = commandsRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.sensorsConfirmServiceProvider = sensorsConfirmServiceProvider;
    this.sensorsRepositoryProvider = sensorsRepositoryProvider;
    this.machineLearningRepositoryProvider = machineLearningRepositoryProvider;
    this.videoServiceProvider = videoServiceProvider;
  }

  @Override
  public SensorsBleConfirmationViewModel get() {
    // This factory keeps no instance, so each get yields a new view model whose dependencies are
    // freshly taken from the providers. The argument order must stay aligned with newInstance's
    // parameters.
    return newInstance(contextProvider.get(), commandsRepositoryProvider.get(), notificationsServiceProvider.get(), sensorsConfirmServiceProvider.get(), sensorsRepositoryProvider.get(), machineLearningRepositoryProvider.get(), videoServiceProvider.get());
  }

  public static SensorsBleConfirmationViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SensorsMergedConfirmService> sensorsConfirmServiceProvider,
      Provider<SensorsRepository> sensorsRepositoryProvider,
      Provider<MachineLearningRepository> machineLearningRepositoryProvider,
      Provider<VideoService> videoServiceProvider) {
    return new SensorsBleConfirmationViewModel_Factory(contextProvider, commandsRepositoryProvider, notificationsServiceProvider, sensorsConfirmServiceProvider, sensorsRepositoryProvider, machineLearningRepositoryProvider, videoServiceProvider);
  }

  /**
   * Arguments pass straight through to the view model constructor in the order shown. None of them
   * is checked for null here.
   */
  public static SensorsBleConfirmationViewModel newInstance(Context context,
      CommandsRepository commandsRepository, NotificationsService notificationsService,
      SensorsMergedConfirmService sensorsConfirmService, SensorsRepository sensorsRepository,
      MachineLearningRepository machineLearningRepository, VideoService videoService) {
    return new SensorsBleConfirmationViewModel(context, commandsRepository, notificationsService, sensorsConfirmService, sensorsRepository, machineLearningRepository, videoService);
  }
}
