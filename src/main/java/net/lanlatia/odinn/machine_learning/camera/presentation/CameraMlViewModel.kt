/*
 * Runs camera-based machine-learning confirmation of a command. It builds an image analyzer and
 * feeds it camera frames, collecting the analyzer's results (and, in video mode, the frame
 * bitmaps). On a manual call or when a timer expires, it scores those results, saves them with
 * photo files and a timestamp, and marks the command confirmed or not. Call order matters: startMl
 * sets the analyzer, the confirmation and the type that confirm later reads, and the two state
 * flows tell the UI when confirming is allowed and whether ML is running.
 */
package net.lanlatia.odinn.machine_learning.camera.presentation

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import net.lanlatia.odinn.camera.shot.services.CameraService
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.commands.presentation.entities.MLConfirmationUi
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.presentation.events.EventQueue
import net.lanlatia.odinn.common.utils.bitmapToFile
import net.lanlatia.odinn.common.utils.createCalendarFromLong
import net.lanlatia.odinn.common.utils.toBitmap
import net.lanlatia.odinn.machine_learning.camera.services.AnalyzerModel
import net.lanlatia.odinn.machine_learning.camera.services.ImageAnalyzer
import net.lanlatia.odinn.machine_learning.camera.services.ImageAnalyzerResults
import net.lanlatia.odinn.machine_learning.camera.services.ResultAnalyzer
import net.lanlatia.odinn.machine_learning.camera.services.image_classification.ImageClassificationAnalyzer
import net.lanlatia.odinn.machine_learning.camera.services.object_recognition.ssd.SsdObjectRecognitionAnalyzer
import net.lanlatia.odinn.machine_learning.camera.services.object_recognition.yolo.YoloObjectRecognitionAnalyzer
import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository
import net.lanlatia.odinn.notifications.services.NotificationsService
import timber.log.Timber

/**
 * Shared mutable state is kept in plain fields; it is touched from viewModelScope coroutines and
 * from frame and result collectors launched there.
 */
