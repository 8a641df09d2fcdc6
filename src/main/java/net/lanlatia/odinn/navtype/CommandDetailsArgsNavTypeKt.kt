/*
 * Shared CommandDetailsArgsNavType instance, wrapping CommandDetailsArgs.serializer() in the
 * default kotlinx nav type serializer.
 */
@file:JvmName("CommandDetailsArgsNavTypeKt")

package net.lanlatia.odinn.navtype

import net.lanlatia.odinn.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import net.lanlatia.odinn.process.details_command.presentation.CommandDetailsArgs

val commandDetailsArgsNavType = CommandDetailsArgsNavType(
    DefaultKtxSerializableNavTypeSerializer(CommandDetailsArgs.serializer())
)
