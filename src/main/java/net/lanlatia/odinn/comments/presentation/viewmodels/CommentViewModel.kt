/*
 * Runs a comment-entry screen. It merges speech-recognition results into the editable comment text
 * and suggests stored standard comments that match what is typed. It also tracks a photo attached
 * through a locally stored comment file, and sends the finished comment through the commands
 * repository. Screen state lives in three StateFlows (input, suggestions, remote comments) that
 * the UI reads. info() must be called before startPhoto, clearAttachedPhoto or saveComment, since
 * they read its id and type. Saving and file bookkeeping run on the application-wide scope, so
 * they are not cancelled with the ViewModel, and saving finishes by reloading the remote comment
 * list.
 */
package net.lanlatia.odinn.comments.presentation.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import net.lanlatia.odinn.checklists.data.ChecklistsDao
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.data.model.ApiComment
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.comments.domain.CommentType
import net.lanlatia.odinn.comments.domain.LocalDbCommentFile
import net.lanlatia.odinn.comments.domain.models.CommentInputData
import net.lanlatia.odinn.comments.presentation.CommentPageInfo
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.services.SpeechRecognitionService
import net.lanlatia.odinn.templates.data.TemplatingDao
import net.lanlatia.odinn.templates.data.model.LocalDbStandardComment
import timber.log.Timber

