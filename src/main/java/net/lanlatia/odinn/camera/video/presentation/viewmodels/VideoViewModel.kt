/*
 * Connects a recording page to the singleton VideoService and uploads each finished video. The
 * init collector receives each video the service publishes and sends it through
 * commandsRepository.videoConfirmation. It then clears the pending value and sets the exit flag to
 * true, which the page observes through isTimeToGoOut(). onGoOut resets the flag to null and
 * releases the camera.
 */
package net.lanlatia.odinn.camera.video.presentation.viewmodels

import android.view.SurfaceView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import net.lanlatia.odinn.camera.video.service.VideoService
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository

/**
 * Records a video for a command's confirmation (sent as its result, the command completed) or
 * for a leaf confirmation (sent as its result, the leaf confirmed); then the page is told to leave.
 */
@HiltViewModel
class VideoViewModel @Inject constructor(
    private val videoService: VideoService,
    private val commandsRepository: CommandsRepository,
) : ViewModel() {
    private val _isTimeToGoOut = MutableStateFlow<Boolean?>(null)
    /**
     * Read only when a video arrives, so the upload uses the flag from the latest onStartVideo
     * call.
     */
    private var isLeafConfirmation = false

    init {
        viewModelScope.launch {
            // filterNotNull skips the null that clearPendingVideo writes, so clearing after an
            // upload never starts another upload.
            videoService.pendingVideoToUpload.filterNotNull().collect { video ->
                commandsRepository.videoConfirmation(video.id, video.uri, isLeafConfirmation)
                // The service is a singleton StateFlow, so a value left set would be replayed to,
                // and uploaded again by, the next VideoViewModel's collector.
                videoService.clearPendingVideo()
                _isTimeToGoOut.value = true
            }
        }
    }

    fun isTimeToGoOut(): StateFlow<Boolean?> = _isTimeToGoOut

    fun onStartVideo(id: UUID, isLeafConfirmation: Boolean) {
        this.isLeafConfirmation = isLeafConfirmation
        videoService.startRecordingVideo(id)
    }

    fun onStopVideo() {
        videoService.finishVideo()
    }

    fun onGoOut() {
        _isTimeToGoOut.value = null
        videoService.clear()
    }

    fun onBindVideo(surfaceView: SurfaceView) {
        viewModelScope.launch { videoService.bindVideo(surfaceView) }
    }

    /**
     * Releases the camera and drops any pending video so it is not uploaded. The exit flag is left
     * unchanged.
     */
    fun onBackPressed() {
        videoService.clear()
        videoService.clearPendingVideo()
    }
}
