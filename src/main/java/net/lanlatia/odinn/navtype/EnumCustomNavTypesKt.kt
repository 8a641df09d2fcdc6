/*
 * Navigation type for the CameraMlConfirmationType enum, built from the library's enum nav type
 * and the enum's Java class.
 */
@file:JvmName("EnumCustomNavTypesKt")

package net.lanlatia.odinn.navtype

import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType
import net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlConfirmationType

val cameraMlConfirmationTypeEnumNavType = DestinationsEnumNavType(CameraMlConfirmationType::class.java)