@HiltViewModel
class CommentViewModel
@Inject
constructor(
    val speech: SpeechRecognitionService,
    val commandsRepository: CommandsRepository,
    private val templates: TemplatingDao,
    private val checkelistsDAO: ChecklistsDao,
    @ApplicationScopeIO
    val appScope: CoroutineScope,
) : ViewModel() {
    // asLiveData only collects while the LiveData is observed, so its value can be null if nothing
    // observes it; onRecognizeClick then treats it as not listening.
    val isListening: LiveData<Boolean> = speech.recognitionInProgressFlow.asLiveData()

    // Starts as an empty CommentPageInfo until info() replaces it; a null id makes the photo and
    // save paths use their id-less branches.
    private var objectInfo: CommentPageInfo = CommentPageInfo()

    private val _commentInput = MutableStateFlow(CommentInputData())

    /**
     * An exposed StateFlow of the current comment input data.
     */
    val commentInput: StateFlow<CommentInputData> get() = _commentInput

    private val _standardComments = MutableStateFlow<List<LocalDbStandardComment>>(listOf())
    val standardComments: StateFlow<List<LocalDbStandardComment>> get() = _standardComments

    private val _remoteComments = MutableStateFlow<List<ApiComment>>(listOf())
    val remoteComments: StateFlow<List<ApiComment>> get() = _remoteComments

    init {
        // Drops any temporary photo left over before this screen opened.
        commandsRepository.clearTempPhoto()
        // Observe the recognized text stream provided by the service
        viewModelScope.launch {
            launch {
                speech.recognizedFlow
                    .onEach {
                        // Appends each non-blank phrase trimmed, with one space only if text
                        // already exists: text "open door" plus phrase " now " gives "open door
                        // now", while empty text gets no leading space.
                        if (it != null && it.isNotBlank()) {
                            val separator = if (_commentInput.value.text.isEmpty()) "" else " "
                            val fullText = _commentInput.value.text + separator + it.trim()
                            val newInput = _commentInput.value.copy(text = fullText)
                            _commentInput.emit(newInput)
                        }
                    }.launchIn(this)
            }
            // Reads objectInfo at each emission, so an id set later through info() still matches;
            // the first matching file's uri, if non-null, becomes the input's photoUri.
            launch { templates.getCommentFilesFlow().collect { comms -> comms.firstOrNull { it.id == objectInfo.id }?.uri?.let { _commentInput.value = _commentInput.value.copy(photoUri = it) } } }
            launch { loadComments() }
        }
    }

    // Loads comments for the command currently held in LocalCommandState and returns without
    // loading if there is none; on failure the previous list stays and the error is only printed.
    private suspend fun loadComments() {
        val command = (LocalCommandState.currentCommand.value)?.command
        val id = command?.id ?: return
        val remotecommentsResult = commandsRepository.getComments(id)
        remotecommentsResult.onSuccess { _remoteComments.value = it.entities }
        remotecommentsResult.onFailure { println(it.localizedMessage) }
    }

    fun info(info: CommentPageInfo) {
        objectInfo = info
    }

    fun onRecognizeClick() {
        if (isListening.value == true) {
            stop()
        } else {
            start()
        }
    }

    fun start() {
        speech.start()
    }

    fun stop() {
        speech.stop()
        // Resetting to null lets the same phrase emit again on the next recognition, since a
        // StateFlow skips values equal to its current one; the collector ignores null.
        speech.recognizedFlow.value = null
    }

    /**
     * Adds text to the comment input field and filters the list of standard comments.
     *
     * @param comm The text to add to the comment.
     */
    fun addToComment(comm: String) {
        // Replaces the whole text rather than appending, and the full string is used as the filter
        // query.
        _commentInput.value = _commentInput.value.copy(text = comm)
        viewModelScope.launch {
            val list = filterComments(comm)
            _standardComments.emit(list)
            Timber
                .tag(TAG)
                .d(list.toString())
        }
    }

    private suspend fun filterComments(comm: String): List<LocalDbStandardComment> =
        withContext(Dispatchers.IO) {
            // The query wraps the typed text in LIKE wildcards itself.
            val allComments = templates.filteredComments(comm)
            // Newest updatedAt first; a timestamp that fails to parse is treated as the current
            // instant, so such rows sort at or near the top.
            allComments.sortedByDescending {
                try {
                    Instant.parse(it.updatedAt)
                } catch (e: Exception) {
                    Instant.now()
                }
            }
        }

    /**
     * Sets a standard comment as the current comment text.
     *
     * @param comment The standard comment to set.
     */
    fun setStandardComment(comment: LocalDbStandardComment) {
        // Builds a fresh input, so any photoUri in the previous input is dropped; the template's
        // isPhotoRequired flag carries over.
        _commentInput.value = CommentInputData(comment.title, true, comment.isPhotoRequired)
    }

    /**
     * Clears the comment input field and the list of suggested standard comments.
     */
    fun clearCommentField() {
        _commentInput.value = CommentInputData()
        _standardComments.value = emptyList()
        clearAttachedPhoto()
    }

    fun clearAttachedPhoto() {
        val id = objectInfo.id
        // The id is captured before launching, so a later info() call cannot change which file
        // record gets deleted.
        appScope.launch { id?.let { templates.deleteCommentFile(it) } }
        commandsRepository.clearTempPhoto()
        _commentInput.value = _commentInput.value.copy(photoUri = null)
    }

    fun startPhoto() {
        // Stores a comment file record keyed by the target id and its type string; with no id
        // nothing is stored.
        appScope.launch {
            val id = objectInfo.id
            if (id != null) {
                val file =
                    LocalDbCommentFile(
                        id = id,
                        type = objectInfo.type.str,
                    )
                templates.addFileToComment(file)
            }
        }
    }

    fun saveComment() {
        Timber.tag(TAG).d(objectInfo.toString())
        appScope.launch {
            val commText = commentInput.value.text
            val id = objectInfo.id
            // The photo comes from the stored comment file for this id, not from the input's
            // photoUri.
            val uri = if (id != null) templates.getCommentFile(id)?.uri else null
            Timber.tag(TAG).d(uri.toString())
            // Blank text skips saving, but the checklist update and reload below still run.
            if (commText.isNotBlank()) {
                if (uri == null) {
                    saveCommentWithoutPhoto(id, commText)
                    clearCommentData()
                } else {
                    saveCommentWithPhoto(id, commText, uri)
                    clearCommentData()
                }
            }
            when (objectInfo.type) {
                // For checklist variants the DAO's updateComment gets true; a null id is replaced
                // by a freshly generated UUID.
                CommentType.ChecklistVariant -> checkelistsDAO.updateComment(id ?: UUID.randomUUID(), true)
                else -> {}
            }

            // Reloads the remote comments after saving.
            loadComments()
        }
    }

    private suspend fun saveCommentWithPhoto(
        id: UUID?,
        commText: String,
        uri: Uri,
    ) {
        if (id != null) {
            commandsRepository.addComment(
                id = id,
                commentText = commText,
                uri = uri,
                isConfirmation = false,
                type = objectInfo.type,
            )
        } else {
            commandsRepository.addComment(commText, uri)
        }
        // Deleting the file record after the upload stops the same photo from attaching to the
        // next comment for this target.
        if (id != null) templates.deleteCommentFile(id)
    }

    private fun saveCommentWithoutPhoto(
        id: UUID?,
        commText: String,
    ) {
        if (id != null) {
            commandsRepository.addComment(id = id, commentText = commText, uri = null, isConfirmation = false, type = objectInfo.type)
        } else {
            commandsRepository.addComment(commText, null)
        }
    }

    // Unlike clearCommentField, this leaves the stored file record and temporary photo untouched.
    private fun clearCommentData() {
        _commentInput.value = CommentInputData()
        _standardComments.value = emptyList()
    }

    companion object {
        const val TAG = "CommentViewModel"
    }
}
