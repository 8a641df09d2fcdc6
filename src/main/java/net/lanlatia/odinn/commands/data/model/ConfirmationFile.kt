/*
 * Bundles a file with an optional OkHttp media type, which is null by default.
 */
package net.lanlatia.odinn.commands.data.model

import java.io.File

import okhttp3.MediaType

data class ConfirmationFile(
    val file: File,
    val mediaType: MediaType? = null,
)
