/*
 * Downloads a file from a URL into the app cache directory on the IO dispatcher and publishes it
 * as a file Uri through fileUri. Loading and error flags live separately in the base view model's
 * UI state. Each downloadFile call sets isLoading, then either publishes the Uri or clears it and
 * sets errorMessage, and finally resets isLoading.
 */
package net.lanlatia.odinn.file_preview.presentation

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.common.presentation.BaseViewModel
import net.lanlatia.odinn.file_preview.domain.FilePreviewUiState
import okhttp3.OkHttpClient
import okhttp3.Request

@HiltViewModel
class FilePreviewViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context
) :
    BaseViewModel<FilePreviewUiState>(FilePreviewUiState()) {

    /**
     * Set to null after any failure, so observers see either the last downloaded file or nothing.
     */
    private val _fileUri = MutableStateFlow<Uri?>(null)
    val fileUri: StateFlow<Uri?> = _fileUri.asStateFlow()

    fun downloadFile(url: String) {
        updateState { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The name is fixed, so every download overwrites the same cached file.
                val file = File(context.cacheDir, "temp_file.pdf")
                val client = OkHttpClient()
                val request = Request.Builder().url(url).build()
                // execute blocks the thread, which is why the coroutine runs on Dispatchers.IO.
                val response = client.newCall(request).execute()
                val body = response.body
                // On a non-2xx status or a missing body, the response is closed here. On success
                // it is released when the body stream is closed.
                if (!response.isSuccessful || body == null) {
                    response.close()
                    _fileUri.value = null
                    updateState { it.copy(errorMessage = "Ошибка загрузки файла") }
                } else {
                    FileOutputStream(file).use { output ->
                        body.byteStream().use { input ->
                            input.copyTo(output)
                        }
                    }
                    // Published only after the copy finishes and both streams are closed, so
                    // observers never open a partly written file.
                    _fileUri.value = Uri.fromFile(file)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _fileUri.value = null
                // Invalid URLs from Request.Builder and network or disk errors all land here, with
                // the exception text appended to the fixed message.
                updateState { it.copy(errorMessage = "Ошибка загрузки файла: ${e.message}") }
            } finally {
                // Runs after success, failure or exception alike, so the loading flag is cleared
                // on every path.
                updateState { it.copy(isLoading = false) }
            }
        }
    }
}
