package net.lanlatia.odinn.templates.data

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

/**
 * Writes the body to [fileName] in [directory], reporting whole percents while it streams (none
 * when the length is unknown), then Finished with the file. The body is closed either way.
 */
fun ResponseBody.downloadToFileWithProgress(directory: File, fileName: String): Flow<Download> = flow {
    val file = File(directory, fileName)
    val total = contentLength()
    use { body ->
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var written = 0L
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                    written += read
                    if (total > 0) emit(Download.Progress((written * 100 / total).toInt()))
                }
            }
        }
    }
    emit(Download.Finished(file))
}.distinctUntilChanged().flowOn(Dispatchers.IO)
