package net.lanlatia.odinn.commands.data

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import net.lanlatia.odinn.checklists.data.ChecklistsDao
import net.lanlatia.odinn.checklists.data.model.ApiChecklist
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.LocalDbCommand
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.common.di.ApplicationScopeDefault
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.domain.DomainMapper
import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.common.domain.ToUiMapper
import net.lanlatia.odinn.common.services.AppStateService
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.machine_learning.common.data.MachineLearningApi
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.notifications.services.FirebaseNotificationService
import net.lanlatia.odinn.notifications.services.NotificationsService
import net.lanlatia.odinn.positioning.data.LocalDbZone
import net.lanlatia.odinn.positioning.data.ZonesDao
import net.lanlatia.odinn.positioning.domain.model.Zone
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository
import net.lanlatia.odinn.positioning.services.PositioningService
import net.lanlatia.odinn.templates.data.TemplatingDao

@Singleton
class CommandsRepositoryImpl @Inject constructor(
  @ApplicationContext
  private val context: Context,
  private val commandsDao: CommandsDao,
  private val commandsApi: CommandsApi,
  private val machineLearningApi: MachineLearningApi,
  private val checklistsDao: ChecklistsDao,
  private val templatingDao: TemplatingDao,
  private val zonesDao: ZonesDao,
  private val attributesApi: AttributesApi,
  private val loraService: LoraService,
  private val positioningService: PositioningService,
  private val notificationsService: NotificationsService,
  private val networkState: NetworkStateService,
  private val firebaseNotificationService: FirebaseNotificationService,
  private val appStateService: AppStateService,
  private val zonesRepository: ZonesRepository,
  private val preferences: SharedPreferences,
  private val workManager: WorkManager,
  private val toLocalCommandMapper: ToLocalDbMapper<ApiCommand, LocalDbCommand>,
  private val toUiConfirmationMapper: ToUiMapper<ApiCommand.ApiCommandConfirmation, CommandConfirmationUI>,
  private val zoneMapper: DomainMapper<Zone, LocalDbZone>,
  @ApplicationScopeDefault
  private val appScope: CoroutineScope,
  @ApplicationScopeIO
  private val ioScope: CoroutineScope,
): CommandsRepository {

  /**
   * simpleName is null for anonymous classes, so this falls back to an empty tag.
   */
  private val TAG = CommandsRepositoryImpl::class.simpleName ?: ""

  private var currentCommandChecklistId: UUID? = null

  private var positioningEnabled = false

  private var retriesCount = 0

  private val _commandsRemaining = MutableStateFlow(0)
  /**
   * Only this class writes the count. Callers see it as a read-only StateFlow.
   */
  override val commandsRemaining: StateFlow<Int> = _commandsRemaining

  private val _hasNewCommands = MutableStateFlow(false)
  override val hasNewCommands = _hasNewCommands.asStateFlow()

  private val _commandInProgress = MutableStateFlow(false)
  private val commandInProgress: StateFlow<Boolean> = _commandInProgress

  private val _currentCommandCanBeClosed = MutableStateFlow(false)
  private val currentCommandCanBeClosed: StateFlow<Boolean> = _currentCommandCanBeClosed

  private val _confirmationUpdate = MutableStateFlow<ApiCommand.ApiCommandConfirmation?>(null)
  private val confirmationUpdate: StateFlow<ApiCommand.ApiCommandConfirmation?> = _confirmationUpdate

  private val _confirmations = MutableStateFlow<List<ApiCommand.ApiCommandConfirmation>?>(null)
  private val confirmations: StateFlow<List<ApiCommand.ApiCommandConfirmation>?> = _confirmations

  private val _barcode = MutableStateFlow<ApiCommand.ApiBarcode?>(null)
  private val barcode: StateFlow<ApiCommand.ApiBarcode?> = _barcode

  private val _checklist = MutableStateFlow<ApiChecklist?>(null)
  private val checklist: StateFlow<ApiChecklist?> = _checklist

  /**
   * Placeholder jobs keep these fields non-null before real work is assigned. Each placeholder has
   * no parent and runs nothing.
   */
  private var receiverJob: Job = Job()
  private var updatesJob: Job = Job()
  private var positionJob: Job = Job()
  private var listJob: Job = Job()

  private var currentCommandsSize = AtomicInteger(0)

  // Background collectors that live as long as the application scope
  init {

    // Each collector gets its own coroutine because collect suspends for as long as its flow is
    // active. Sharing one coroutine would stop the later collectors from ever starting.
    appScope.launch {
      zonesRepository.zone.collect(
        zoneCollector(
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

    appScope.launch {
      barcode.collect(
        barcodeCollector(
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

    // combine emits only after both sources have a value, then again whenever either one changes.
    // _confirmations starts at null, so the first emission pairs a null list with the current
    // command.
    appScope.launch {
      combine(
        _confirmations,
        LocalCommandState.currentCommand,
        confirmationCombiner(),
      ).collect(
        confirmationsCollector(
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

    appScope.launch {
      LocalCommandState.commandUI.collect(
        commandUICollector(
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

    appScope.launch {
      _confirmationUpdate.collect(
        confirmationUpdateCollector(
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

    // Passes this launch's own scope, so anything the collector starts in it is a child of this
    // coroutine and is cancelled along with it.
    appScope.launch {
      LocalCommandState.currentCommand.collect(
        currentCommandCollector(
          scope = this,
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

    appScope.launch {
      appStateService.currentStage.collect(
        stageCollector(
          repository = this@CommandsRepositoryImpl,
        )
      )
    }

  }

  /**
   * Kotlin runs property initializers and init blocks in declaration order, so this is assigned
   * only after every collector above has been launched. Code that runs during init must not read
   * it.
   */
  private val _tempPhotoStorage = MutableStateFlow<Uri?>(null)
  private val tempPhotoStorage: StateFlow<Uri?> = _tempPhotoStorage

}
