/*
 * Drives the app's data refresh and self-update. startUpdating chains refresh runs onto one Job,
 * fetches templates and zones in parallel, and moves the shared AppStateService from an
 * in-progress stage to a finished stage while toggling localUpdateInProgress. checkAppUpdate picks
 * the highest-build release and, if it is newer than the installed build, publishes it through
 * lastRelease and updateAvailable. downloadAppUpdate then streams that release to disk, reports
 * its percent, and finally emits an install Intent for the UI to launch. selectCompany and
 * updateBeforeLogin are entry points that start the refresh; updateBeforeLogin picks its stages by
 * network transport.
 */
package net.lanlatia.odinn.updater

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.BuildConfig
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.services.AppStages
import net.lanlatia.odinn.common.services.AppStateService
import net.lanlatia.odinn.login.data.AuthRepository
import net.lanlatia.odinn.networkavailability.services.CommunicationManager
import net.lanlatia.odinn.networkavailability.services.NetworkStateService
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository
import net.lanlatia.odinn.templates.data.Download
import net.lanlatia.odinn.templates.data.TemplatingApi
import net.lanlatia.odinn.templates.data.downloadToFileWithProgress
import net.lanlatia.odinn.templates.data.model.ApiReleases
import net.lanlatia.odinn.templates.domain.repositories.TemplatesRepository
import net.lanlatia.odinn.users.services.CustomEvent
import net.lanlatia.odinn.users.services.UserService
import timber.log.Timber

