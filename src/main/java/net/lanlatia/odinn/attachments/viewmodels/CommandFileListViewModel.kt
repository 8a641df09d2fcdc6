/*
 * Mirrors the current command's template files into a list of items and keeps a separate
 * visibility flag that show and hide toggle. A collector started at construction replaces the
 * whole list on each command change and empties it when there is no command. openFile reports a
 * file as a confirmation result for an id, then offers it to other apps through a chooser.
 */
package net.lanlatia.odinn.attachments.viewmodels

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.attachments.domain.models.FileListItem
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.data.model.ConfirmationFile
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.common.utils.CommonUtils

@HiltViewModel
class CommandFileListViewModel @Inject constructor(
    private val commands: CommandsRepository,
) : ViewModel() {

    private val _fileList = MutableStateFlow<List<FileListItem>>(emptyList())
    val fileList = _fileList as StateFlow<List<FileListItem>>

    private val _showFiles = MutableStateFlow(false)

    val showFiles = _showFiles as StateFlow<Boolean>

    init {
        viewModelScope.launch {
            LocalCommandState.currentCommand.collect { command ->
                if (command === null) {
                    _fileList.value = emptyList()
                } else {
                    _fileList.value = command.template.files.map {
                        // The MIME type is looked up from the local path when the list is built,
                        // not when a file is opened.
                        val mime = CommonUtils.getMimeType(it.localURL)
                        FileListItem(
                            title = it.title,
                            url = it.localURL,
                            mime = mime
                        )
                    }
                }
            }
        }
    }

    fun show() {
        _showFiles.value = true
    }

    fun hide() {
        _showFiles.value = false
    }

    fun openFile(
        context: Context,
        url: String,
        id: UUID,
    ) {
        val file = File(context.getExternalFilesDir(null), url)
        val intent = Intent(Intent.ACTION_VIEW)
        // Throws if the file lies outside the paths configured for this authority, and the
        // confirmation below is then never sent.
        val uri = FileProvider.getUriForFile(
            context,
            "net.lanlatia.odinn.provider",
            file
        )
        // Sent before the viewer starts, whether or not the user picks an app.
        commands.sendConfirmationResults(
            id = id,
            files = listOf(ConfirmationFile(file = file)),
        )

        // With a null type, the system resolves the type from the content URI when matching apps.
        intent.setDataAndType(uri, null)
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        // Gives the chosen app temporary access to the content URI; without it, that app could not
        // open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, ""))
    }

    companion object {
        const val TAG = "CommandFilesViewModel"
    }
}
