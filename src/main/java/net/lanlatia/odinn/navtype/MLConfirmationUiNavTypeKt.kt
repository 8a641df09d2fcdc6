/*
 * Shared MLConfirmationUiNavType instance, wrapping MLConfirmationUi.serializer() in the default
 * kotlinx nav type serializer.
 */
@file:JvmName("MLConfirmationUiNavTypeKt")

package net.lanlatia.odinn.navtype

import net.lanlatia.odinn.commands.presentation.entities.MLConfirmationUi
import net.lanlatia.odinn.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer

val mLConfirmationUiNavType = MLConfirmationUiNavType(
    DefaultKtxSerializableNavTypeSerializer(MLConfirmationUi.serializer())
)
