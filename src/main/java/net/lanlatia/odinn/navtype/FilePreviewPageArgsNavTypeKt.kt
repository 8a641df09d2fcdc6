/*
 * Shared FilePreviewPageArgsNavType instance whose route serializer is the library's default
 * Parcelable serializer bound to FilePreviewPageArgs.
 */
@file:JvmName("FilePreviewPageArgsNavTypeKt")

package net.lanlatia.odinn.navtype

import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import net.lanlatia.odinn.commands.presentation.entities.FilePreviewPageArgs

val filePreviewPageArgsNavType = FilePreviewPageArgsNavType(
    DefaultParcelableNavTypeSerializer(FilePreviewPageArgs::class.java)
)
