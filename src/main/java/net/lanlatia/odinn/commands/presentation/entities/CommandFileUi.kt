/*
 * Pairs a file URL with its MIME type as an immutable value.
 */
package net.lanlatia.odinn.commands.presentation.entities

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import net.lanlatia.odinn.common.presentation.ui.FileMimeType

/**
 * Parcelize, kotlinx Serializable and Moshi codegen each generate conversion code from the two
 * constructor properties.
 */
@Parcelize
@Serializable
@JsonClass(generateAdapter = true)
data class CommandFileUi(
    val mimeType: FileMimeType,
    val fileUrl: String,
) : Parcelable