@HiltViewModel
class UpdaterViewModel @Inject constructor(
    val templatesRepository: TemplatesRepository,
    val zonesRepository: ZonesRepository,
    val communicationManager: CommunicationManager,
    val userService: UserService,
    private val appStateService: AppStateService,
    private val networkStatus: NetworkStateService,
    private val auth: AuthRepository,
    private val templatesApi: TemplatingApi,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Passed through unchanged from the repository, so the UI observes the repository's own
     * source.
     */
    val templatesLeftToUpdate = templatesRepository.getTemplatesToUpdateCount()

    /**
     * Written with .value inside viewModelScope coroutines; it is true from when a run gets past
     * its join until that run's fetches finish or fail.
     */
    private val _localUpdateInProgress = MutableLiveData(false)
    val localUpdateInProgress: LiveData<Boolean> = _localUpdateInProgress

    /**
     * Only checkAppUpdate sets this, and only to true; nothing in this class resets it to false.
     */
    private val _updateAvailable = MutableStateFlow<Boolean>(value = false)
    val updateAvailable: StateFlow<Boolean> = _updateAvailable


    /**
     * Stays null until a strictly newer build is found; its value is what the UI hands back to
     * downloadAppUpdate.
     */
    private val _lastRelease = MutableStateFlow<ApiReleases.Data?>(null)
    val lastRelease: StateFlow<ApiReleases.Data?> = _lastRelease

    /**
     * Null means no download is running; otherwise it holds the last percent reported. It is reset
     * to null on finish and on failure.
     */
    private val _updatePercent = MutableStateFlow<Int?>(null)
    val updatePercent: StateFlow<Int?> = _updatePercent

    /**
     * Never cleared here, and a StateFlow replays its latest value to new collectors, so a
     * collector that subscribes again sees the same install Intent again.
     */
    private val _updateIntent = MutableStateFlow<Intent?>(null)
    val updateIntent: StateFlow<Intent?> = _updateIntent

    /**
     * Starts as an already completed Job, so the first run's join returns at once and stopUpdater
     * is harmless before any run exists.
     */
    private var updater: Job = Job().apply { complete() }

    /**
     * The same stage stream that the changeState calls in this class write to.
     */
    val currentStage = appStateService.currentStage

    /**
     * HTML fragment whose red lead words are sized 18px; briefingHelmet carries the same markup at
     * 36px, so any wording change must be made in both.
     */
    val briefing = """<p>
    <span style="color: red; font-size: 18px;"><strong>НЕ</strong></span> приступай к работе: <br>- без инструктажа по охране труда; <br>- без спецодежды и средств индивидуальной защиты; <br>- не подготовив рабочее место; <br>- не оградив место производственных работ; <br></p>

<p>
    <span style="color: red; font-size: 18px;"><strong>НЕ</strong></span> нарушай технологию производства работ </p>

<p>
    <span style="color: red; font-size: 18px;"><strong>НЕ</strong></span> нарушай трудовую дисциплину <br></p>

<p>
    <span style="color: red; font-size: 18px;"><strong>НЕ</strong></span> нарушай правила внутреннего трудового распорядка <br></p>

<p>
    <span style="color: red; font-size: 18px;"><strong>НЕМЕДЛЕННО</strong></span> сообщи о случае травмирования или ухудшения самочувствия своему руководителю <br></p>

<p>
    <span style="color: red; font-size: 18px;"><strong>НЕ</strong></span> отвлекайся во время работы <br></p>

<p>
    <span style="color: red; font-size: 18px;"><strong>НЕ</strong></span> работай неисправным инструментом <br></p>

<p>
    <span style="color: red; font-size: 18px;"><strong>НЕ</strong></span> забывай сдавать спецодежду на химчистку <br></p>

<p>
    <span style="color: red; font-size: 18px;"><strong>НЕ</strong></span> захламляй свое рабочее место <br></p>

 <p>
    <span style="color: red; font-size: 18px;"><strong>НЕ</strong></span> будь равнодушным и не проходи мимо нарушений требований охраны труда <br></p>

 <p>
    <span style="color: red; font-size: 18px;"><strong>НЕ</strong></span> делай то, чему не обучен <br></p>
"""

    val briefingHelmet = """<p>
    <span style="color: red; font-size: 36px;"><strong>НЕ</strong></span> приступай к работе: <br>- без инструктажа по охране труда; <br>- без спецодежды и средств индивидуальной защиты; <br>- не подготовив рабочее место; <br>- не оградив место производственных работ; <br></p>

<p>
    <span style="color: red; font-size: 36px;"><strong>НЕ</strong></span> нарушай технологию производства работ </p>

<p>
    <span style="color: red; font-size: 36px;"><strong>НЕ</strong></span> нарушай трудовую дисциплину <br></p>

<p>
    <span style="color: red; font-size: 36px;"><strong>НЕ</strong></span> нарушай правила внутреннего трудового распорядка <br></p>

<p>
    <span style="color: red; font-size: 36px;"><strong>НЕМЕДЛЕННО</strong></span> сообщи о случае травмирования или ухудшения самочувствия своему руководителю <br></p>

<p>
    <span style="color: red; font-size: 36px;"><strong>НЕ</strong></span> отвлекайся во время работы <br></p>

<p>
    <span style="color: red; font-size: 36px;"><strong>НЕ</strong></span> работай неисправным инструментом <br></p>

<p>
    <span style="color: red; font-size: 36px;"><strong>НЕ</strong></span> забывай сдавать спецодежду на химчистку <br></p>

<p>
    <span style="color: red; font-size: 36px;"><strong>НЕ</strong></span> захламляй свое рабочее место <br></p>

 <p>
    <span style="color: red; font-size: 36px;"><strong>НЕ</strong></span> будь равнодушным и не проходи мимо нарушений требований охраны труда <br></p>

 <p>
    <span style="color: red; font-size: 36px;"><strong>НЕ</strong></span> делай то, чему не обучен <br></p>
"""

    /**
     * The defaults give the in-app refresh stages; updateBeforeLogin passes UpdatingDb and
     * ReadyToLogin instead. The run is started only from onOther, so when offline no run starts
     * and no stage changes.
     */
    fun startUpdating(
        inProgressState: AppStages = AppStages.LocalDbUpdateInProgress,
        finishedState: AppStages = AppStages.LocalDbUpdated,
    ) {
        networkStatus.handleMultipleTransports(onOffline = {}, onOther = {
            val previous = this.updater
            this.updater = viewModelScope.launch {
                // A run started before (e.g. before the company was chosen) finishes first: two runs at once store the same templates twice.
                previous.join()
                // Set only after the join, so the previous run's finally cannot clear the flag for
                // this run while it waits.
                _localUpdateInProgress.value = true
                appStateService.changeState(inProgressState)
                // The finally clears the flag even when a fetch throws or the job is cancelled. In
                // that case the finished stage below is skipped, and the app stays in
                // inProgressState.
                try {
                    // Both fetches are children of this launch, so an exception in either cancels
                    // the other and the whole run. The exception then surfaces from whichever
                    // await hits it first.
                    val templ = async { templatesRepository.updateTemplates() }
                    val zones = async { zonesRepository.getZones() }
                    zones.await()
                    templ.await()
                } finally {
                    _localUpdateInProgress.value = false
                }
                // Reached only when both awaits return normally.
                appStateService.changeState(finishedState)
                Timber.tag(TAG).d("TemplatesUpdated")
            }
        })
    }

    /**
     * Cancels only the newest run. A queued run that is still waiting in join is cancelled, but an
     * older run it was waiting for keeps going.
     */
    fun stopUpdater() {
        Timber.tag(TAG).d("Stop updater called!")
        updater.cancel()
    }

    /**
     * The event is sent and Wi-Fi management is started before the stage moves to ReadyForWork.
     */
    fun prepareForCommand() {
        userService.sendEvent(CustomEvent.InstructionViewed)
        communicationManager.startManagingWifi()
        appStateService.changeState(AppStages.ReadyForWork)
    }

    /**
     * The refresh starts one second after companyChosen returns. Because startUpdating chains onto
     * updater, any run still in progress completes first.
     */
    fun selectCompany(id: UUID) {
        viewModelScope.launch {
            userService.companyChosen(id)
            delay(1000)
            startUpdating()
        }
    }

    /**
     * runCatching turns a thrown network error into a failure, and andThen turns an unsuccessful
     * response into one through the mapper. Failures are ignored, so the flags keep their previous
     * values. Example with VERSION_CODE 42: builds [40, 43, 41] give latest 43, and 42 < 43, so it
     * is published. Builds [40, 42] give 42, which is returned on. An empty list makes maxByOrNull
     * null and returns early.
     */
    fun checkAppUpdate() {
        viewModelScope.launch {
            runCatching { templatesApi.getReleases() }
                .andThen { responseToResultMapper(it, ResponseError("Error getting releases")) }
                .onSuccess {
                    val latest = it.data.maxByOrNull { d -> d.build } ?: return@launch
                    // only releases with a build number above the installed one are offered as an update
                    if (BuildConfig.VERSION_CODE >= latest.build) return@launch
                    // The release is emitted before the flag, so UI reacting to updateAvailable
                    // finds lastRelease already set.
                    _lastRelease.emit(latest)
                    _updateAvailable.emit(true)
                }.onFailure { }
        }
    }


    /**
     * A null release is ignored. The files land in the app's external files directory, which
     * FileProvider must be able to expose.
     */
    fun downloadAppUpdate(release: ApiReleases.Data?) {
        if (release == null) return
        val destination = context.getExternalFilesDir(null)!!
        viewModelScope.launch {
            try {
            // Emitting 0 before the request lets the UI show the download as started right away.
            _updatePercent.emit(0)
            val data = templatesApi.getRelease(release.id)
            // Always written under the fixed name update.apk, which overwrites any earlier
            // download; the File built on Finished must use the same name.
            data.downloadToFileWithProgress(destination, "update.apk").collect { download ->
                when (download) {
                    is Download.Progress -> {
                        _updatePercent.emit(download.percent)
                    }

                    is Download.Finished -> {
                        // Cleared before the Intent is built, so the progress display ends once
                        // the file is complete.
                        _updatePercent.emit(null)
                        val path = File(destination, "update.apk")
                        Timber.tag(TAG).d(path.toString())
                        // The authority must match a FileProvider declared with a path covering
                        // this directory. Otherwise getUriForFile throws IllegalArgumentException,
                        // which the catch below logs.
                        val apkUri =
                            FileProvider.getUriForFile(
                                context,
                                "net.lanlatia.odinn.provider",
                                path
                            )
                        Timber.tag(TAG).d(apkUri.toString())


                        // FLAG_ACTIVITY_NEW_TASK lets the Intent start from a non-activity
                        // context. FLAG_GRANT_READ_URI_PERMISSION lets the installer read the
                        // content URI.
                        val promptInstall: Intent =
                            Intent(Intent.ACTION_VIEW).putExtra(
                                Intent.EXTRA_NOT_UNKNOWN_SOURCE,
                                true
                            ).setDataAndType(
                                apkUri,
                                "application/vnd.android.package-archive"
                            )
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        _updateIntent.emit(promptInstall)
                    }

                    else -> {}
                }
            }
            // Runs only after collect returns, which is after the flow has completed.
            Timber.tag(TAG).d("Starting download process")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "App update download did not complete")
                // Resets progress so the UI leaves the downloading state after an error.
                _updatePercent.emit(null)
            }
        }
    }

    /**
     * Offline and LoRa skip the refresh and go straight to ReadyToLogin. Any other transport calls
     * companyLogin, then runs the refresh, which ends on ReadyToLogin as well.
     */
    fun updateBeforeLogin() {
        networkStatus.handleMultipleTransports(
            onOffline = {
                appStateService.changeState(AppStages.ReadyToLogin)
            },
            onOther = {
                auth.companyLogin()
                startUpdating(AppStages.UpdatingDb, AppStages.ReadyToLogin)
            },
            onLora = {
                appStateService.changeState(AppStages.ReadyToLogin)
            }
        )
    }

    companion object {
        const val TAG = "UpdaterViewModel"
    }
}
