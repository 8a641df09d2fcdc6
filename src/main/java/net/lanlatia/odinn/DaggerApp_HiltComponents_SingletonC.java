/*
 * Wires the application's Hilt dependency graph: one application-wide component plus nested
 * builders and implementations for activity-retained, activity, fragment, view,
 * view-with-fragment, view-model and service components. The application-wide component owns the
 * module instances and a set of provider fields that stay empty of objects until first use; each
 * child component keeps references to its parents and reaches into the root for shared objects
 * rather than building its own. Object creation runs through per-component SwitchingProvider
 * classes whose integer id picks one constructor or module call in a switch. Objects behind
 * DoubleCheck or SingleCheck are built once per graph and reused, while the private helper methods
 * and unwrapped providers build a new object on every call. The root must be built first, with an
 * ApplicationContextModule, because every child builder is created from it and receives it as an
 * argument.
 */
package net.lanlatia.odinn;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import net.lanlatia.odinn.attachments.viewmodels.CommandFileListViewModel;
import net.lanlatia.odinn.attachments.viewmodels.CommandFileListViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.bluetooth_confirmation.presentation.viewmodel.BluetoothConfirmationViewModel;
import net.lanlatia.odinn.bluetooth_confirmation.presentation.viewmodel.BluetoothConfirmationViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.bluetooth_confirmation.service.BluetoothService;
import net.lanlatia.odinn.brigades.presentation.create.BrigadeCreateViewModel;
import net.lanlatia.odinn.brigades.presentation.create.BrigadeCreateViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.brigades.presentation.details.BrigadeDetailsViewModel;
import net.lanlatia.odinn.brigades.presentation.details.BrigadeDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.brigades.presentation.list.BrigadesListViewModel;
import net.lanlatia.odinn.brigades.presentation.list.BrigadesListViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.camera.shot.presentation.viewmodels.CameraViewModel;
import net.lanlatia.odinn.camera.shot.presentation.viewmodels.CameraViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.camera.shot.presentation.viewmodels.PhotoEditViewModel;
import net.lanlatia.odinn.camera.shot.presentation.viewmodels.PhotoEditViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.camera.shot.services.CameraService;
import net.lanlatia.odinn.camera.video.presentation.viewmodels.VideoViewModel;
import net.lanlatia.odinn.camera.video.presentation.viewmodels.VideoViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.camera.video.service.VideoService;
import net.lanlatia.odinn.checklists.data.ChecklistsDao;
import net.lanlatia.odinn.checklists.viewmodels.ChecklistViewModel;
import net.lanlatia.odinn.checklists.viewmodels.ChecklistViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.commands.background.CommandCommentUploadWorker;
import net.lanlatia.odinn.commands.background.CommandCommentUploadWorker_AssistedFactory;
import net.lanlatia.odinn.commands.data.AttributesApi;
import net.lanlatia.odinn.commands.data.CommandsApi;
import net.lanlatia.odinn.commands.data.CommandsDao;
import net.lanlatia.odinn.commands.data.CommandsRepositoryImpl;
import net.lanlatia.odinn.commands.data.CommandsRepositoryLegacy;
import net.lanlatia.odinn.commands.data.mappers.ApiCommandToLocalMapper;
import net.lanlatia.odinn.commands.data.mappers.ApiConfirmationToUiMapper;
import net.lanlatia.odinn.commands.data.model.ApiCommand;
import net.lanlatia.odinn.commands.data.model.LocalDbCommand;
import net.lanlatia.odinn.commands.di.CommandsModule;
import net.lanlatia.odinn.commands.di.CommandsModule_ProvidePositioningApiServiceFactory;
import net.lanlatia.odinn.commands.di.CommandsModule_ProvidesAttributesApiFactory;
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI;
import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel;
import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.comments.presentation.viewmodels.CommentViewModel;
import net.lanlatia.odinn.comments.presentation.viewmodels.CommentViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.common.data.ApiVersionInterceptor;
import net.lanlatia.odinn.common.data.AuthInterceptor;
import net.lanlatia.odinn.common.data.HeadersInterceptor;
import net.lanlatia.odinn.common.data.LocalDatabase;
import net.lanlatia.odinn.common.di.CoroutineModule;
import net.lanlatia.odinn.common.di.CoroutineModule_ProvidesCoroutineScopeDefFactory;
import net.lanlatia.odinn.common.di.CoroutineModule_ProvidesCoroutineScopeFactory;
import net.lanlatia.odinn.common.di.LocalDbModule;
import net.lanlatia.odinn.common.di.LocalDbModule_ProvidesBeaconDaoFactory;
import net.lanlatia.odinn.common.di.LocalDbModule_ProvidesChecklistsDaoFactory;
import net.lanlatia.odinn.common.di.LocalDbModule_ProvidesCommandsDaoFactory;
import net.lanlatia.odinn.common.di.LocalDbModule_ProvidesLocalDbFactory;
import net.lanlatia.odinn.common.di.LocalDbModule_ProvidesSpaceDaoFactory;
import net.lanlatia.odinn.common.di.LocalDbModule_ProvidesTemplatingDaoFactory;
import net.lanlatia.odinn.common.di.LocalDbModule_ProvidesZonesDaoFactory;
import net.lanlatia.odinn.common.di.NetworkingModule;
import net.lanlatia.odinn.common.di.NetworkingModule_ProvideAuthApiServiceFactory;
import net.lanlatia.odinn.common.di.NetworkingModule_ProvideLoggingInterceptorFactory;
import net.lanlatia.odinn.common.di.NetworkingModule_ProvideSecuredHttpClientFactory;
import net.lanlatia.odinn.common.di.NetworkingModule_ProvideSecuredRetrofitFactory;
import net.lanlatia.odinn.common.di.NetworkingModule_ProvideTwinsHttpClientFactory;
import net.lanlatia.odinn.common.di.NetworkingModule_ProvideTwinsRetrofitFactory;
import net.lanlatia.odinn.common.di.NetworkingModule_ProvidesMoshiFactory;
import net.lanlatia.odinn.common.di.WorkManager_ProvidesWorkManagerFactory;
import net.lanlatia.odinn.common.domain.DomainMapper;
import net.lanlatia.odinn.common.domain.ToDomainMapper;
import net.lanlatia.odinn.common.domain.ToLocalDbMapper;
import net.lanlatia.odinn.common.domain.ToUiMapper;
import net.lanlatia.odinn.common.presentation.activities.MainActivity;
import net.lanlatia.odinn.common.presentation.activities.MainActivity_MembersInjector;
import net.lanlatia.odinn.common.services.AppStateService;
import net.lanlatia.odinn.common.services.AudioManagerService;
import net.lanlatia.odinn.common.services.PermissionChecker;
import net.lanlatia.odinn.common.services.SpeechRecognitionService;
import net.lanlatia.odinn.common.vm.MainViewModel;
import net.lanlatia.odinn.common.vm.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.file_preview.presentation.FilePreviewViewModel;
import net.lanlatia.odinn.file_preview.presentation.FilePreviewViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.helmet.HelmetTestingViewModel;
import net.lanlatia.odinn.helmet.HelmetTestingViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.helmet.encoder.HelmetEncoderService;
import net.lanlatia.odinn.helmet.presentation.activities.EventsInterceptorActivity_MembersInjector;
import net.lanlatia.odinn.helmet.serial.CommunicationService;
import net.lanlatia.odinn.helmet.serial.HelmetController;
import net.lanlatia.odinn.helmet.serial.thermal.ThermalImagerInteractor;
import net.lanlatia.odinn.login.data.AuthApi;
import net.lanlatia.odinn.login.data.AuthRepository;
import net.lanlatia.odinn.login.presentation.viewmodels.LoginViewModel;
import net.lanlatia.odinn.login.presentation.viewmodels.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.lora.di.LoraModule;
import net.lanlatia.odinn.lora.services.LoraService;
import net.lanlatia.odinn.lora.services.SerialPortService;
import net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlViewModel;
import net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.machine_learning.common.data.MachineLearningApi;
import net.lanlatia.odinn.machine_learning.common.data.repository.MachineLearningRepositoryImpl;
import net.lanlatia.odinn.machine_learning.common.di.MachineLearningModule;
import net.lanlatia.odinn.machine_learning.common.di.MachineLearningModule_ProvideApiFactory;
import net.lanlatia.odinn.machine_learning.sensors.data.local.SensorsDao;
import net.lanlatia.odinn.machine_learning.sensors.data.local.model.LocalDbSensors;
import net.lanlatia.odinn.machine_learning.sensors.data.mappers.ApiSensorsMapper;
import net.lanlatia.odinn.machine_learning.sensors.data.mappers.LocalDbSensorsMapper;
import net.lanlatia.odinn.machine_learning.sensors.data.remote.model.ApiSensors;
import net.lanlatia.odinn.machine_learning.sensors.data.repository.SensorsRepositoryImpl;
import net.lanlatia.odinn.machine_learning.sensors.di.SensorsModule;
import net.lanlatia.odinn.machine_learning.sensors.di.SensorsModule_ProvidesSensorsDaoFactory;
import net.lanlatia.odinn.machine_learning.sensors.domain.model.SensorData;
import net.lanlatia.odinn.machine_learning.sensors.domain.repository.SensorsRepository;
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.SensorsBleConfirmationViewModel;
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.SensorsBleConfirmationViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list.SensorsBleListViewModel;
import net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list.SensorsBleListViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.machine_learning.sensors.presentation.wearos.SensorsWearOsConfirmationViewModel;
import net.lanlatia.odinn.machine_learning.sensors.presentation.wearos.SensorsWearOsConfirmationViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.machine_learning.sensors.services.SensorsCommandDelegate;
import net.lanlatia.odinn.machine_learning.sensors.services.SensorsTransferService;
import net.lanlatia.odinn.machine_learning.sensors.services.confirm.merged.SensorsMergedConfirmService;
import net.lanlatia.odinn.networkavailability.data.PingApi;
import net.lanlatia.odinn.networkavailability.di.PingModule;
import net.lanlatia.odinn.networkavailability.di.PingModule_ProvidePingApiServiceFactory;
import net.lanlatia.odinn.networkavailability.services.CommunicationManager;
import net.lanlatia.odinn.networkavailability.services.NetworkStateService;
import net.lanlatia.odinn.networkavailability.services.PingService;
import net.lanlatia.odinn.new_commands.data.NewCommandRepositoryImpl;
import net.lanlatia.odinn.new_commands.di.NewCommandsModule;
import net.lanlatia.odinn.new_commands.domain.NewCommandRepository;
import net.lanlatia.odinn.new_commands.presentation.viewmodels.NewCommandViewModel;
import net.lanlatia.odinn.new_commands.presentation.viewmodels.NewCommandViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.nfc_confirmation.NfcConfirmationVM;
import net.lanlatia.odinn.nfc_confirmation.NfcConfirmationVM_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.nfc_confirmation.di.NfcConfirmationDI;
import net.lanlatia.odinn.nfc_confirmation.di.NfcConfirmationDI_ProvideNfcAdapterFactoryFactory;
import net.lanlatia.odinn.nfc_confirmation.di.NfcConfirmationDI_ProvideNfcConfirmationMiddlewareFactory;
import net.lanlatia.odinn.nfc_confirmation.di.NfcConfirmationDI_ProvideNfcConfirmationReducerFactory;
import net.lanlatia.odinn.nfc_confirmation.di.NfcConfirmationDI_ProvideNfcConfirmationStoreFactory;
import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationMiddleware;
import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationStore;
import net.lanlatia.odinn.nfc_confirmation.utils.NfcAdapterFactory;
import net.lanlatia.odinn.note.NoteConfirmationViewModel;
import net.lanlatia.odinn.note.NoteConfirmationViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.notifications.data.remote.NotificationsApi;
import net.lanlatia.odinn.notifications.di.NotificationsModule;
import net.lanlatia.odinn.notifications.di.NotificationsModule_ProvideNotificationsRepositoryFactory;
import net.lanlatia.odinn.notifications.di.NotificationsModule_ProvidesNotificationsApiFactory;
import net.lanlatia.odinn.notifications.domain.NotificationsRepository;
import net.lanlatia.odinn.notifications.presentation.NotificationListViewModel;
import net.lanlatia.odinn.notifications.presentation.NotificationListViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.notifications.services.FirebaseNotificationService;
import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.notifications.services.OdinnFirebaseMessagingService;
import net.lanlatia.odinn.notifications.services.OdinnFirebaseMessagingService_MembersInjector;
import net.lanlatia.odinn.objects.presentation.create.ObjectCreateViewModel;
import net.lanlatia.odinn.objects.presentation.create.ObjectCreateViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.objects.presentation.details.ObjectDetailsViewModel;
import net.lanlatia.odinn.objects.presentation.details.ObjectDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.objects.presentation.list.ObjectListViewModel;
import net.lanlatia.odinn.objects.presentation.list.ObjectListViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.player.PlayerVM;
import net.lanlatia.odinn.player.PlayerVM_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.player.di.PlayerModuleMVI;
import net.lanlatia.odinn.player.di.PlayerModuleMVI_ProvidePlayerMiddleWareFactory;
import net.lanlatia.odinn.player.di.PlayerModuleMVI_ProvidePlayerReducerFactory;
import net.lanlatia.odinn.player.di.PlayerModuleMVI_ProvidePlayerStoreFactory;
import net.lanlatia.odinn.player.mvi.PlayerMiddleware;
import net.lanlatia.odinn.player.mvi.PlayerReducer;
import net.lanlatia.odinn.player.mvi.PlayerStore;
import net.lanlatia.odinn.positioning.data.ApiZone;
import net.lanlatia.odinn.positioning.data.ApiZonesMapper;
import net.lanlatia.odinn.positioning.data.BeaconDao;
import net.lanlatia.odinn.positioning.data.BeaconsRepositoryImpl;
import net.lanlatia.odinn.positioning.data.LocalDbBeaconMapper;
import net.lanlatia.odinn.positioning.data.LocalDbSpaceMapper;
import net.lanlatia.odinn.positioning.data.LocalDbZone;
import net.lanlatia.odinn.positioning.data.LocalDbZonesMapper;
import net.lanlatia.odinn.positioning.data.PositioningApi;
import net.lanlatia.odinn.positioning.data.SpaceDao;
import net.lanlatia.odinn.positioning.data.SpaceRepositoryImpl;
import net.lanlatia.odinn.positioning.data.ZonesDao;
import net.lanlatia.odinn.positioning.data.ZonesRepositoryImpl;
import net.lanlatia.odinn.positioning.di.PositioningModule;
import net.lanlatia.odinn.positioning.di.PositioningModule_ProvidePositioningApiServiceFactory;
import net.lanlatia.odinn.positioning.domain.model.Zone;
import net.lanlatia.odinn.positioning.domain.repositories.BeaconsRepository;
import net.lanlatia.odinn.positioning.domain.repositories.SpaceRepository;
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository;
import net.lanlatia.odinn.positioning.services.PositioningService;
import net.lanlatia.odinn.preferences.di.PreferencesModule;
import net.lanlatia.odinn.preferences.di.PreferencesModule_ProvidesDefaultPreferencesFactory;
import net.lanlatia.odinn.preferences.presentation.ServerPreferencesViewModel;
import net.lanlatia.odinn.preferences.presentation.ServerPreferencesViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.process.common.data.remote.ProcessApi;
import net.lanlatia.odinn.process.common.data.remote.TwinsApi;
import net.lanlatia.odinn.process.common.data.repository.TwinRepository;
import net.lanlatia.odinn.process.common.di.ProcessModule;
import net.lanlatia.odinn.process.common.di.ProcessModule_ProvideProcessCreateRepositoryFactory;
import net.lanlatia.odinn.process.common.di.ProcessModule_ProvidesProcessCreateApiFactory;
import net.lanlatia.odinn.process.common.di.TwinsModule;
import net.lanlatia.odinn.process.common.di.TwinsModule_ProvidesTwinsApiFactory;
import net.lanlatia.odinn.process.common.di.TwinsModule_ProvidesTwinsRepositoryFactory;
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository;
import net.lanlatia.odinn.process.create.presentation.ProcessCreateViewModel;
import net.lanlatia.odinn.process.create.presentation.ProcessCreateViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.process.details_command.presentation.CommandDetailsViewModel;
import net.lanlatia.odinn.process.details_command.presentation.CommandDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.process.details_process.presentation.ProcessDetailsViewModel;
import net.lanlatia.odinn.process.details_process.presentation.ProcessDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.process.list.presentation.ProcessListViewModel;
import net.lanlatia.odinn.process.list.presentation.ProcessListViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.remotehelp.data.RemoteHelpApi;
import net.lanlatia.odinn.remotehelp.di.RemoteHelpModule;
import net.lanlatia.odinn.remotehelp.di.RemoteHelpModule_ProvideRemoteHelpApiServiceFactory;
import net.lanlatia.odinn.remotehelp.di.RemoteHelpModule_ProvideWebsocketClientFactory;
import net.lanlatia.odinn.remotehelp.di.RemoteHelpModule_ProvideWebsocketFactory;
import net.lanlatia.odinn.remotehelp.di.RemoteHelpModule_ProvidesJsonFactory;
import net.lanlatia.odinn.remotehelp.di.WSAction;
import net.lanlatia.odinn.remotehelp.services.RemoteHelpService;
import net.lanlatia.odinn.remotehelp.vm.RemoteHelpViewModel;
import net.lanlatia.odinn.remotehelp.vm.RemoteHelpViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.settings.data.mappers.ApiEntityNameToUiMapper;
import net.lanlatia.odinn.settings.data.mappers.ApiSettingsToUiMapper;
import net.lanlatia.odinn.settings.data.remote.SettingsApi;
import net.lanlatia.odinn.settings.data.repository.SettingsRepositoryImpl;
import net.lanlatia.odinn.settings.di.SettingsModule;
import net.lanlatia.odinn.settings.di.SettingsModule_ProvidesSettingsApiFactory;
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor;
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractorImpl;
import net.lanlatia.odinn.settings.domain.repository.SettingsRepository;
import net.lanlatia.odinn.templates.data.TemplatesRepositoryImpl;
import net.lanlatia.odinn.templates.data.TemplatingApi;
import net.lanlatia.odinn.templates.data.TemplatingDao;
import net.lanlatia.odinn.templates.data.mappers.ApiBarcodeToLocalMapper;
import net.lanlatia.odinn.templates.data.mappers.ApiCommandTemplateToLocalMapper;
import net.lanlatia.odinn.templates.data.mappers.ApiConfirmationTemplateToLocalMapper;
import net.lanlatia.odinn.templates.data.mappers.ApiFileToLocalMapper;
import net.lanlatia.odinn.templates.data.mappers.ApiItemTemplateVersionMapper;
import net.lanlatia.odinn.templates.data.mappers.ApiStandardCommentToLocalMapper;
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate;
import net.lanlatia.odinn.templates.data.model.ApiItemTemplateVersion;
import net.lanlatia.odinn.templates.data.model.ApiStandardComment;
import net.lanlatia.odinn.templates.data.model.LocalDbBarcode;
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate;
import net.lanlatia.odinn.templates.data.model.LocalDbConfirmationTemplate;
import net.lanlatia.odinn.templates.data.model.LocalDbFile;
import net.lanlatia.odinn.templates.data.model.LocalDbStandardComment;
import net.lanlatia.odinn.templates.di.TemplatingModule;
import net.lanlatia.odinn.templates.di.TemplatingModule_ProvidesTemplatingApiFactory;
import net.lanlatia.odinn.templates.domain.model.TemplateVersion;
import net.lanlatia.odinn.templates.domain.repositories.TemplatesRepository;
import net.lanlatia.odinn.thermal.map.ThermalImagerUiAssembler;
import net.lanlatia.odinn.thermal.vm.ThermalViewModel;
import net.lanlatia.odinn.thermal.vm.ThermalViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.updater.UpdaterViewModel;
import net.lanlatia.odinn.updater.UpdaterViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.updater.services.BriefingsService;
import net.lanlatia.odinn.updater.viewmodels.BriefingViewModel;
import net.lanlatia.odinn.updater.viewmodels.BriefingViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.users.data.remote.UsersApi;
import net.lanlatia.odinn.users.di.UserModule;
import net.lanlatia.odinn.users.di.UserModule_ProvideUserRepositoryFactory;
import net.lanlatia.odinn.users.di.UserModule_ProvideUsersApiServiceFactory;
import net.lanlatia.odinn.users.domain.repository.UserRepository;
import net.lanlatia.odinn.users.presentation.change_password.ChangePasswordViewModel;
import net.lanlatia.odinn.users.presentation.change_password.ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.users.presentation.create.UserCreateViewModel;
import net.lanlatia.odinn.users.presentation.create.UserCreateViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.users.presentation.edit.UserEditViewModel;
import net.lanlatia.odinn.users.presentation.edit.UserEditViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.users.presentation.list.UserListViewModel;
import net.lanlatia.odinn.users.presentation.list.UserListViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.users.presentation.profile.ProfileViewModel;
import net.lanlatia.odinn.users.presentation.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import net.lanlatia.odinn.users.services.UserService;
import net.lanlatia.odinn.work_map.WorkMapViewModel;
import net.lanlatia.odinn.work_map.WorkMapViewModel_HiltModules_KeyModule_ProvideFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Holds only the static builder factory; the private constructor means every graph has to start
 * from builder().
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a fresh Builder on each call. Builders share no state, so two calls can produce two
   * separate root graphs, each with its own cached singletons and its own database and network
   * objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before build(). Only the ApplicationContextModule is mandatory; any
   * other module left unset is replaced in build() by an instance made with its no-argument
   * constructor, so callers only set modules they want to replace.
   */
  public static final class Builder {
    /**
     * Supplies the application Context that most services, the database and the preferences
     * receive; build() refuses to produce a graph without it.
     */
    private ApplicationContextModule applicationContextModule;

    private CommandsModule commandsModule;

    private CoroutineModule coroutineModule;

    private LocalDbModule localDbModule;

    private MachineLearningModule machineLearningModule;

    private NetworkingModule networkingModule;

    private NfcConfirmationDI nfcConfirmationDI;

    private NotificationsModule notificationsModule;

    private PingModule pingModule;

    private PlayerModuleMVI playerModuleMVI;

    private PositioningModule positioningModule;

    private PreferencesModule preferencesModule;

    private ProcessModule processModule;

    private RemoteHelpModule remoteHelpModule;

    private SensorsModule sensorsModule;

    private SettingsModule settingsModule;

    private TemplatingModule templatingModule;

    private TwinsModule twinsModule;

    private UserModule userModule;

    /**
     * Written fully qualified because its simple name clashes with androidx.work.WorkManager,
     * which this file imports as the type the graph provides through this module.
     */
    private net.lanlatia.odinn.common.di.WorkManager workManager;

    private Builder() {
    }

    /**
     * Stores the mandatory context module. checkNotNull throws straight away on null, so a null
     * can never be carried into build() and only surface there.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Replaces the default CommandsModule. A null argument throws here instead of falling back to
     * the default that build() would otherwise create.
     */
    public Builder commandsModule(CommandsModule commandsModule) {
      this.commandsModule = Preconditions.checkNotNull(commandsModule);
      return this;
    }

    public Builder coroutineModule(CoroutineModule coroutineModule) {
      this.coroutineModule = Preconditions.checkNotNull(coroutineModule);
      return this;
    }

    /**
     * Kept only so the builder accepts this module type; the argument is null-checked and then
     * dropped, because the graph keeps no instance of it, so passing one changes nothing.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Same pattern as the other deprecated setters: the module is null-checked and discarded,
     * since the worker factory is assembled directly by hiltWorkerFactory() rather than from a
     * stored module instance.
     */
    @Deprecated
    public Builder hiltWrapper_WorkerFactoryModule(
        HiltWrapper_WorkerFactoryModule hiltWrapper_WorkerFactoryModule) {
      Preconditions.checkNotNull(hiltWrapper_WorkerFactoryModule);
      return this;
    }

    /**
     * Replaces the module that creates the database and every DAO, so a substitute here changes
     * where all persisted data is read from.
     */
    public Builder localDbModule(LocalDbModule localDbModule) {
      this.localDbModule = Preconditions.checkNotNull(localDbModule);
      return this;
    }

    /**
     * Null-checked and discarded; no field holds a LoraModule, and LoraService is built directly
     * with its constructor in the root SwitchingProvider.
     */
    @Deprecated
    public Builder loraModule(LoraModule loraModule) {
      Preconditions.checkNotNull(loraModule);
      return this;
    }

    /**
     * Replaces the module behind machineLearningApi(); a null argument throws rather than
     * selecting the default.
     */
    public Builder machineLearningModule(MachineLearningModule machineLearningModule) {
      this.machineLearningModule = Preconditions.checkNotNull(machineLearningModule);
      return this;
    }

    /**
     * Replaces the module that builds both OkHttp clients, both Retrofit instances, Moshi, the
     * logging interceptor and the auth API, so it governs all HTTP traffic of the graph.
     */
    public Builder networkingModule(NetworkingModule networkingModule) {
      this.networkingModule = Preconditions.checkNotNull(networkingModule);
      return this;
    }

    /**
     * Null-checked and discarded; NewCommandRepositoryImpl is constructed directly in the root
     * SwitchingProvider, so no instance of this module is ever read.
     */
    @Deprecated
    public Builder newCommandsModule(NewCommandsModule newCommandsModule) {
      Preconditions.checkNotNull(newCommandsModule);
      return this;
    }

    /**
     * Replaces the module that builds the NFC adapter factory, reducer, middleware and store used
     * by nfcConfirmationStore().
     */
    public Builder nfcConfirmationDI(NfcConfirmationDI nfcConfirmationDI) {
      this.nfcConfirmationDI = Preconditions.checkNotNull(nfcConfirmationDI);
      return this;
    }

    public Builder notificationsModule(NotificationsModule notificationsModule) {
      this.notificationsModule = Preconditions.checkNotNull(notificationsModule);
      return this;
    }

    public Builder pingModule(PingModule pingModule) {
      this.pingModule = Preconditions.checkNotNull(pingModule);
      return this;
    }

    /**
     * Replaces the module whose reducer, middleware and store become cached singletons through
     * providers 59 to 61.
     */
    public Builder playerModuleMVI(PlayerModuleMVI playerModuleMVI) {
      this.playerModuleMVI = Preconditions.checkNotNull(playerModuleMVI);
      return this;
    }

    public Builder positioningModule(PositioningModule positioningModule) {
      this.positioningModule = Preconditions.checkNotNull(positioningModule);
      return this;
    }

    /**
     * Replaces the module that creates the default SharedPreferences, which nearly every service
     * and both HTTP clients read, so a substitute here redirects settings for the whole graph.
     */
    public Builder preferencesModule(PreferencesModule preferencesModule) {
      this.preferencesModule = Preconditions.checkNotNull(preferencesModule);
      return this;
    }

    public Builder processModule(ProcessModule processModule) {
      this.processModule = Preconditions.checkNotNull(processModule);
      return this;
    }

    /**
     * Replaces the module that builds the websocket client, the websocket action, the JSON
     * instance and the remote-help API.
     */
    public Builder remoteHelpModule(RemoteHelpModule remoteHelpModule) {
      this.remoteHelpModule = Preconditions.checkNotNull(remoteHelpModule);
      return this;
    }

    public Builder sensorsModule(SensorsModule sensorsModule) {
      this.sensorsModule = Preconditions.checkNotNull(sensorsModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder templatingModule(TemplatingModule templatingModule) {
      this.templatingModule = Preconditions.checkNotNull(templatingModule);
      return this;
    }

    public Builder twinsModule(TwinsModule twinsModule) {
      this.twinsModule = Preconditions.checkNotNull(twinsModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    /**
     * Replaces the project module that yields androidx WorkManager in provider 27; the parameter
     * type is the project class, not the androidx one.
     */
    public Builder workManager(net.lanlatia.odinn.common.di.WorkManager workManager) {
      this.workManager = Preconditions.checkNotNull(workManager);
      return this;
    }

    /**
     * Checks the mandatory context module first, then fills every other unset module with a
     * default instance, so SingletonCImpl always receives twenty non-null modules. Example:
     * builder().applicationContextModule(m).build() leaves all nineteen other modules null until
     * this method, and each is then created with new. A module set earlier through its setter is
     * kept as given, because each branch only runs when the field is still null.
     */
    public App_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule when it was never set; it
      // runs before any default module is created, so a failing build allocates nothing.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (commandsModule == null) {
        this.commandsModule = new CommandsModule();
      }
      if (coroutineModule == null) {
        this.coroutineModule = new CoroutineModule();
      }
      if (localDbModule == null) {
        this.localDbModule = new LocalDbModule();
      }
      if (machineLearningModule == null) {
        this.machineLearningModule = new MachineLearningModule();
      }
      if (networkingModule == null) {
        this.networkingModule = new NetworkingModule();
      }
      if (nfcConfirmationDI == null) {
        this.nfcConfirmationDI = new NfcConfirmationDI();
      }
      if (notificationsModule == null) {
        this.notificationsModule = new NotificationsModule();
      }
      if (pingModule == null) {
        this.pingModule = new PingModule();
      }
      if (playerModuleMVI == null) {
        this.playerModuleMVI = new PlayerModuleMVI();
      }
      if (positioningModule == null) {
        this.positioningModule = new PositioningModule();
      }
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      if (processModule == null) {
        this.processModule = new ProcessModule();
      }
      if (remoteHelpModule == null) {
        this.remoteHelpModule = new RemoteHelpModule();
      }
      if (sensorsModule == null) {
        this.sensorsModule = new SensorsModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (templatingModule == null) {
        this.templatingModule = new TemplatingModule();
      }
      if (twinsModule == null) {
        this.twinsModule = new TwinsModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (workManager == null) {
        this.workManager = new net.lanlatia.odinn.common.di.WorkManager();
      }
      // Every module has its own class, so a misordered argument fails to compile rather than
      // wiring the wrong module into a field. The deprecated modules are not passed, as the
      // builder never stored them.
      return new SingletonCImpl(applicationContextModule, commandsModule, coroutineModule, localDbModule, machineLearningModule, networkingModule, nfcConfirmationDI, notificationsModule, pingModule, playerModuleMVI, positioningModule, preferencesModule, processModule, remoteHelpModule, sensorsModule, settingsModule, templatingModule, twinsModule, userModule, workManager);
    }
  }

  /**
   * Application-wide component. It keeps the module instances, owns the cached providers for
   * long-lived services, and hands itself to child builders so they can read its fields directly;
   * nested classes can reach these private fields because they share the enclosing class. Nothing
   * is built when the component is created; each object is made on the first get() of its
   * provider.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Needed whenever a case calls ApplicationContextModule_ProvideContextFactory, which is how
     * every constructor here that takes a Context gets it.
     */
    private final ApplicationContextModule applicationContextModule;

    private final ProcessModule processModule;

    private final CommandsModule commandsModule;

    private final SettingsModule settingsModule;

    private final PositioningModule positioningModule;

    private final PreferencesModule preferencesModule;

    private final PlayerModuleMVI playerModuleMVI;

    private final TwinsModule twinsModule;

    private final TemplatingModule templatingModule;

    private final LocalDbModule localDbModule;

    private final NfcConfirmationDI nfcConfirmationDI;

    private final NetworkingModule networkingModule;

    private final RemoteHelpModule remoteHelpModule;

    private final MachineLearningModule machineLearningModule;

    private final CoroutineModule coroutineModule;

    private final PingModule pingModule;

    private final NotificationsModule notificationsModule;

    private final net.lanlatia.odinn.common.di.WorkManager workManager;

    private final UserModule userModule;

    private final SensorsModule sensorsModule;

    /**
     * Alias for this, passed to every SwitchingProvider and child builder so they can reach the
     * root graph's providers and helper methods.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Cached default SharedPreferences (id 2). Interceptors, both HTTP clients, LoRa,
     * notifications, users, authentication, templates and several view models all receive this
     * same instance.
     */
    private Provider<SharedPreferences> providesDefaultPreferencesProvider;

    /**
     * Cached AuthInterceptor (id 1). The secured HTTP client and AuthRepository receive this one
     * instance, so both act on the same interceptor object.
     */
    private Provider<AuthInterceptor> authInterceptorProvider;

    /**
     * Cached logging interceptor (id 3), installed in both the secured client and the twins
     * client.
     */
    private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

    private Provider<AppStateService> appStateServiceProvider;

    private Provider<SerialPortService> serialPortServiceProvider;

    private Provider<LoraService> loraServiceProvider;

    private Provider<NetworkStateService> networkStateServiceProvider;

    private Provider<NotificationsService> notificationsServiceProvider;

    /**
     * Wrapped with SingleCheck rather than DoubleCheck: the factory is memoised without locking,
     * so concurrent first calls may each build one, and a later call returns whichever instance
     * was stored.
     */
    private Provider<CommandCommentUploadWorker_AssistedFactory> commandCommentUploadWorker_AssistedFactoryProvider;

    private Provider<CommunicationService> communicationServiceProvider;

    private Provider<UserService> userServiceProvider;

    private Provider<ThermalImagerInteractor> thermalImagerInteractorProvider;

    private Provider<HelmetController> helmetControllerProvider;

    private Provider<HelmetEncoderService> helmetEncoderServiceProvider;

    /**
     * Cached LocalDatabase (id 17). Every DAO helper asks the module for its DAO from this one
     * database, so all DAOs in the graph sit on the same database object.
     */
    private Provider<LocalDatabase> providesLocalDbProvider;

    /**
     * Unwrapped concrete provider: each get() on it makes a new ApiZonesMapper. It is read only
     * when bindApiZoneMapperProvider first delegates to it, which is why the mapper ends up built
     * once.
     */
    private Provider<ApiZonesMapper> apiZonesMapperProvider;

    private Provider<ToDomainMapper<ApiZone, Zone>> bindApiZoneMapperProvider;

    private Provider<LocalDbZonesMapper> localDbZonesMapperProvider;

    private Provider<DomainMapper<Zone, LocalDbZone>> bindLocalZoneMapperProvider;

    /**
     * Unwrapped, like the other concrete providers that sit under a bind provider; it is read only
     * through bindZonesRepoProvider, which caches the single ZonesRepositoryImpl.
     */
    private Provider<ZonesRepositoryImpl> zonesRepositoryImplProvider;

    /**
     * Cached ZonesRepository shared by PositioningService, CommandsRepositoryImpl,
     * TemplatesRepositoryImpl, ApiConfirmationToUiMapper and several view models.
     */
    private Provider<ZonesRepository> bindZonesRepoProvider;

    private Provider<BeaconsRepositoryImpl> beaconsRepositoryImplProvider;

    private Provider<BeaconsRepository> bindBeaconsRepoProvider;

    private Provider<SpaceRepositoryImpl> spaceRepositoryImplProvider;

    private Provider<SpaceRepository> bindSpacesRepoProvider;

    private Provider<PositioningService> positioningServiceProvider;

    /**
     * Cached CommunicationManager (id 14), built on top of PositioningService and
     * NetworkStateService.
     */
    private Provider<CommunicationManager> communicationManagerProvider;

    /**
     * Cached client for the twins Retrofit (id 25); unlike securedOkHttpClient it is built without
     * the AuthInterceptor and without the ApiVersionInterceptor.
     */
    private Provider<OkHttpClient> provideTwinsHttpClientProvider;

    /**
     * Cached Retrofit (id 24) that carries the twins client; TwinsApi and AttributesApi are built
     * from it, while every other API goes through securedRetrofit().
     */
    private Provider<Retrofit> provideTwinsRetrofitProvider;

    private Provider<FirebaseNotificationService> firebaseNotificationServiceProvider;

    private Provider<WorkManager> providesWorkManagerProvider;

    private Provider<ApiCommandToLocalMapper> apiCommandToLocalMapperProvider;

    private Provider<ToLocalDbMapper<ApiCommand, LocalDbCommand>> bindLocalApiCommandMapperProvider;

    private Provider<ApiConfirmationToUiMapper> apiConfirmationToUiMapperProvider;

    private Provider<ToUiMapper<ApiCommand.ApiCommandConfirmation, CommandConfirmationUI>> bindLocalApiConfirmationMapperProvider;

    /**
     * Cached CommandsRepositoryImpl (id 23); camera, briefing, login, checklist, sensor and many
     * command screens all share this one repository.
     */
    private Provider<CommandsRepositoryImpl> commandsRepositoryImplProvider;

    private Provider<CameraService> cameraServiceProvider;

    private Provider<AudioManagerService> audioManagerServiceProvider;

    private Provider<BluetoothService> bluetoothServiceProvider;

    private Provider<BriefingsService> briefingsServiceProvider;

    private Provider<ProcessApi> providesProcessCreateApiProvider;

    /**
     * Cached ProcessRepository (id 33), shared by the brigade, object, process and command-detail
     * view models.
     */
    private Provider<ProcessRepository> provideProcessCreateRepositoryProvider;

    private Provider<MachineLearningRepositoryImpl> machineLearningRepositoryImplProvider;

    private Provider<CommandsRepositoryLegacy> commandsRepositoryLegacyProvider;

    private Provider<RemoteHelpService> remoteHelpServiceProvider;

    private Provider<ApiSensorsMapper> apiSensorsMapperProvider;

    private Provider<ToLocalDbMapper<ApiSensors, LocalDbSensors>> bindApiSensorsMapperProvider;

    private Provider<LocalDbSensorsMapper> localDbSensorsMapperProvider;

    private Provider<ToDomainMapper<List<LocalDbSensors>, List<SensorData>>> bindLocalSensorsMapperProvider;

    private Provider<SensorsRepositoryImpl> sensorsRepositoryImplProvider;

    private Provider<SensorsRepository> bindSensorsRepositoryProvider;

    private Provider<SensorsMergedConfirmService> sensorsMergedConfirmServiceProvider;

    private Provider<SensorsTransferService> sensorsTransferServiceProvider;

    private Provider<SensorsCommandDelegate> sensorsCommandDelegateProvider;

    private Provider<SettingsApi> providesSettingsApiProvider;

    private Provider<SettingsRepositoryImpl> settingsRepositoryImplProvider;

    private Provider<SettingsRepository> bindSettingsRepositoryProvider;

    private Provider<SettingsInteractorImpl> settingsInteractorImplProvider;

    private Provider<SettingsInteractor> bindSettingsInteractorProvider;

    private Provider<SpeechRecognitionService> speechRecognitionServiceProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<ApiItemTemplateVersionMapper> apiItemTemplateVersionMapperProvider;

    private Provider<ToDomainMapper<ApiItemTemplateVersion, TemplateVersion>> bindApiItemTemplateVersionMapperProvider;

    private Provider<ApiCommandTemplateToLocalMapper> apiCommandTemplateToLocalMapperProvider;

    private Provider<ToLocalDbMapper<ApiCommandTemplate, LocalDbCommandTemplate>> bindLocalApiCommandTemplateMapperProvider;

    private Provider<ApiConfirmationTemplateToLocalMapper> apiConfirmationTemplateToLocalMapperProvider;

    private Provider<ToLocalDbMapper<ApiCommandTemplate.ApiCommandConfirmationTemplate, LocalDbConfirmationTemplate>> bindLocalApiConfirmationTemplateToLocalMapperProvider;

    private Provider<ApiStandardCommentToLocalMapper> apiStandardCommentToLocalMapperProvider;

    private Provider<ToLocalDbMapper<ApiStandardComment, LocalDbStandardComment>> bindLocalApiStandardCommentMapperProvider;

    private Provider<ApiFileToLocalMapper> apiFileToLocalMapperProvider;

    private Provider<ToLocalDbMapper<ApiCommandTemplate.ApiCommandTemplateFile, LocalDbFile>> bindLocalApiFileMapperProvider;

    private Provider<ApiBarcodeToLocalMapper> apiBarcodeToLocalMapperProvider;

    private Provider<ToLocalDbMapper<ApiCommandTemplate.ApiCommandTemplateBarcode, LocalDbBarcode>> bindLocalApiBarcodeMapperProvider;

    private Provider<TemplatesRepositoryImpl> templatesRepositoryImplProvider;

    private Provider<TemplatesRepository> bindTemplatingRepoProvider;

    private Provider<NewCommandRepositoryImpl> newCommandRepositoryImplProvider;

    private Provider<NewCommandRepository> bindNewCommandRepositoryProvider;

    private Provider<NotificationsRepository> provideNotificationsRepositoryProvider;

    private Provider<NotificationsApi> providesNotificationsApiProvider;

    /**
     * Cached PlayerStore (id 59); every PlayerVM gets this same store, so player state outlives
     * any single view model.
     */
    private Provider<PlayerStore> providePlayerStoreProvider;

    private Provider<PlayerReducer> providePlayerReducerProvider;

    private Provider<PlayerMiddleware> providePlayerMiddleWareProvider;

    private Provider<TwinRepository> providesTwinsRepositoryProvider;

    private Provider<TwinsApi> providesTwinsApiProvider;

    private Provider<VideoService> videoServiceProvider;

    private Provider<PermissionChecker> permissionCheckerProvider;

    /**
     * Stores each module in a final field before initialize runs. SwitchingProvider cases read
     * these fields when get() is called, so they must already hold modules by the time any
     * provider is used.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        CommandsModule commandsModuleParam, CoroutineModule coroutineModuleParam,
        LocalDbModule localDbModuleParam, MachineLearningModule machineLearningModuleParam,
        NetworkingModule networkingModuleParam, NfcConfirmationDI nfcConfirmationDIParam,
        NotificationsModule notificationsModuleParam, PingModule pingModuleParam,
        PlayerModuleMVI playerModuleMVIParam, PositioningModule positioningModuleParam,
        PreferencesModule preferencesModuleParam, ProcessModule processModuleParam,
        RemoteHelpModule remoteHelpModuleParam, SensorsModule sensorsModuleParam,
        SettingsModule settingsModuleParam, TemplatingModule templatingModuleParam,
        TwinsModule twinsModuleParam, UserModule userModuleParam,
        net.lanlatia.odinn.common.di.WorkManager workManagerParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.processModule = processModuleParam;
      this.commandsModule = commandsModuleParam;
      this.settingsModule = settingsModuleParam;
      this.positioningModule = positioningModuleParam;
      this.preferencesModule = preferencesModuleParam;
      this.playerModuleMVI = playerModuleMVIParam;
      this.twinsModule = twinsModuleParam;
      this.templatingModule = templatingModuleParam;
      this.localDbModule = localDbModuleParam;
      this.nfcConfirmationDI = nfcConfirmationDIParam;
      this.networkingModule = networkingModuleParam;
      this.remoteHelpModule = remoteHelpModuleParam;
      this.machineLearningModule = machineLearningModuleParam;
      this.coroutineModule = coroutineModuleParam;
      this.pingModule = pingModuleParam;
      this.notificationsModule = notificationsModuleParam;
      this.workManager = workManagerParam;
      this.userModule = userModuleParam;
      this.sensorsModule = sensorsModuleParam;

      // Only assigns provider fields; no service is constructed here, so building the graph is
      // cheap and each singleton is created on the first get() of its provider.
      initialize(applicationContextModuleParam, commandsModuleParam, coroutineModuleParam, localDbModuleParam, machineLearningModuleParam, networkingModuleParam, nfcConfirmationDIParam, notificationsModuleParam, pingModuleParam, playerModuleMVIParam, positioningModuleParam, preferencesModuleParam, processModuleParam, remoteHelpModuleParam, sensorsModuleParam, settingsModuleParam, templatingModuleParam, twinsModuleParam, userModuleParam, workManagerParam);

    }

    /**
     * Not cached: each call builds a new OkHttpClient from the shared AuthInterceptor, preferences
     * and logging interceptor, plus new HeadersInterceptor and ApiVersionInterceptor instances.
     * Clients made by separate calls are different objects even though the interceptors that come
     * from providers are shared between them.
     */
    private OkHttpClient securedOkHttpClient() {
      return NetworkingModule_ProvideSecuredHttpClientFactory.provideSecuredHttpClient(networkingModule, authInterceptorProvider.get(), new HeadersInterceptor(), new ApiVersionInterceptor(), providesDefaultPreferencesProvider.get(), provideLoggingInterceptorProvider.get());
    }

    /**
     * Builds a new Retrofit on each call, around a new secured client and a Moshi obtained from
     * the module at that moment. Every API helper below that calls it therefore gets its own
     * Retrofit and client.
     */
    private Retrofit securedRetrofit() {
      return NetworkingModule_ProvideSecuredRetrofitFactory.provideSecuredRetrofit(networkingModule, securedOkHttpClient(), providesDefaultPreferencesProvider.get(), NetworkingModule_ProvidesMoshiFactory.providesMoshi(networkingModule));
    }

    /**
     * Unscoped: the upload worker, CommandsRepositoryImpl, CommandsRepositoryLegacy,
     * NewCommandRepositoryImpl and ChecklistViewModel each receive a CommandsApi built separately,
     * each over its own secured Retrofit.
     */
    private CommandsApi commandsApi() {
      return CommandsModule_ProvidePositioningApiServiceFactory.providePositioningApiService(commandsModule, securedRetrofit());
    }

    /**
     * Maps worker class names to their assisted factories. HiltWorkerFactory looks a requested
     * worker up by its class-name string, so the key must match CommandCommentUploadWorker's fully
     * qualified name character for character. The raw Provider cast widens the specific factory
     * type to the wildcard value type the map declares. With a single entry, no other worker class
     * finds a factory here.
     */
    private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerAssistedFactoryMap(
        ) {
      return ImmutableMap.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("net.lanlatia.odinn.commands.background.CommandCommentUploadWorker", (Provider) commandCommentUploadWorker_AssistedFactoryProvider);
    }

    /**
     * Builds a new HiltWorkerFactory over the map on each call; the only caller is injectApp2, so
     * in practice one factory exists for each App injection.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerAssistedFactoryMap());
    }

    /**
     * Each call yields a new UsersApi over a new secured Retrofit; UserService, userRepository()
     * and NewCommandViewModel each call it separately.
     */
    private UsersApi usersApi() {
      return UserModule_ProvideUsersApiServiceFactory.provideUsersApiService(userModule, securedRetrofit());
    }

    /**
     * Unscoped, so PositioningService and the zones, beacons and space repositories each hold
     * their own PositioningApi object.
     */
    private PositioningApi positioningApi() {
      return PositioningModule_ProvidePositioningApiServiceFactory.providePositioningApiService(positioningModule, securedRetrofit());
    }

    /**
     * Each call asks the module for a DAO from the one cached LocalDatabase; the DAO object may
     * differ between calls, but the database behind it is shared.
     */
    private ZonesDao zonesDao() {
      return LocalDbModule_ProvidesZonesDaoFactory.providesZonesDao(localDbModule, providesLocalDbProvider.get());
    }

    private BeaconDao beaconDao() {
      return LocalDbModule_ProvidesBeaconDaoFactory.providesBeaconDao(localDbModule, providesLocalDbProvider.get());
    }

    private SpaceDao spaceDao() {
      return LocalDbModule_ProvidesSpaceDaoFactory.providesSpaceDao(localDbModule, providesLocalDbProvider.get());
    }

    /**
     * Read by CommandsRepositoryImpl and NewCommandRepositoryImpl, both backed by the single
     * cached database.
     */
    private CommandsDao commandsDao() {
      return LocalDbModule_ProvidesCommandsDaoFactory.providesCommandsDao(localDbModule, providesLocalDbProvider.get());
    }

    private MachineLearningApi machineLearningApi() {
      return MachineLearningModule_ProvideApiFactory.provideApi(machineLearningModule, securedRetrofit());
    }

    private ChecklistsDao checklistsDao() {
      return LocalDbModule_ProvidesChecklistsDaoFactory.providesChecklistsDao(localDbModule, providesLocalDbProvider.get());
    }

    /**
     * Called by several repositories and view models each time they are built; all of them reach
     * the same cached database through it.
     */
    private TemplatingDao templatingDao() {
      return LocalDbModule_ProvidesTemplatingDaoFactory.providesTemplatingDao(localDbModule, providesLocalDbProvider.get());
    }

    /**
     * Unlike the other API helpers it uses the cached twins Retrofit, so AttributesApi travels
     * over the client without the AuthInterceptor instead of a fresh secured one.
     */
    private AttributesApi attributesApi() {
      return CommandsModule_ProvidesAttributesApiFactory.providesAttributesApi(commandsModule, provideTwinsRetrofitProvider.get());
    }

    /**
     * Called only by ActivityCImpl.pingService, so a new PingApi and secured client are made for
     * each MainActivity injection.
     */
    private PingApi pingApi() {
      return PingModule_ProvidePingApiServiceFactory.providePingApiService(pingModule, securedRetrofit());
    }

    private TemplatingApi templatingApi() {
      return TemplatingModule_ProvidesTemplatingApiFactory.providesTemplatingApi(templatingModule, securedRetrofit());
    }

    /**
     * Unscoped: each user-management or profile view model gets its own UserRepository wrapping
     * its own UsersApi.
     */
    private UserRepository userRepository() {
      return UserModule_ProvideUserRepositoryFactory.provideUserRepository(userModule, usersApi());
    }

    /**
     * A separate OkHttpClient configured by the remote-help module from preferences alone; none of
     * the graph's interceptors are passed to it.
     */
    private OkHttpClient websocketClient() {
      return RemoteHelpModule_ProvideWebsocketClientFactory.provideWebsocketClient(remoteHelpModule, providesDefaultPreferencesProvider.get());
    }

    /**
     * Builds the websocket action around a new websocket client. RemoteHelpService (id 37) is its
     * only caller and is cached, so one action normally exists per graph.
     */
    private WSAction remotehelpWSAction() {
      return RemoteHelpModule_ProvideWebsocketFactory.provideWebsocket(remoteHelpModule, websocketClient(), providesDefaultPreferencesProvider.get());
    }

    private RemoteHelpApi remoteHelpApi() {
      return RemoteHelpModule_ProvideRemoteHelpApiServiceFactory.provideRemoteHelpApiService(remoteHelpModule, securedRetrofit());
    }

    private SensorsDao sensorsDao() {
      return SensorsModule_ProvidesSensorsDaoFactory.providesSensorsDao(sensorsModule, providesLocalDbProvider.get());
    }

    /**
     * Called only from AuthRepository (id 48), which is cached, so one AuthApi normally exists per
     * graph.
     */
    private AuthApi authApi() {
      return NetworkingModule_ProvideAuthApiServiceFactory.provideAuthApiService(networkingModule, securedRetrofit());
    }

    /**
     * First link of an uncached chain: the adapter factory is made from the application context,
     * wrapped by the middleware, and both feed the store below.
     */
    private NfcAdapterFactory nfcAdapterFactory() {
      return NfcConfirmationDI_ProvideNfcAdapterFactoryFactory.provideNfcAdapterFactory(nfcConfirmationDI, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private NfcConfirmationMiddleware nfcConfirmationMiddleware() {
      return NfcConfirmationDI_ProvideNfcConfirmationMiddlewareFactory.provideNfcConfirmationMiddleware(nfcConfirmationDI, nfcAdapterFactory());
    }

    /**
     * Builds a new reducer, middleware and store on every call. NfcConfirmationVM is the only
     * caller, so each such view model owns a separate store, unlike PlayerVM, whose store is
     * cached.
     */
    private NfcConfirmationStore nfcConfirmationStore() {
      return NfcConfirmationDI_ProvideNfcConfirmationStoreFactory.provideNfcConfirmationStore(nfcConfirmationDI, NfcConfirmationDI_ProvideNfcConfirmationReducerFactory.provideNfcConfirmationReducer(nfcConfirmationDI), nfcConfirmationMiddleware());
    }

    /**
     * Assigns every provider field. Wrapping with DoubleCheck only stores the delegate, so the
     * order of get() calls among singletons is unconstrained, but a bind provider must be assigned
     * after the concrete provider it wraps: DoubleCheck.provider receives the field's value at
     * that moment, not the field itself.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final CommandsModule commandsModuleParam, final CoroutineModule coroutineModuleParam,
        final LocalDbModule localDbModuleParam, final MachineLearningModule machineLearningModuleParam,
        final NetworkingModule networkingModuleParam, final NfcConfirmationDI nfcConfirmationDIParam,
        final NotificationsModule notificationsModuleParam, final PingModule pingModuleParam,
        final PlayerModuleMVI playerModuleMVIParam, final PositioningModule positioningModuleParam,
        final PreferencesModule preferencesModuleParam, final ProcessModule processModuleParam,
        final RemoteHelpModule remoteHelpModuleParam, final SensorsModule sensorsModuleParam,
        final SettingsModule settingsModuleParam, final TemplatingModule templatingModuleParam,
        final TwinsModule twinsModuleParam, final UserModule userModuleParam,
        final net.lanlatia.odinn.common.di.WorkManager workManagerParam) {
      // Ids need only match the case labels in SwitchingProvider.get and need not follow
      // assignment order; preferences use id 2 yet are assigned before the AuthInterceptor with id
      // 1, which reads them.
      this.providesDefaultPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 2));
      this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthInterceptor>(singletonCImpl, 1));
      this.provideLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 3));
      this.appStateServiceProvider = DoubleCheck.provider(new SwitchingProvider<AppStateService>(singletonCImpl, 4));
      this.serialPortServiceProvider = DoubleCheck.provider(new SwitchingProvider<SerialPortService>(singletonCImpl, 7));
      this.loraServiceProvider = DoubleCheck.provider(new SwitchingProvider<LoraService>(singletonCImpl, 6));
      this.networkStateServiceProvider = DoubleCheck.provider(new SwitchingProvider<NetworkStateService>(singletonCImpl, 8));
      this.notificationsServiceProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsService>(singletonCImpl, 5));
      // The worker assisted factory is the only root provider here wrapped with SingleCheck; every
      // other cached root binding uses DoubleCheck.
      this.commandCommentUploadWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<CommandCommentUploadWorker_AssistedFactory>(singletonCImpl, 0));
      this.communicationServiceProvider = DoubleCheck.provider(new SwitchingProvider<CommunicationService>(singletonCImpl, 10));
      this.userServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserService>(singletonCImpl, 11));
      this.thermalImagerInteractorProvider = DoubleCheck.provider(new SwitchingProvider<ThermalImagerInteractor>(singletonCImpl, 12));
      this.helmetControllerProvider = DoubleCheck.provider(new SwitchingProvider<HelmetController>(singletonCImpl, 9));
      this.helmetEncoderServiceProvider = DoubleCheck.provider(new SwitchingProvider<HelmetEncoderService>(singletonCImpl, 13));
      this.providesLocalDbProvider = DoubleCheck.provider(new SwitchingProvider<LocalDatabase>(singletonCImpl, 17));
      // The concrete mapper provider must be assigned before the next line wraps it; swapping the
      // two lines would hand DoubleCheck a field that has not been set yet.
      this.apiZonesMapperProvider = new SwitchingProvider<>(singletonCImpl, 18);
      this.bindApiZoneMapperProvider = DoubleCheck.provider((Provider) apiZonesMapperProvider);
      this.localDbZonesMapperProvider = new SwitchingProvider<>(singletonCImpl, 19);
      this.bindLocalZoneMapperProvider = DoubleCheck.provider((Provider) localDbZonesMapperProvider);
      // Zones repository id 16, followed by the beacon and space repositories; each concrete
      // provider is assigned immediately before the cached bind provider that delegates to it.
      this.zonesRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 16);
      this.bindZonesRepoProvider = DoubleCheck.provider((Provider) zonesRepositoryImplProvider);
      this.beaconsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 20);
      this.bindBeaconsRepoProvider = DoubleCheck.provider((Provider) beaconsRepositoryImplProvider);
      this.spaceRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 21);
      this.bindSpacesRepoProvider = DoubleCheck.provider((Provider) spaceRepositoryImplProvider);
      // PositioningService (id 15) is assigned after the three repository bind providers it reads,
      // but only because those fields are read inside get(); at this point nothing is built.
      this.positioningServiceProvider = DoubleCheck.provider(new SwitchingProvider<PositioningService>(singletonCImpl, 15));
      this.communicationManagerProvider = DoubleCheck.provider(new SwitchingProvider<CommunicationManager>(singletonCImpl, 14));
      this.provideTwinsHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 25));
      this.provideTwinsRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 24));
      this.firebaseNotificationServiceProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseNotificationService>(singletonCImpl, 26));
      this.providesWorkManagerProvider = DoubleCheck.provider(new SwitchingProvider<WorkManager>(singletonCImpl, 27));
      this.apiCommandToLocalMapperProvider = new SwitchingProvider<>(singletonCImpl, 28);
      this.bindLocalApiCommandMapperProvider = DoubleCheck.provider((Provider) apiCommandToLocalMapperProvider);
      this.apiConfirmationToUiMapperProvider = new SwitchingProvider<>(singletonCImpl, 29);
      this.bindLocalApiConfirmationMapperProvider = DoubleCheck.provider((Provider) apiConfirmationToUiMapperProvider);
      // CommandsRepositoryImpl (id 23) is assigned before CameraService (id 22), which depends on
      // it; neither is created until one of them is first requested.
      this.commandsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<CommandsRepositoryImpl>(singletonCImpl, 23));
      this.cameraServiceProvider = DoubleCheck.provider(new SwitchingProvider<CameraService>(singletonCImpl, 22));
      this.audioManagerServiceProvider = DoubleCheck.provider(new SwitchingProvider<AudioManagerService>(singletonCImpl, 30));
      this.bluetoothServiceProvider = DoubleCheck.provider(new SwitchingProvider<BluetoothService>(singletonCImpl, 31));
      this.briefingsServiceProvider = DoubleCheck.provider(new SwitchingProvider<BriefingsService>(singletonCImpl, 32));
      this.providesProcessCreateApiProvider = DoubleCheck.provider(new SwitchingProvider<ProcessApi>(singletonCImpl, 34));
      this.provideProcessCreateRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProcessRepository>(singletonCImpl, 33));
      this.machineLearningRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<MachineLearningRepositoryImpl>(singletonCImpl, 35));
      this.commandsRepositoryLegacyProvider = DoubleCheck.provider(new SwitchingProvider<CommandsRepositoryLegacy>(singletonCImpl, 36));
      this.remoteHelpServiceProvider = DoubleCheck.provider(new SwitchingProvider<RemoteHelpService>(singletonCImpl, 37));
      // The sensor mapper and repository pairs follow the same concrete-then-cached-bind pattern
      // used for the zone mappers.
      this.apiSensorsMapperProvider = new SwitchingProvider<>(singletonCImpl, 41);
      this.bindApiSensorsMapperProvider = DoubleCheck.provider((Provider) apiSensorsMapperProvider);
      this.localDbSensorsMapperProvider = new SwitchingProvider<>(singletonCImpl, 42);
      this.bindLocalSensorsMapperProvider = DoubleCheck.provider((Provider) localDbSensorsMapperProvider);
      this.sensorsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 40);
      this.bindSensorsRepositoryProvider = DoubleCheck.provider((Provider) sensorsRepositoryImplProvider);
      this.sensorsMergedConfirmServiceProvider = DoubleCheck.provider(new SwitchingProvider<SensorsMergedConfirmService>(singletonCImpl, 39));
      this.sensorsTransferServiceProvider = DoubleCheck.provider(new SwitchingProvider<SensorsTransferService>(singletonCImpl, 43));
      this.sensorsCommandDelegateProvider = DoubleCheck.provider(new SwitchingProvider<SensorsCommandDelegate>(singletonCImpl, 38));
      this.providesSettingsApiProvider = DoubleCheck.provider(new SwitchingProvider<SettingsApi>(singletonCImpl, 46));
      // Settings repository and interactor are kept as concrete-plus-bind pairs, so the interactor
      // built in case 44 receives the cached SettingsRepository rather than a new one.
      this.settingsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 45);
      this.bindSettingsRepositoryProvider = DoubleCheck.provider((Provider) settingsRepositoryImplProvider);
      this.settingsInteractorImplProvider = new SwitchingProvider<>(singletonCImpl, 44);
      this.bindSettingsInteractorProvider = DoubleCheck.provider((Provider) settingsInteractorImplProvider);
      this.speechRecognitionServiceProvider = DoubleCheck.provider(new SwitchingProvider<SpeechRecognitionService>(singletonCImpl, 47));
      this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 48));
      this.apiItemTemplateVersionMapperProvider = new SwitchingProvider<>(singletonCImpl, 50);
      this.bindApiItemTemplateVersionMapperProvider = DoubleCheck.provider((Provider) apiItemTemplateVersionMapperProvider);
      this.apiCommandTemplateToLocalMapperProvider = new SwitchingProvider<>(singletonCImpl, 51);
      this.bindLocalApiCommandTemplateMapperProvider = DoubleCheck.provider((Provider) apiCommandTemplateToLocalMapperProvider);
      this.apiConfirmationTemplateToLocalMapperProvider = new SwitchingProvider<>(singletonCImpl, 52);
      this.bindLocalApiConfirmationTemplateToLocalMapperProvider = DoubleCheck.provider((Provider) apiConfirmationTemplateToLocalMapperProvider);
      this.apiStandardCommentToLocalMapperProvider = new SwitchingProvider<>(singletonCImpl, 53);
      this.bindLocalApiStandardCommentMapperProvider = DoubleCheck.provider((Provider) apiStandardCommentToLocalMapperProvider);
      this.apiFileToLocalMapperProvider = new SwitchingProvider<>(singletonCImpl, 54);
      this.bindLocalApiFileMapperProvider = DoubleCheck.provider((Provider) apiFileToLocalMapperProvider);
      this.apiBarcodeToLocalMapperProvider = new SwitchingProvider<>(singletonCImpl, 55);
      this.bindLocalApiBarcodeMapperProvider = DoubleCheck.provider((Provider) apiBarcodeToLocalMapperProvider);
      // Templates repository (id 49) is assigned after all six template mapper bind providers it
      // consumes; again the order only matters for the pairs, since the mappers are read lazily.
      this.templatesRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 49);
      this.bindTemplatingRepoProvider = DoubleCheck.provider((Provider) templatesRepositoryImplProvider);
      this.newCommandRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 56);
      this.bindNewCommandRepositoryProvider = DoubleCheck.provider((Provider) newCommandRepositoryImplProvider);
      this.providesNotificationsApiProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsApi>(singletonCImpl, 58));
      this.provideNotificationsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsRepository>(singletonCImpl, 57));
      this.providePlayerReducerProvider = DoubleCheck.provider(new SwitchingProvider<PlayerReducer>(singletonCImpl, 60));
      this.providePlayerMiddleWareProvider = DoubleCheck.provider(new SwitchingProvider<PlayerMiddleware>(singletonCImpl, 61));
      // PlayerStore is assigned after its reducer and middleware providers; case 59 reads them at
      // get() time, so either order would work for these three.
      this.providePlayerStoreProvider = DoubleCheck.provider(new SwitchingProvider<PlayerStore>(singletonCImpl, 59));
      this.providesTwinsApiProvider = DoubleCheck.provider(new SwitchingProvider<TwinsApi>(singletonCImpl, 63));
      this.providesTwinsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TwinRepository>(singletonCImpl, 62));
      this.videoServiceProvider = DoubleCheck.provider(new SwitchingProvider<VideoService>(singletonCImpl, 64));
      // Last assignment; after this every provider field of the root component refers to
      // something, and any get() may run.
      this.permissionCheckerProvider = DoubleCheck.provider(new SwitchingProvider<PermissionChecker>(singletonCImpl, 65));
    }

    /**
     * Called by Hilt when the App is created; delegates to injectApp2, which fills the App's
     * worker factory field.
     */
    @Override
    public void injectApp(App app) {
      injectApp2(app);
    }

    /**
     * An empty set means no module contributed a value for this flag, so Hilt keeps its default
     * fragment-context behaviour.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Returns a new builder for each retained component; each one receives this root graph, so all
     * retained components share the same singletons.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Returns a new service builder on each call; services injected through it read singletons
     * from this root graph.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Exposes the cached HelmetController so code outside the injected classes obtains the same
     * instance MainActivity and the view models receive.
     */
    @Override
    public HelmetController helmetController() {
      return helmetControllerProvider.get();
    }

    /**
     * Returns the cached HelmetEncoderService; its first call also builds the HelmetController it
     * depends on.
     */
    @Override
    public HelmetEncoderService helmetEncoderService() {
      return helmetEncoderServiceProvider.get();
    }

    /**
     * Sets the App's worker factory field with a new HiltWorkerFactory built over the worker map;
     * any worker that WorkManager later requests through this factory is resolved by class name in
     * that map.
     */
    private App injectApp2(App instance) {
      App_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    /**
     * One class stands in for every root binding: the id selects which object get() builds. It
     * caches nothing itself; callers wrap it in DoubleCheck or SingleCheck when one instance is
     * wanted. Every dependency is fetched through singletonCImpl inside get(), so creating a
     * SwitchingProvider never triggers construction.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Chooses the switch branch; it must equal one of the case labels below or get() throws.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Each case casts the built object to T without a check; a provider created with an id
        // whose case builds a different type would only fail where the result is used.
        switch (id) {
          // Returns an anonymous factory rather than a worker. Each create() call builds a new
          // worker from the Context and WorkerParameters that WorkManager supplies, a newly built
          // CommandsApi, and the cached AppStateService and NotificationsService.
          case 0: // net.lanlatia.odinn.commands.background.CommandCommentUploadWorker_AssistedFactory 
          return (T) new CommandCommentUploadWorker_AssistedFactory() {
            @Override
            public CommandCommentUploadWorker create(Context appContext, WorkerParameters workerParams) {
              return new CommandCommentUploadWorker(appContext, workerParams, singletonCImpl.commandsApi(), singletonCImpl.appStateServiceProvider.get(), singletonCImpl.notificationsServiceProvider.get());
            }
          };

          case 1: // net.lanlatia.odinn.common.data.AuthInterceptor 
          // Reads preferences from provider id 2; because both are cached, the first
          // AuthInterceptor request also creates the shared SharedPreferences if nothing else has
          // yet.
          return (T) new AuthInterceptor(singletonCImpl.providesDefaultPreferencesProvider.get());

          case 2: // android.content.SharedPreferences 
          // The application context comes from the context module; the preferences module decides
          // which preferences file is opened.
          return (T) PreferencesModule_ProvidesDefaultPreferencesFactory.providesDefaultPreferences(singletonCImpl.preferencesModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // okhttp3.logging.HttpLoggingInterceptor 
          // Created once and then installed into both the secured and the twins client, so one
          // logging configuration applies to both.
          return (T) NetworkingModule_ProvideLoggingInterceptorFactory.provideLoggingInterceptor(singletonCImpl.networkingModule);

          case 4: // net.lanlatia.odinn.common.services.AppStateService 
          // Receives its scope from providesCoroutineScopeDef, one of the two scope methods used
          // in this graph; most services below use providesCoroutineScope instead.
          return (T) new AppStateService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeDefFactory.providesCoroutineScopeDef(singletonCImpl.coroutineModule));

          case 5: // net.lanlatia.odinn.notifications.services.NotificationsService 
          // Trace of the first get(): this asks for LoraService (id 6), which asks for
          // SerialPortService (id 7) and preferences (id 2); NetworkStateService (id 8) then asks
          // for LoraService again and receives the cached instance built moments earlier.
          return (T) new NotificationsService(singletonCImpl.loraServiceProvider.get(), singletonCImpl.networkStateServiceProvider.get(), CoroutineModule_ProvidesCoroutineScopeDefFactory.providesCoroutineScopeDef(singletonCImpl.coroutineModule), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesDefaultPreferencesProvider.get());

          case 6: // net.lanlatia.odinn.lora.services.LoraService 
          // Depends on the serial port service and preferences; because it is cached,
          // NotificationsService, NetworkStateService, UserService, AuthRepository and
          // MainActivity all share this one LoraService.
          return (T) new LoraService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), singletonCImpl.serialPortServiceProvider.get(), singletonCImpl.providesDefaultPreferencesProvider.get());

          case 7: // net.lanlatia.odinn.lora.services.SerialPortService 
          // Built only with a coroutine scope; LoraService is its only consumer in this graph.
          return (T) new SerialPortService(CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule));

          case 8: // net.lanlatia.odinn.networkavailability.services.NetworkStateService 
          // Reads the cached LoraService, so creating the network state service first also builds
          // the LoRa and serial-port services.
          return (T) new NetworkStateService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), singletonCImpl.loraServiceProvider.get());

          case 9: // net.lanlatia.odinn.helmet.serial.HelmetController 
          // First use fans out widely: UserService (id 11) needs usersApi(), so building the
          // helmet controller also constructs a secured Retrofit, the AuthInterceptor, preferences
          // and the notification, network and LoRa services.
          return (T) new HelmetController(singletonCImpl.communicationServiceProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.thermalImagerInteractorProvider.get(), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // net.lanlatia.odinn.helmet.serial.CommunicationService 
          return (T) new CommunicationService(CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // net.lanlatia.odinn.users.services.UserService 
          // Receives its own new UsersApi plus cached notification, preferences, network-state and
          // LoRa services; being cached itself, one UserService serves the whole graph.
          return (T) new UserService(singletonCImpl.usersApi(), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), singletonCImpl.notificationsServiceProvider.get(), singletonCImpl.providesDefaultPreferencesProvider.get(), singletonCImpl.networkStateServiceProvider.get(), singletonCImpl.loraServiceProvider.get());

          case 12: // net.lanlatia.odinn.helmet.serial.thermal.ThermalImagerInteractor 
          return (T) new ThermalImagerInteractor(CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule));

          case 13: // net.lanlatia.odinn.helmet.encoder.HelmetEncoderService 
          // Depends on the cached HelmetController, so the encoder and MainActivity share the
          // controller instance that helmetController() exposes.
          return (T) new HelmetEncoderService(singletonCImpl.helmetControllerProvider.get(), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesDefaultPreferencesProvider.get());

          case 14: // net.lanlatia.odinn.networkavailability.services.CommunicationManager 
          // Depends on PositioningService (id 15), so the first request for this manager also
          // builds positioning and its three repositories.
          return (T) new CommunicationManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeDefFactory.providesCoroutineScopeDef(singletonCImpl.coroutineModule), singletonCImpl.positioningServiceProvider.get(), singletonCImpl.networkStateServiceProvider.get(), singletonCImpl.providesDefaultPreferencesProvider.get());

          case 15: // net.lanlatia.odinn.positioning.services.PositioningService 
          // First creation can build four separate PositioningApi objects: one passed here and one
          // inside each of the zones, beacons and space repositories, if those are not yet cached.
          // A new LocalDbBeaconMapper is created here rather than taken from a provider.
          return (T) new PositioningService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeDefFactory.providesCoroutineScopeDef(singletonCImpl.coroutineModule), singletonCImpl.positioningApi(), singletonCImpl.bindZonesRepoProvider.get(), singletonCImpl.providesDefaultPreferencesProvider.get(), singletonCImpl.appStateServiceProvider.get(), singletonCImpl.userServiceProvider.get(), new LocalDbBeaconMapper(), singletonCImpl.bindBeaconsRepoProvider.get(), singletonCImpl.bindSpacesRepoProvider.get());

          case 16: // net.lanlatia.odinn.positioning.data.ZonesRepositoryImpl 
          // The two zone mappers come from cached bind providers, so every ZonesRepositoryImpl
          // build would reuse the same mapper pair; in practice only one is built, through
          // bindZonesRepoProvider.
          return (T) new ZonesRepositoryImpl(singletonCImpl.positioningApi(), singletonCImpl.zonesDao(), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), singletonCImpl.bindApiZoneMapperProvider.get(), singletonCImpl.bindLocalZoneMapperProvider.get());

          case 17: // net.lanlatia.odinn.common.data.LocalDatabase 
          // The only place the database is opened; since provider 17 is cached, all DAO helpers
          // share this single instance.
          return (T) LocalDbModule_ProvidesLocalDbFactory.providesLocalDb(singletonCImpl.localDbModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // net.lanlatia.odinn.positioning.data.ApiZonesMapper 
          return (T) new ApiZonesMapper();

          case 19: // net.lanlatia.odinn.positioning.data.LocalDbZonesMapper 
          return (T) new LocalDbZonesMapper();

          case 20: // net.lanlatia.odinn.positioning.data.BeaconsRepositoryImpl 
          // Gets its own BeaconDao and its own new LocalDbBeaconMapper; the space repository below
          // obtains a separate BeaconDao from the same database.
          return (T) new BeaconsRepositoryImpl(new LocalDbBeaconMapper(), singletonCImpl.positioningApi(), singletonCImpl.beaconDao());

          case 21: // net.lanlatia.odinn.positioning.data.SpaceRepositoryImpl 
          return (T) new SpaceRepositoryImpl(singletonCImpl.positioningApi(), singletonCImpl.spaceDao(), singletonCImpl.beaconDao(), new LocalDbSpaceMapper());

          case 22: // net.lanlatia.odinn.camera.shot.services.CameraService 
          // Needs CommandsRepositoryImpl, so the first CameraService request (for example from
          // MainActivity injection) also constructs the command repository and everything it
          // depends on.
          return (T) new CameraService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), singletonCImpl.commandsRepositoryImplProvider.get());

          case 23: // net.lanlatia.odinn.commands.data.CommandsRepositoryImpl 
          // Takes twenty-two arguments whose order must follow the constructor. The first get()
          // fans out across most of the graph: the database and five of its DAOs, three APIs,
          // LoRa, positioning, notifications, network state, Firebase notifications, app state,
          // WorkManager and three mappers are all built if not already cached.
          return (T) new CommandsRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.commandsDao(), singletonCImpl.commandsApi(), singletonCImpl.machineLearningApi(), singletonCImpl.checklistsDao(), singletonCImpl.templatingDao(), singletonCImpl.zonesDao(), singletonCImpl.attributesApi(), singletonCImpl.loraServiceProvider.get(), singletonCImpl.positioningServiceProvider.get(), singletonCImpl.notificationsServiceProvider.get(), singletonCImpl.networkStateServiceProvider.get(), singletonCImpl.firebaseNotificationServiceProvider.get(), singletonCImpl.appStateServiceProvider.get(), singletonCImpl.bindZonesRepoProvider.get(), singletonCImpl.providesDefaultPreferencesProvider.get(), singletonCImpl.providesWorkManagerProvider.get(), singletonCImpl.bindLocalApiCommandMapperProvider.get(), singletonCImpl.bindLocalApiConfirmationMapperProvider.get(), singletonCImpl.bindLocalZoneMapperProvider.get(), CoroutineModule_ProvidesCoroutineScopeDefFactory.providesCoroutineScopeDef(singletonCImpl.coroutineModule), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule));

          case 24: // retrofit2.Retrofit 
          // Cached Retrofit built over the cached twins client, preferences and a Moshi from the
          // networking module; TwinsApi and AttributesApi both use it.
          return (T) NetworkingModule_ProvideTwinsRetrofitFactory.provideTwinsRetrofit(singletonCImpl.networkingModule, singletonCImpl.provideTwinsHttpClientProvider.get(), singletonCImpl.providesDefaultPreferencesProvider.get(), NetworkingModule_ProvidesMoshiFactory.providesMoshi(singletonCImpl.networkingModule));

          case 25: // okhttp3.OkHttpClient 
          // Built with a new HeadersInterceptor, preferences and the shared logging interceptor,
          // without the AuthInterceptor that the secured client carries.
          return (T) NetworkingModule_ProvideTwinsHttpClientFactory.provideTwinsHttpClient(singletonCImpl.networkingModule, new HeadersInterceptor(), singletonCImpl.providesDefaultPreferencesProvider.get(), singletonCImpl.provideLoggingInterceptorProvider.get());

          case 26: // net.lanlatia.odinn.notifications.services.FirebaseNotificationService 
          // Depends on the cached user and notification services; it is shared by
          // CommandsRepositoryImpl, RemoteHelpService and the Firebase messaging service.
          return (T) new FirebaseNotificationService(singletonCImpl.userServiceProvider.get(), singletonCImpl.notificationsServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeDefFactory.providesCoroutineScopeDef(singletonCImpl.coroutineModule));

          case 27: // androidx.work.WorkManager 
          // The project's WorkManager module turns the application context into the androidx
          // WorkManager that CommandsRepositoryImpl receives.
          return (T) WorkManager_ProvidesWorkManagerFactory.providesWorkManager(singletonCImpl.workManager, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 28: // net.lanlatia.odinn.commands.data.mappers.ApiCommandToLocalMapper 
          return (T) new ApiCommandToLocalMapper();

          case 29: // net.lanlatia.odinn.commands.data.mappers.ApiConfirmationToUiMapper 
          // The mapper holds the cached ZonesRepository, so confirmations map against the same
          // zone data the rest of the graph uses.
          return (T) new ApiConfirmationToUiMapper(singletonCImpl.bindZonesRepoProvider.get());

          case 30: // net.lanlatia.odinn.common.services.AudioManagerService 
          return (T) new AudioManagerService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesDefaultPreferencesProvider.get());

          case 31: // net.lanlatia.odinn.bluetooth_confirmation.service.BluetoothService 
          // Needs only the application context; cached, so every BluetoothConfirmationViewModel
          // shares it.
          return (T) new BluetoothService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 32: // net.lanlatia.odinn.updater.services.BriefingsService 
          // Receives its own new TemplatingApi plus the cached user service, command repository
          // and app state; login, main and briefing view models share this one instance.
          return (T) new BriefingsService(singletonCImpl.templatingApi(), singletonCImpl.userServiceProvider.get(), singletonCImpl.commandsRepositoryImplProvider.get(), singletonCImpl.appStateServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule));

          case 33: // net.lanlatia.odinn.process.common.domain.repository.ProcessRepository 
          // Gets a newly built TemplatingApi but the cached ProcessApi (id 34), so only the
          // process API is shared with other consumers.
          return (T) ProcessModule_ProvideProcessCreateRepositoryFactory.provideProcessCreateRepository(singletonCImpl.processModule, singletonCImpl.templatingApi(), singletonCImpl.providesProcessCreateApiProvider.get());

          case 34: // net.lanlatia.odinn.process.common.data.remote.ProcessApi 
          // Cached, so ProcessApi's secured Retrofit is built once even though securedRetrofit()
          // itself is uncached.
          return (T) ProcessModule_ProvidesProcessCreateApiFactory.providesProcessCreateApi(singletonCImpl.processModule, singletonCImpl.securedRetrofit());

          case 35: // net.lanlatia.odinn.machine_learning.common.data.repository.MachineLearningRepositoryImpl 
          // Cached repository over its own MachineLearningApi; the sensor confirm service and two
          // view models share it.
          return (T) new MachineLearningRepositoryImpl(singletonCImpl.machineLearningApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule));

          case 36: // net.lanlatia.odinn.commands.data.CommandsRepositoryLegacy 
          // Built with its own CommandsApi, separate from the one inside CommandsRepositoryImpl.
          return (T) new CommandsRepositoryLegacy(CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), singletonCImpl.commandsApi());

          case 37: // net.lanlatia.odinn.remotehelp.services.RemoteHelpService 
          // The only caller of remotehelpWSAction(); it also receives the remote-help JSON
          // instance and its own RemoteHelpApi, and is cached so MainViewModel, CommandViewModel
          // and RemoteHelpViewModel share it.
          return (T) new RemoteHelpService(singletonCImpl.remotehelpWSAction(), singletonCImpl.firebaseNotificationServiceProvider.get(), singletonCImpl.userServiceProvider.get(), RemoteHelpModule_ProvidesJsonFactory.providesJson(singletonCImpl.remoteHelpModule), singletonCImpl.remoteHelpApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule));

          case 38: // net.lanlatia.odinn.machine_learning.sensors.services.SensorsCommandDelegate 
          // Combines the cached merged-confirm and transfer services; both of those hold the same
          // cached SensorsRepository.
          return (T) new SensorsCommandDelegate(singletonCImpl.sensorsMergedConfirmServiceProvider.get(), singletonCImpl.sensorsTransferServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 39: // net.lanlatia.odinn.machine_learning.sensors.services.confirm.merged.SensorsMergedConfirmService 
          return (T) new SensorsMergedConfirmService(singletonCImpl.bindSensorsRepositoryProvider.get(), singletonCImpl.machineLearningRepositoryImplProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 40: // net.lanlatia.odinn.machine_learning.sensors.data.repository.SensorsRepositoryImpl 
          // Its two mappers come from cached bind providers, and the repository itself is only
          // reached through the cached SensorsRepository binding.
          return (T) new SensorsRepositoryImpl(CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), singletonCImpl.sensorsDao(), singletonCImpl.bindApiSensorsMapperProvider.get(), singletonCImpl.bindLocalSensorsMapperProvider.get());

          case 41: // net.lanlatia.odinn.machine_learning.sensors.data.mappers.ApiSensorsMapper 
          return (T) new ApiSensorsMapper();

          case 42: // net.lanlatia.odinn.machine_learning.sensors.data.mappers.LocalDbSensorsMapper 
          return (T) new LocalDbSensorsMapper();

          case 43: // net.lanlatia.odinn.machine_learning.sensors.services.SensorsTransferService 
          // Shares the cached SensorsRepository with the merged-confirm service and
          // SensorsBleConfirmationViewModel.
          return (T) new SensorsTransferService(singletonCImpl.bindSensorsRepositoryProvider.get(), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule));

          case 44: // net.lanlatia.odinn.settings.domain.interactor.SettingsInteractorImpl 
          // Two settings mappers are created directly here, but since the interactor is cached
          // through its bind provider they are created only once.
          return (T) new SettingsInteractorImpl(new ApiSettingsToUiMapper(), new ApiEntityNameToUiMapper(), singletonCImpl.bindSettingsRepositoryProvider.get());

          case 45: // net.lanlatia.odinn.settings.data.repository.SettingsRepositoryImpl 
          // Reads the cached SettingsApi (id 46), so the repository and any other holder share one
          // API object.
          return (T) new SettingsRepositoryImpl(singletonCImpl.providesSettingsApiProvider.get());

          case 46: // net.lanlatia.odinn.settings.data.remote.SettingsApi 
          return (T) SettingsModule_ProvidesSettingsApiFactory.providesSettingsApi(singletonCImpl.settingsModule, singletonCImpl.securedRetrofit());

          case 47: // net.lanlatia.odinn.common.services.SpeechRecognitionService 
          return (T) new SpeechRecognitionService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 48: // net.lanlatia.odinn.login.data.AuthRepository 
          // Receives the same cached AuthInterceptor that securedOkHttpClient installs, so the
          // repository and the secured client operate on one interceptor object.
          return (T) new AuthRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), singletonCImpl.authApi(), singletonCImpl.authInterceptorProvider.get(), singletonCImpl.providesDefaultPreferencesProvider.get(), singletonCImpl.appStateServiceProvider.get(), singletonCImpl.networkStateServiceProvider.get(), singletonCImpl.loraServiceProvider.get(), singletonCImpl.notificationsServiceProvider.get());

          case 49: // net.lanlatia.odinn.templates.data.TemplatesRepositoryImpl 
          // Twelve dependencies, including six template mappers from cached bind providers and a
          // new TemplatingApi; it is itself cached through bindTemplatingRepoProvider.
          return (T) new TemplatesRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesDefaultPreferencesProvider.get(), singletonCImpl.templatingApi(), singletonCImpl.templatingDao(), singletonCImpl.zonesDao(), singletonCImpl.bindZonesRepoProvider.get(), singletonCImpl.bindApiItemTemplateVersionMapperProvider.get(), singletonCImpl.bindLocalApiCommandTemplateMapperProvider.get(), singletonCImpl.bindLocalApiConfirmationTemplateToLocalMapperProvider.get(), singletonCImpl.bindLocalApiStandardCommentMapperProvider.get(), singletonCImpl.bindLocalApiFileMapperProvider.get(), singletonCImpl.bindLocalApiBarcodeMapperProvider.get());

          case 50: // net.lanlatia.odinn.templates.data.mappers.ApiItemTemplateVersionMapper 
          return (T) new ApiItemTemplateVersionMapper();

          case 51: // net.lanlatia.odinn.templates.data.mappers.ApiCommandTemplateToLocalMapper 
          return (T) new ApiCommandTemplateToLocalMapper();

          case 52: // net.lanlatia.odinn.templates.data.mappers.ApiConfirmationTemplateToLocalMapper 
          return (T) new ApiConfirmationTemplateToLocalMapper();

          case 53: // net.lanlatia.odinn.templates.data.mappers.ApiStandardCommentToLocalMapper 
          return (T) new ApiStandardCommentToLocalMapper();

          case 54: // net.lanlatia.odinn.templates.data.mappers.ApiFileToLocalMapper 
          return (T) new ApiFileToLocalMapper();

          case 55: // net.lanlatia.odinn.templates.data.mappers.ApiBarcodeToLocalMapper 
          return (T) new ApiBarcodeToLocalMapper();

          case 56: // net.lanlatia.odinn.new_commands.data.NewCommandRepositoryImpl 
          // Builds on a new CommandsApi and three DAOs from the shared database, plus the cached
          // command mapper also used by CommandsRepositoryImpl.
          return (T) new NewCommandRepositoryImpl(singletonCImpl.commandsApi(), singletonCImpl.templatingDao(), singletonCImpl.bindLocalApiCommandMapperProvider.get(), singletonCImpl.commandsDao(), singletonCImpl.checklistsDao());

          case 57: // net.lanlatia.odinn.notifications.domain.NotificationsRepository 
          // Wraps the cached NotificationsApi (id 58); the repository itself is cached, so
          // NotificationListViewModel instances share it.
          return (T) NotificationsModule_ProvideNotificationsRepositoryFactory.provideNotificationsRepository(singletonCImpl.notificationsModule, singletonCImpl.providesNotificationsApiProvider.get());

          case 58: // net.lanlatia.odinn.notifications.data.remote.NotificationsApi 
          return (T) NotificationsModule_ProvidesNotificationsApiFactory.providesNotificationsApi(singletonCImpl.notificationsModule, singletonCImpl.securedRetrofit());

          case 59: // net.lanlatia.odinn.player.mvi.PlayerStore 
          // Combines the cached reducer and middleware, so the store and any other holder of those
          // two objects see the same instances.
          return (T) PlayerModuleMVI_ProvidePlayerStoreFactory.providePlayerStore(singletonCImpl.playerModuleMVI, singletonCImpl.providePlayerReducerProvider.get(), singletonCImpl.providePlayerMiddleWareProvider.get());

          case 60: // net.lanlatia.odinn.player.mvi.PlayerReducer 
          return (T) PlayerModuleMVI_ProvidePlayerReducerFactory.providePlayerReducer(singletonCImpl.playerModuleMVI);

          case 61: // net.lanlatia.odinn.player.mvi.PlayerMiddleware 
          return (T) PlayerModuleMVI_ProvidePlayerMiddleWareFactory.providePlayerMiddleWare(singletonCImpl.playerModuleMVI);

          case 62: // net.lanlatia.odinn.process.common.data.repository.TwinRepository 
          // Wraps the cached TwinsApi, which travels over the twins Retrofit rather than the
          // secured one.
          return (T) TwinsModule_ProvidesTwinsRepositoryFactory.providesTwinsRepository(singletonCImpl.twinsModule, singletonCImpl.providesTwinsApiProvider.get());

          case 63: // net.lanlatia.odinn.process.common.data.remote.TwinsApi 
          // Uses the cached twins Retrofit; together with attributesApi() it is one of two
          // consumers of that Retrofit shown here.
          return (T) TwinsModule_ProvidesTwinsApiFactory.providesTwinsApi(singletonCImpl.twinsModule, singletonCImpl.provideTwinsRetrofitProvider.get());

          case 64: // net.lanlatia.odinn.camera.video.service.VideoService 
          // Cached, so VideoViewModel and SensorsBleConfirmationViewModel share one VideoService.
          return (T) new VideoService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule));

          case 65: // net.lanlatia.odinn.common.services.PermissionChecker 
          return (T) new PermissionChecker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only when a provider was created with an id that has no case; the
          // AssertionError carries the id, for example 66.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds activity-retained components; a SavedStateHandleHolder must be supplied before build().
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // Rejects null at once, so build() only has to check whether the holder was set at all.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException naming SavedStateHandleHolder if the setter was never called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Component that outlives individual activity instances and holds only the retained lifecycle;
   * every activity component created from it shares that lifecycle object and the root singletons.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Alias for this, handed to SwitchingProvider and activity builders so they can reach back to
     * this retained component.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonCImpl = singletonCImpl;

      // The holder is passed to initialize but no provider reads it, so it is not kept in a field.
      initialize(savedStateHandleHolder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolder) {
      // The retained lifecycle is cached per retained component: repeated
      // getActivityRetainedLifecycle() calls on one component return one object, while separate
      // components each get their own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new activity builder each call; all activities built from it share this retained
      // component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Hilt reads this to dispatch clear events; the first call creates the lifecycle through
      // case 0.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch pattern as the root provider, limited to the single retained-scope binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 throws with the id attached.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds activity components; the Activity instance must be supplied before build().
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null is rejected immediately rather than at build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Throws IllegalStateException naming Activity if activity(...) was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Per-activity component: it injects MainActivity, supplies the ViewModel factory parts for its
   * activity, and hands out fragment and view builders. It keeps no providers of its own; every
   * injected object except PingService comes from the root graph.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Alias for this, passed to fragment and view builders so their components can reach this
     * activity component.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * The activity argument is accepted but not stored, since no binding in this component reads
     * it.
     */
    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Called by Hilt when MainActivity is created; delegates to injectMainActivity2.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Pairs the set of ViewModel keys with a new ViewModelCBuilder tied to the retained component;
     * Hilt's factory builds only ViewModels whose key is in that set through that builder. A new
     * factory object is returned on each call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Holds 42 keys, one from each ViewModel's key module; the same 42 ViewModels appear as map
     * keys in ViewModelCImpl.getHiltViewModelMap, and adding a ViewModel means adding it in both
     * places.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(BluetoothConfirmationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BriefingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BrigadeCreateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BrigadeDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BrigadesListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CameraMlViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CameraViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChecklistViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CommandDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CommandFileListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CommandViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CommentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FilePreviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HelmetTestingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NewCommandViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NfcConfirmationVM_HiltModules_KeyModule_ProvideFactory.provide(), NoteConfirmationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NotificationListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ObjectCreateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ObjectDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ObjectListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PhotoEditViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlayerVM_HiltModules_KeyModule_ProvideFactory.provide(), ProcessCreateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProcessDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProcessListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RemoteHelpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SensorsBleConfirmationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SensorsBleListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SensorsWearOsConfirmationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ServerPreferencesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ThermalViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UpdaterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UserCreateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UserEditViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UserListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VideoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WorkMapViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder per call; each ViewModel component built from it gets its own
      // SavedStateHandle and lifecycle.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment components built here keep this activity component as their parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Not cached: each call builds a new PingService with a new PingApi, so every MainActivity
     * injection receives its own PingService, unlike the cached services injected alongside it.
     */
    private PingService pingService() {
      return new PingService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), singletonCImpl.networkStateServiceProvider.get(), singletonCImpl.appStateServiceProvider.get(), singletonCImpl.loraServiceProvider.get(), singletonCImpl.pingApi());
    }

    /**
     * Injects fields declared by the EventsInterceptorActivity base class before MainActivity's
     * own fields. Asking for CameraService and CommunicationManager here can build
     * CommandsRepositoryImpl, positioning and much of the network stack on first launch, since
     * they are created on demand.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      // The controller is the cached instance, the same one helmetController() returns and the
      // helmet view models receive.
      EventsInterceptorActivity_MembersInjector.injectHelmetController(instance, singletonCImpl.helmetControllerProvider.get());
      // The base activity receives the providesCoroutineScopeDef scope, while MainActivity's own
      // injected services were built with either scope method.
      EventsInterceptorActivity_MembersInjector.injectAppScope(instance, CoroutineModule_ProvidesCoroutineScopeDefFactory.providesCoroutineScopeDef(singletonCImpl.coroutineModule));
      MainActivity_MembersInjector.injectLoraService(instance, singletonCImpl.loraServiceProvider.get());
      MainActivity_MembersInjector.injectCommunicationManager(instance, singletonCImpl.communicationManagerProvider.get());
      MainActivity_MembersInjector.injectAppStateService(instance, singletonCImpl.appStateServiceProvider.get());
      MainActivity_MembersInjector.injectCameraService(instance, singletonCImpl.cameraServiceProvider.get());
      // The only non-singleton injected into MainActivity; a recreated activity gets a new
      // PingService.
      MainActivity_MembersInjector.injectPingService(instance, pingService());
      MainActivity_MembersInjector.injectSharedPrefs(instance, singletonCImpl.providesDefaultPreferencesProvider.get());
      MainActivity_MembersInjector.injectAudioManager(instance, singletonCImpl.audioManagerServiceProvider.get());
      MainActivity_MembersInjector.injectUserService(instance, singletonCImpl.userServiceProvider.get());
      MainActivity_MembersInjector.injectEncoderService(instance, singletonCImpl.helmetEncoderServiceProvider.get());
      MainActivity_MembersInjector.injectCommunicationService(instance, singletonCImpl.communicationServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builds view components; a View must be supplied before build().
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // Throws IllegalStateException naming View if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Holds references to its parent components only; it defines no bindings, and the View it was
   * built with is not stored.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Builds fragment components under the current activity; a Fragment must be supplied before
   * build().
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // Throws IllegalStateException naming Fragment if fragment(...) was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Fragment component with no bindings of its own; it forwards ViewModel factory requests to its
   * activity and can build view-with-fragment components.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Alias for this, handed to ViewWithFragmentCBuilder so those components keep this fragment as
     * their parent.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity, so fragments use the same key set and retained component as their
     * activity; each call still yields a new factory object.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder per call, carrying all three ancestor components.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Builds components for views inside a fragment; a View must be supplied before build().
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException naming View if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Holds references to its four ancestor components only; no bindings are declared and the View
   * is not kept.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Builds a ViewModel component; both a SavedStateHandle and a ViewModelLifecycle must be
   * supplied before build().
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is rejected at once; build() then only needs to check that the handle was set.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Checks the handle before the lifecycle, so when both are missing the exception names
     * SavedStateHandle.
     */
    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Per-ViewModel component: one is built for each ViewModel request, so its SavedStateHandle
   * belongs to that single ViewModel. Its providers build ViewModels from root singletons and root
   * helper methods.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    /**
     * Kept in a field because cases 3, 22 and 38 pass it to the brigade-details, object-details
     * and user-edit view models.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * None of these providers is wrapped in DoubleCheck, so each get() builds a new ViewModel;
     * keeping one alive is left to the ViewModelStore that asked for it.
     */
    private Provider<BluetoothConfirmationViewModel> bluetoothConfirmationViewModelProvider;

    private Provider<BriefingViewModel> briefingViewModelProvider;

    private Provider<BrigadeCreateViewModel> brigadeCreateViewModelProvider;

    private Provider<BrigadeDetailsViewModel> brigadeDetailsViewModelProvider;

    private Provider<BrigadesListViewModel> brigadesListViewModelProvider;

    private Provider<CameraMlViewModel> cameraMlViewModelProvider;

    private Provider<CameraViewModel> cameraViewModelProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private Provider<ChecklistViewModel> checklistViewModelProvider;

    private Provider<CommandDetailsViewModel> commandDetailsViewModelProvider;

    private Provider<CommandFileListViewModel> commandFileListViewModelProvider;

    private Provider<CommandViewModel> commandViewModelProvider;

    private Provider<CommentViewModel> commentViewModelProvider;

    private Provider<FilePreviewViewModel> filePreviewViewModelProvider;

    private Provider<HelmetTestingViewModel> helmetTestingViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<NewCommandViewModel> newCommandViewModelProvider;

    private Provider<NfcConfirmationVM> nfcConfirmationVMProvider;

    private Provider<NoteConfirmationViewModel> noteConfirmationViewModelProvider;

    private Provider<NotificationListViewModel> notificationListViewModelProvider;

    private Provider<ObjectCreateViewModel> objectCreateViewModelProvider;

    private Provider<ObjectDetailsViewModel> objectDetailsViewModelProvider;

    private Provider<ObjectListViewModel> objectListViewModelProvider;

    private Provider<PhotoEditViewModel> photoEditViewModelProvider;

    private Provider<PlayerVM> playerVMProvider;

    private Provider<ProcessCreateViewModel> processCreateViewModelProvider;

    private Provider<ProcessDetailsViewModel> processDetailsViewModelProvider;

    private Provider<ProcessListViewModel> processListViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RemoteHelpViewModel> remoteHelpViewModelProvider;

    private Provider<SensorsBleConfirmationViewModel> sensorsBleConfirmationViewModelProvider;

    private Provider<SensorsBleListViewModel> sensorsBleListViewModelProvider;

    private Provider<SensorsWearOsConfirmationViewModel> sensorsWearOsConfirmationViewModelProvider;

    private Provider<ServerPreferencesViewModel> serverPreferencesViewModelProvider;

    private Provider<ThermalViewModel> thermalViewModelProvider;

    private Provider<UpdaterViewModel> updaterViewModelProvider;

    private Provider<UserCreateViewModel> userCreateViewModelProvider;

    private Provider<UserEditViewModel> userEditViewModelProvider;

    private Provider<UserListViewModel> userListViewModelProvider;

    private Provider<VideoViewModel> videoViewModelProvider;

    private Provider<WorkMapViewModel> workMapViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      // The lifecycle argument is passed to initialize but no provider reads it, so it is not
      // stored.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Assigns one SwitchingProvider per ViewModel with ids 0 to 41; an id must match its case
     * label below, and a provider left unassigned would put a null value into the map.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.bluetoothConfirmationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.briefingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.brigadeCreateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.brigadeDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.brigadesListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.cameraMlViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.cameraViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.changePasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.checklistViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.commandDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.commandFileListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.commandViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.commentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.filePreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.helmetTestingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.newCommandViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.nfcConfirmationVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.noteConfirmationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.notificationListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.objectCreateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.objectDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.objectListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.photoEditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.playerVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.processCreateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.processDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.processListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.remoteHelpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.sensorsBleConfirmationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.sensorsBleListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.sensorsWearOsConfirmationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.serverPreferencesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.thermalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.updaterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.userCreateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.userEditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.userListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.videoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.workMapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
    }

    /**
     * Maps each ViewModel's fully qualified class name to its provider; the raw casts widen each
     * specific provider to Provider of ViewModel. The map is rebuilt on every call with an
     * expected size of 42, matching the 42 entries put, and a duplicate key would make
     * ImmutableMap's build() throw.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(42).put("net.lanlatia.odinn.bluetooth_confirmation.presentation.viewmodel.BluetoothConfirmationViewModel", ((Provider) bluetoothConfirmationViewModelProvider)).put("net.lanlatia.odinn.updater.viewmodels.BriefingViewModel", ((Provider) briefingViewModelProvider)).put("net.lanlatia.odinn.brigades.presentation.create.BrigadeCreateViewModel", ((Provider) brigadeCreateViewModelProvider)).put("net.lanlatia.odinn.brigades.presentation.details.BrigadeDetailsViewModel", ((Provider) brigadeDetailsViewModelProvider)).put("net.lanlatia.odinn.brigades.presentation.list.BrigadesListViewModel", ((Provider) brigadesListViewModelProvider)).put("net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlViewModel", ((Provider) cameraMlViewModelProvider)).put("net.lanlatia.odinn.camera.shot.presentation.viewmodels.CameraViewModel", ((Provider) cameraViewModelProvider)).put("net.lanlatia.odinn.users.presentation.change_password.ChangePasswordViewModel", ((Provider) changePasswordViewModelProvider)).put("net.lanlatia.odinn.checklists.viewmodels.ChecklistViewModel", ((Provider) checklistViewModelProvider)).put("net.lanlatia.odinn.process.details_command.presentation.CommandDetailsViewModel", ((Provider) commandDetailsViewModelProvider)).put("net.lanlatia.odinn.attachments.viewmodels.CommandFileListViewModel", ((Provider) commandFileListViewModelProvider)).put("net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel", ((Provider) commandViewModelProvider)).put("net.lanlatia.odinn.comments.presentation.viewmodels.CommentViewModel", ((Provider) commentViewModelProvider)).put("net.lanlatia.odinn.file_preview.presentation.FilePreviewViewModel", ((Provider) filePreviewViewModelProvider)).put("net.lanlatia.odinn.helmet.HelmetTestingViewModel", ((Provider) helmetTestingViewModelProvider)).put("net.lanlatia.odinn.login.presentation.viewmodels.LoginViewModel", ((Provider) loginViewModelProvider)).put("net.lanlatia.odinn.common.vm.MainViewModel", ((Provider) mainViewModelProvider)).put("net.lanlatia.odinn.new_commands.presentation.viewmodels.NewCommandViewModel", ((Provider) newCommandViewModelProvider)).put("net.lanlatia.odinn.nfc_confirmation.NfcConfirmationVM", ((Provider) nfcConfirmationVMProvider)).put("net.lanlatia.odinn.note.NoteConfirmationViewModel", ((Provider) noteConfirmationViewModelProvider)).put("net.lanlatia.odinn.notifications.presentation.NotificationListViewModel", ((Provider) notificationListViewModelProvider)).put("net.lanlatia.odinn.objects.presentation.create.ObjectCreateViewModel", ((Provider) objectCreateViewModelProvider)).put("net.lanlatia.odinn.objects.presentation.details.ObjectDetailsViewModel", ((Provider) objectDetailsViewModelProvider)).put("net.lanlatia.odinn.objects.presentation.list.ObjectListViewModel", ((Provider) objectListViewModelProvider)).put("net.lanlatia.odinn.camera.shot.presentation.viewmodels.PhotoEditViewModel", ((Provider) photoEditViewModelProvider)).put("net.lanlatia.odinn.player.PlayerVM", ((Provider) playerVMProvider)).put("net.lanlatia.odinn.process.create.presentation.ProcessCreateViewModel", ((Provider) processCreateViewModelProvider)).put("net.lanlatia.odinn.process.details_process.presentation.ProcessDetailsViewModel", ((Provider) processDetailsViewModelProvider)).put("net.lanlatia.odinn.process.list.presentation.ProcessListViewModel", ((Provider) processListViewModelProvider)).put("net.lanlatia.odinn.users.presentation.profile.ProfileViewModel", ((Provider) profileViewModelProvider)).put("net.lanlatia.odinn.remotehelp.vm.RemoteHelpViewModel", ((Provider) remoteHelpViewModelProvider)).put("net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.SensorsBleConfirmationViewModel", ((Provider) sensorsBleConfirmationViewModelProvider)).put("net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list.SensorsBleListViewModel", ((Provider) sensorsBleListViewModelProvider)).put("net.lanlatia.odinn.machine_learning.sensors.presentation.wearos.SensorsWearOsConfirmationViewModel", ((Provider) sensorsWearOsConfirmationViewModelProvider)).put("net.lanlatia.odinn.preferences.presentation.ServerPreferencesViewModel", ((Provider) serverPreferencesViewModelProvider)).put("net.lanlatia.odinn.thermal.vm.ThermalViewModel", ((Provider) thermalViewModelProvider)).put("net.lanlatia.odinn.updater.UpdaterViewModel", ((Provider) updaterViewModelProvider)).put("net.lanlatia.odinn.users.presentation.create.UserCreateViewModel", ((Provider) userCreateViewModelProvider)).put("net.lanlatia.odinn.users.presentation.edit.UserEditViewModel", ((Provider) userEditViewModelProvider)).put("net.lanlatia.odinn.users.presentation.list.UserListViewModel", ((Provider) userListViewModelProvider)).put("net.lanlatia.odinn.camera.video.presentation.viewmodels.VideoViewModel", ((Provider) videoViewModelProvider)).put("net.lanlatia.odinn.work_map.WorkMapViewModel", ((Provider) workMapViewModelProvider)).build();
    }

    /**
     * Empty because none of the ViewModels here is built through an assisted factory; all of them
     * come from the map above.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<String, Object>of();
    }

    /**
     * Same id-switch pattern as the root provider, with access to this component's
     * SavedStateHandle as well as the root graph.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // net.lanlatia.odinn.bluetooth_confirmation.presentation.viewmodel.BluetoothConfirmationViewModel 
          // Each ViewModel case builds a new object, but the services passed in are root
          // singletons, so two BluetoothConfirmationViewModel instances share one
          // BluetoothService.
          return (T) new BluetoothConfirmationViewModel(singletonCImpl.bluetoothServiceProvider.get());

          case 1: // net.lanlatia.odinn.updater.viewmodels.BriefingViewModel 
          return (T) new BriefingViewModel(singletonCImpl.briefingsServiceProvider.get());

          case 2: // net.lanlatia.odinn.brigades.presentation.create.BrigadeCreateViewModel 
          return (T) new BrigadeCreateViewModel(singletonCImpl.provideProcessCreateRepositoryProvider.get(), singletonCImpl.notificationsServiceProvider.get());

          case 3: // net.lanlatia.odinn.brigades.presentation.details.BrigadeDetailsViewModel 
          // The only difference from the create and list variants is the SavedStateHandle, which
          // is this component's own handle and so belongs to this ViewModel alone.
          return (T) new BrigadeDetailsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideProcessCreateRepositoryProvider.get(), singletonCImpl.notificationsServiceProvider.get());

          case 4: // net.lanlatia.odinn.brigades.presentation.list.BrigadesListViewModel 
          return (T) new BrigadesListViewModel(singletonCImpl.provideProcessCreateRepositoryProvider.get(), singletonCImpl.notificationsServiceProvider.get());

          case 5: // net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlViewModel 
          // Both repositories, the notification service and the camera service are cached, so this
          // view model works on the same command and machine-learning state as the camera and
          // sensor screens.
          return (T) new CameraMlViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), singletonCImpl.notificationsServiceProvider.get(), singletonCImpl.commandsRepositoryImplProvider.get(), singletonCImpl.machineLearningRepositoryImplProvider.get(), singletonCImpl.cameraServiceProvider.get());

          case 6: // net.lanlatia.odinn.camera.shot.presentation.viewmodels.CameraViewModel 
          // Gets a templating DAO fresh from the shared database alongside the cached
          // CameraService and command repository.
          return (T) new CameraViewModel(CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule), singletonCImpl.commandsRepositoryImplProvider.get(), singletonCImpl.templatingDao(), singletonCImpl.cameraServiceProvider.get());

          case 7: // net.lanlatia.odinn.users.presentation.change_password.ChangePasswordViewModel 
          // Receives a new UserRepository built over a new UsersApi, while the UserService it also
          // receives is the cached one.
          return (T) new ChangePasswordViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.userRepository(), singletonCImpl.notificationsServiceProvider.get());

          case 8: // net.lanlatia.odinn.checklists.viewmodels.ChecklistViewModel 
          // Receives its own newly built CommandsApi in addition to the cached
          // CommandsRepositoryImpl, which holds a different CommandsApi instance.
          return (T) new ChecklistViewModel(singletonCImpl.commandsApi(), singletonCImpl.commandsRepositoryImplProvider.get(), singletonCImpl.notificationsServiceProvider.get(), singletonCImpl.checklistsDao(), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule));

          case 9: // net.lanlatia.odinn.process.details_command.presentation.CommandDetailsViewModel 
          return (T) new CommandDetailsViewModel(singletonCImpl.provideProcessCreateRepositoryProvider.get(), singletonCImpl.notificationsServiceProvider.get());

          case 10: // net.lanlatia.odinn.attachments.viewmodels.CommandFileListViewModel 
          return (T) new CommandFileListViewModel(singletonCImpl.commandsRepositoryImplProvider.get());

          case 11: // net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel 
          // Ten dependencies, all cached singletons, including both the current and the legacy
          // command repositories, remote help, audio, sensor delegate and settings interactor.
          return (T) new CommandViewModel(singletonCImpl.positioningServiceProvider.get(), singletonCImpl.commandsRepositoryImplProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.cameraServiceProvider.get(), singletonCImpl.notificationsServiceProvider.get(), singletonCImpl.commandsRepositoryLegacyProvider.get(), singletonCImpl.remoteHelpServiceProvider.get(), singletonCImpl.audioManagerServiceProvider.get(), singletonCImpl.sensorsCommandDelegateProvider.get(), singletonCImpl.bindSettingsInteractorProvider.get());

          case 12: // net.lanlatia.odinn.comments.presentation.viewmodels.CommentViewModel 
          // Combines the cached speech and command services with two DAOs taken fresh from the
          // shared database.
          return (T) new CommentViewModel(singletonCImpl.speechRecognitionServiceProvider.get(), singletonCImpl.commandsRepositoryImplProvider.get(), singletonCImpl.templatingDao(), singletonCImpl.checklistsDao(), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule));

          case 13: // net.lanlatia.odinn.file_preview.presentation.FilePreviewViewModel 
          // Needs only the application context.
          return (T) new FilePreviewViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // net.lanlatia.odinn.helmet.HelmetTestingViewModel 
          // Shares the cached communication service and helmet controller with MainActivity and
          // the thermal view model.
          return (T) new HelmetTestingViewModel(singletonCImpl.communicationServiceProvider.get(), singletonCImpl.helmetControllerProvider.get());

          case 15: // net.lanlatia.odinn.login.presentation.viewmodels.LoginViewModel 
          // First creation can pull in much of the graph: AuthRepository, the command repository
          // and BriefingsService all fan out to the network, database and notification services if
          // not yet cached.
          return (T) new LoginViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.loraServiceProvider.get(), singletonCImpl.commandsRepositoryImplProvider.get(), singletonCImpl.notificationsServiceProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.appStateServiceProvider.get(), singletonCImpl.providesDefaultPreferencesProvider.get(), singletonCImpl.checklistsDao(), singletonCImpl.briefingsServiceProvider.get(), CoroutineModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(singletonCImpl.coroutineModule));

          case 16: // net.lanlatia.odinn.common.vm.MainViewModel 
          // Eleven cached dependencies; templates come through the cached TemplatesRepository
          // binding rather than the concrete implementation provider.
          return (T) new MainViewModel(singletonCImpl.positioningServiceProvider.get(), singletonCImpl.networkStateServiceProvider.get(), singletonCImpl.bindTemplatingRepoProvider.get(), singletonCImpl.notificationsServiceProvider.get(), singletonCImpl.loraServiceProvider.get(), singletonCImpl.providesDefaultPreferencesProvider.get(), singletonCImpl.appStateServiceProvider.get(), singletonCImpl.remoteHelpServiceProvider.get(), singletonCImpl.audioManagerServiceProvider.get(), singletonCImpl.briefingsServiceProvider.get(), singletonCImpl.bindSettingsInteractorProvider.get());

          case 17: // net.lanlatia.odinn.new_commands.presentation.viewmodels.NewCommandViewModel 
          // Receives the cached NewCommandRepository binding and also a new UsersApi built just
          // for this view model.
          return (T) new NewCommandViewModel(singletonCImpl.bindNewCommandRepositoryProvider.get(), singletonCImpl.templatingDao(), singletonCImpl.notificationsServiceProvider.get(), singletonCImpl.bindSettingsInteractorProvider.get(), singletonCImpl.usersApi());

          case 18: // net.lanlatia.odinn.nfc_confirmation.NfcConfirmationVM 
          // Each NfcConfirmationVM gets a new store from nfcConfirmationStore(), so NFC state is
          // not shared between instances.
          return (T) new NfcConfirmationVM(singletonCImpl.nfcConfirmationStore(), singletonCImpl.commandsRepositoryImplProvider.get());

          case 19: // net.lanlatia.odinn.note.NoteConfirmationViewModel 
          return (T) new NoteConfirmationViewModel(singletonCImpl.commandsRepositoryImplProvider.get());

          case 20: // net.lanlatia.odinn.notifications.presentation.NotificationListViewModel 
          // The notifications repository is cached, so all notification list view models read
          // through one repository.
          return (T) new NotificationListViewModel(singletonCImpl.provideNotificationsRepositoryProvider.get());

          case 21: // net.lanlatia.odinn.objects.presentation.create.ObjectCreateViewModel 
          return (T) new ObjectCreateViewModel(singletonCImpl.provideProcessCreateRepositoryProvider.get(), singletonCImpl.notificationsServiceProvider.get());

          case 22: // net.lanlatia.odinn.objects.presentation.details.ObjectDetailsViewModel 
          return (T) new ObjectDetailsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideProcessCreateRepositoryProvider.get(), singletonCImpl.notificationsServiceProvider.get());

          case 23: // net.lanlatia.odinn.objects.presentation.list.ObjectListViewModel 
          // Depends only on the cached ProcessRepository, unlike the create and details variants,
          // which also get the notification service.
          return (T) new ObjectListViewModel(singletonCImpl.provideProcessCreateRepositoryProvider.get());

          case 24: // net.lanlatia.odinn.camera.shot.presentation.viewmodels.PhotoEditViewModel 
          // Built with no dependencies.
          return (T) new PhotoEditViewModel();

          case 25: // net.lanlatia.odinn.player.PlayerVM 
          // Receives the cached PlayerStore and encoder service, so player state persists across
          // PlayerVM instances.
          return (T) new PlayerVM(singletonCImpl.providePlayerStoreProvider.get(), singletonCImpl.helmetEncoderServiceProvider.get());

          case 26: // net.lanlatia.odinn.process.create.presentation.ProcessCreateViewModel 
          // Combines the cached process repository with the cached twins repository, which talks
          // over the twins Retrofit.
          return (T) new ProcessCreateViewModel(singletonCImpl.provideProcessCreateRepositoryProvider.get(), singletonCImpl.providesTwinsRepositoryProvider.get(), singletonCImpl.notificationsServiceProvider.get());

          case 27: // net.lanlatia.odinn.process.details_process.presentation.ProcessDetailsViewModel 
          return (T) new ProcessDetailsViewModel(singletonCImpl.provideProcessCreateRepositoryProvider.get(), singletonCImpl.notificationsServiceProvider.get(), singletonCImpl.bindSettingsInteractorProvider.get());

          case 28: // net.lanlatia.odinn.process.list.presentation.ProcessListViewModel 
          // Also receives the shared preferences and user service, which the process details
          // variant does not get.
          return (T) new ProcessListViewModel(singletonCImpl.provideProcessCreateRepositoryProvider.get(), singletonCImpl.notificationsServiceProvider.get(), singletonCImpl.bindSettingsInteractorProvider.get(), singletonCImpl.providesDefaultPreferencesProvider.get(), singletonCImpl.userServiceProvider.get());

          case 29: // net.lanlatia.odinn.users.presentation.profile.ProfileViewModel 
          // Receives a new UserRepository each time, next to the cached command repository and
          // user service.
          return (T) new ProfileViewModel(singletonCImpl.commandsRepositoryImplProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.userRepository());

          case 30: // net.lanlatia.odinn.remotehelp.vm.RemoteHelpViewModel 
          // Shares the cached RemoteHelpService with MainViewModel and CommandViewModel.
          return (T) new RemoteHelpViewModel(singletonCImpl.remoteHelpServiceProvider.get(), singletonCImpl.audioManagerServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 31: // net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.SensorsBleConfirmationViewModel 
          // Seven dependencies; the sensors repository, merged-confirm service and video service
          // are the same cached objects the sensor delegate and video screens use.
          return (T) new SensorsBleConfirmationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.commandsRepositoryImplProvider.get(), singletonCImpl.notificationsServiceProvider.get(), singletonCImpl.sensorsMergedConfirmServiceProvider.get(), singletonCImpl.bindSensorsRepositoryProvider.get(), singletonCImpl.machineLearningRepositoryImplProvider.get(), singletonCImpl.videoServiceProvider.get());

          case 32: // net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list.SensorsBleListViewModel 
          // Needs only the application context and the cached PermissionChecker.
          return (T) new SensorsBleListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.permissionCheckerProvider.get());

          case 33: // net.lanlatia.odinn.machine_learning.sensors.presentation.wearos.SensorsWearOsConfirmationViewModel 
          // Uses the cached SensorsCommandDelegate, the same one CommandViewModel receives.
          return (T) new SensorsWearOsConfirmationViewModel(singletonCImpl.commandsRepositoryImplProvider.get(), singletonCImpl.sensorsCommandDelegateProvider.get(), singletonCImpl.notificationsServiceProvider.get());

          case 34: // net.lanlatia.odinn.preferences.presentation.ServerPreferencesViewModel 
          // Holds the shared SharedPreferences, so values it writes are read by every service that
          // received the same instance.
          return (T) new ServerPreferencesViewModel(singletonCImpl.providesDefaultPreferencesProvider.get());

          case 35: // net.lanlatia.odinn.thermal.vm.ThermalViewModel 
          // A new ThermalImagerUiAssembler is created per view model; the helmet services and
          // command repository are shared.
          return (T) new ThermalViewModel(new ThermalImagerUiAssembler(), singletonCImpl.communicationServiceProvider.get(), singletonCImpl.helmetControllerProvider.get(), singletonCImpl.commandsRepositoryImplProvider.get());

          case 36: // net.lanlatia.odinn.updater.UpdaterViewModel 
          // Receives a newly built TemplatingApi plus eight cached objects, including
          // AuthRepository and CommunicationManager.
          return (T) new UpdaterViewModel(singletonCImpl.bindTemplatingRepoProvider.get(), singletonCImpl.bindZonesRepoProvider.get(), singletonCImpl.communicationManagerProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.appStateServiceProvider.get(), singletonCImpl.networkStateServiceProvider.get(), singletonCImpl.authRepositoryProvider.get(), singletonCImpl.templatingApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 37: // net.lanlatia.odinn.users.presentation.create.UserCreateViewModel 
          return (T) new UserCreateViewModel(singletonCImpl.userRepository(), singletonCImpl.notificationsServiceProvider.get());

          case 38: // net.lanlatia.odinn.users.presentation.edit.UserEditViewModel 
          // Uses this component's SavedStateHandle, with a new UserRepository and the cached
          // notification service.
          return (T) new UserEditViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.userRepository(), singletonCImpl.notificationsServiceProvider.get());

          case 39: // net.lanlatia.odinn.users.presentation.list.UserListViewModel 
          return (T) new UserListViewModel(singletonCImpl.userRepository(), singletonCImpl.notificationsServiceProvider.get());

          case 40: // net.lanlatia.odinn.camera.video.presentation.viewmodels.VideoViewModel 
          // Shares the cached VideoService with the sensor confirmation screen.
          return (T) new VideoViewModel(singletonCImpl.videoServiceProvider.get(), singletonCImpl.commandsRepositoryImplProvider.get());

          case 41: // net.lanlatia.odinn.work_map.WorkMapViewModel 
          // Two mappers are created new for each view model, while the three repositories and
          // PositioningService are the cached ones.
          return (T) new WorkMapViewModel(singletonCImpl.bindSpacesRepoProvider.get(), new LocalDbSpaceMapper(), singletonCImpl.bindBeaconsRepoProvider.get(), new LocalDbBeaconMapper(), singletonCImpl.bindZonesRepoProvider.get(), singletonCImpl.positioningServiceProvider.get());

          // Reached only for an id outside 0 to 41; the AssertionError carries the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds service components; the Service instance must be supplied before build().
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Throws IllegalStateException naming Service if service(...) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Per-service component with no bindings of its own; injected fields are filled from the root
   * graph, and the Service argument is not kept.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * Called by Hilt for the Firebase messaging service; delegates to the method below.
     */
    @Override
    public void injectOdinnFirebaseMessagingService(
        OdinnFirebaseMessagingService odinnFirebaseMessagingService) {
      injectOdinnFirebaseMessagingService2(odinnFirebaseMessagingService);
    }

    /**
     * Fills the messaging service with the shared SharedPreferences and the cached
     * FirebaseNotificationService, the same instance that CommandsRepositoryImpl and
     * RemoteHelpService receive.
     */
    private OdinnFirebaseMessagingService injectOdinnFirebaseMessagingService2(
        OdinnFirebaseMessagingService instance) {
      OdinnFirebaseMessagingService_MembersInjector.injectPreferences(instance, singletonCImpl.providesDefaultPreferencesProvider.get());
      OdinnFirebaseMessagingService_MembersInjector.injectNotificationService(instance, singletonCImpl.firebaseNotificationServiceProvider.get());
      return instance;
    }
  }
}
