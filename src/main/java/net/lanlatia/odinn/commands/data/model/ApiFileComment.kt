/*
 * Pairs optional comment text with an OkHttp multipart part that holds the file.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonClass
import okhttp3.MultipartBody

@JsonClass(generateAdapter = true)
data class ApiFileComment(val text: String?, val file: MultipartBody.Part)