@HiltViewModel
class CameraMlViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScopeIO val appScope: CoroutineScope,
    private val notificationsService: NotificationsService,
    private val commandsRepository: CommandsRepository,
    private val mlRepository: MachineLearningRepository,
    val cameraService: CameraService
) : ViewModel() {
    /**
     * Created in startMl and read by the frame collector, which skips frames while it is null.
     */
    private var imageAnalyzer: ImageAnalyzer? = null
    private var imageAnalyzerJob: Job? = null
    private var imageProxyJob: Job? = null

    /**
     * Null until startMl runs; confirm bails out early when it is still null.
     */
    private var mlConfirmation: MLConfirmationUi? = null
    /**
     * Epoch milliseconds at which frame observation began; used as the video timestamp and reset
     * to 0 after results are saved.
     */
    private var startTime = 0L
    /**
     * Every Result the analyzer emits is appended here; SHOT uses only the last one, other types
     * use them all.
     */
    private val imageAnalyzerResults = mutableListOf<ImageAnalyzerResults.Result>()
    private var confirmationType: CameraMlConfirmationType = CameraMlConfirmationType.SHOT

    private val _isConfirmEnabled = MutableStateFlow(true)
    val isConfirmEnabled = _isConfirmEnabled.asStateFlow()

    private val _isMlStarted = MutableStateFlow(false)
    val isMlStarted = _isMlStarted.asStateFlow()

    val events = EventQueue()

    /**
     * Filled only in VIDEO mode, with one bitmap per analysed frame; each becomes one saved file.
     */
    private val videoImages = mutableListOf<Bitmap>()

    /**
     * SHOT starts at once; VIDEO starts only when the current command has auto-start enabled and
     * an averageTime, so startTimer can derive a deadline; any other type waits for an explicit
     * startMl.
     */
    fun init(confirmationType: CameraMlConfirmationType, mlConfirmation: MLConfirmationUi) {
        when (confirmationType) {
            CameraMlConfirmationType.SHOT -> {
                startMl(confirmationType, mlConfirmation)
            }

            CameraMlConfirmationType.VIDEO -> {
                LocalCommandState.commandUI.value?.let {
                    if (it.isAutoStartEnabled && it.template.command.averageTime != null) {
                        startMl(confirmationType, mlConfirmation)
                    }
                }
            }

            else -> {
                // NOP
            }
        }
    }

    /**
     * Can be called by the UI or by the timer in startTimer; each call launches its own coroutine.
     */
    fun confirm() {
        viewModelScope.launch {
            // Stopping both collectors first freezes imageAnalyzerResults and videoImages before
            // they are read below.
            _isConfirmEnabled.value = false
            imageProxyJob?.cancel()
            imageAnalyzerJob?.cancel()

            val resultAnalyzer = ResultAnalyzer()
            // Reached when confirm runs before startMl; the flags are restored so the UI is not
            // left disabled.
            val mlConfirmationCopy = mlConfirmation ?: run {
                _isConfirmEnabled.value = true
                _isMlStarted.value = false
                return@launch
            }
            // With three collected results, SHOT scores a one-element list holding only the third,
            // while VIDEO scores all three; SHOT with none yields an empty list.
            val results = when (confirmationType) {
                CameraMlConfirmationType.SHOT -> imageAnalyzerResults.lastOrNull()?.let(::listOf)
                    ?: emptyList()

                else -> imageAnalyzerResults
            }
            // The stored weight and mlClassNumber are passed to ResultAnalyzer alongside the
            // results; its returned confidence, results and isConfirmed flag drive the save and
            // the status update below.
            val isConfirmed = resultAnalyzer.analyze(
                results,
                mlConfirmationCopy.weight,
                mlConfirmationCopy.mlClassNumber
            )
            // getPhotoImages and getImagesTimestamp read videoImages, startTime and
            // confirmationType, so this call must come before they are reset just below.
            mlRepository.saveCameraResults(
                confirmationId = mlConfirmationCopy.confirmationId,
                weight = isConfirmed.confidence,
                results = isConfirmed.results,
                photoFiles = getPhotoImages(mlConfirmationCopy, results),
                photoTimeStamp = getImagesTimestamp(results),
                error = null
            )

            videoImages.clear()
            startTime = 0
            if (isConfirmed.isConfirmed) {
                commandsRepository.updateMlConfirmationStatus(
                    UUID.fromString(mlConfirmationCopy.cmdId),
                    true
                )
            } else {
                // Failure path: the user is notified before the command's status is stored as not
                // confirmed.
                notificationsService.sendNotification(
                    "Ошибка",
                    "Команда не была подтверждена, попробуйте ещё раз"
                )
                commandsRepository.updateMlConfirmationStatus(
                    UUID.fromString(mlConfirmationCopy.cmdId),
                    false
                )
            }

            // Navigation happens after the status update on both paths.
            events.offerEvent(NavigateBack)

            _isConfirmEnabled.value = true
            _isMlStarted.value = false
        }
    }

    /**
     * Sets confirmationType and mlConfirmation first because every later step, including confirm,
     * reads them; confirming stays disabled until setup finishes.
     */
    fun startMl(type: CameraMlConfirmationType, mlConfirmation: MLConfirmationUi) {
        viewModelScope.launch {
            _isMlStarted.value = true
            _isConfirmEnabled.value = false
            confirmationType = type
            this@CameraMlViewModel.mlConfirmation = mlConfirmation

            // The model is constructed here as a remote Yolo model from modelId and modelUrl, so
            // the when picks the Yolo analyzer with access to the repository.
            imageAnalyzer = when (
                val model: AnalyzerModel =
                    AnalyzerModel.ObjectRecognitionModel.Yolo.Remote(mlConfirmation.modelId, mlConfirmation.modelUrl)
            ) {
                is AnalyzerModel.ImageClassificationModel -> ImageClassificationAnalyzer(model)
                is AnalyzerModel.ObjectRecognitionModel.Yolo -> YoloObjectRecognitionAnalyzer(
                    model,
                    mlRepository
                )

                is AnalyzerModel.ObjectRecognitionModel.SSD -> SsdObjectRecognitionAnalyzer(
                    model,
                    mlRepository
                )
            }.apply {
                // The analyzer is set up with the application context before any frame is given to
                // it.
                setup(context)
            }

            // The result collector is started before frames begin flowing into the analyzer.
            subscribeToImageAnalyzerResult()
            observeImageProxy()

            _isConfirmEnabled.value = true
        }
    }

    /**
     * Cancels any earlier collector so a restart does not collect the same results twice; null
     * emissions are dropped.
     */
    private fun subscribeToImageAnalyzerResult() {
        val analyzer = imageAnalyzer ?: return
        imageAnalyzerJob?.cancel()
        imageAnalyzerJob = analyzer.results
            .filterNotNull()
            .onEach { result ->
                if (result is ImageAnalyzerResults.Error) {
                    // Errors are only logged and add nothing to the collected results.
                    Timber.tag(TAG).e(result.message)
                }

                if (result is ImageAnalyzerResults.Result) {
                    imageAnalyzerResults.add(result)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Records the start time, starts the auto-confirm timer, then analyses each non-null camera
     * frame.
     */
    private fun observeImageProxy() {
        startTime = Clock.System.now().toEpochMilliseconds()
        imageProxyJob?.cancel()
        startTimer()
        imageProxyJob = cameraService.imageProxyShot
            .filterNotNull()
            .onEach { image ->
                imageAnalyzer?.let {
                    // In VIDEO mode the frame is kept as a bitmap before analysis; frames whose
                    // image cannot be converted are not stored.
                    if (confirmationType == CameraMlConfirmationType.VIDEO) {
                        image.image?.toBitmap()?.let(videoImages::add)
                    }
                    it.analyze(image)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Writes bitmaps to files on the IO dispatcher and drops any write that yields null.
     */
    private suspend fun getPhotoImages(
        confirmation: MLConfirmationUi,
        results: List<ImageAnalyzerResults.Result>
    ): List<File> =
        withContext(Dispatchers.IO) {
            when (confirmationType) {
                CameraMlConfirmationType.SHOT -> {
                    // The timestamp in the name separates repeated SHOT saves for the same
                    // confirmation.
                    val fileName =
                        "${confirmation.confirmationId}--${Clock.System.now()}.jpg"
                    // For SHOT the list holds at most the last result, so firstOrNull is that
                    // result.
                    val bitmap = when (val result = results.firstOrNull()) {
                        null -> null
                        is ImageAnalyzerResults.Result.ImageClassification -> result.image
                        is ImageAnalyzerResults.Result.ObjectDetection.Yolo -> result.image
                        is ImageAnalyzerResults.Result.ObjectDetection.SSD -> result.image
                    }
                    // No result or no image gives an empty file list.
                    if (bitmap == null) {
                        emptyList()
                    } else {
                        listOf(bitmapToFile(bitmap, fileName, context))
                    }
                }

                else -> videoImages.mapIndexed { index, bitmap ->
                    val fileName =
                        "${confirmation.confirmationId}--$index.jpg"
                    // VIDEO frames are named by position, e.g. the third frame becomes
                    // "<confirmationId>--2.jpg".
                    bitmapToFile(bitmap, fileName, context)
                }
            }.filterNotNull()
        }

    /**
     * SHOT uses the photo time of its single result, or 0 when there is none; other types use the
     * moment frame observation started.
     */
    private fun getImagesTimestamp(results: List<ImageAnalyzerResults.Result>): Calendar {
        val timestamp = when (confirmationType) {
            CameraMlConfirmationType.SHOT -> when (val result = results.firstOrNull()) {
                null -> 0L
                is ImageAnalyzerResults.Result.ImageClassification -> result.photoTimestamp
                is ImageAnalyzerResults.Result.ObjectDetection.Yolo -> result.photoTimestamp
                is ImageAnalyzerResults.Result.ObjectDetection.SSD -> result.photoTimestamp
            }

            else -> startTime
        }
        return timestamp.createCalendarFromLong()
    }

    /**
     * Duration comes from averageTime.last100 in seconds, else estimatedTime in minutes; e.g. no
     * averageTime and estimatedTime 2 gives 120 s. A zero estimate, or no current command, starts
     * no timer.
     */
    private fun startTimer() {
        val command = LocalCommandState.commandUI.value ?: return
        val timeToComplete: Duration =
            command.template.command.averageTime?.last100?.toDuration(DurationUnit.SECONDS)
                ?: run {
                    command.template.command.estimatedTime.toDuration(DurationUnit.MINUTES)
                        .takeIf { it.inWholeSeconds > 0 } ?: return
                }
        val startTime = Clock.System.now()
        // Set to false once the deadline passes, so confirm is triggered from this loop only once.
        var isWork = true

        viewModelScope.launch {
            // The loop keeps a Default-dispatcher thread busy, checking the clock with no delay
            // between checks, until the deadline or until viewModelScope is cancelled.
            withContext(Dispatchers.Default) {
                // Poll until the expected completion time has passed, then confirm automatically
                while (isWork && isActive) {
                    val currentTime = Clock.System.now()
                    if (currentTime - startTime >= timeToComplete) {
                        isWork = false

                        // Switches to the main dispatcher before calling confirm, which in turn
                        // launches in viewModelScope.
                        withContext(Dispatchers.Main.immediate) {
                            confirm()
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "CameraMlViewModel"
    }
}
