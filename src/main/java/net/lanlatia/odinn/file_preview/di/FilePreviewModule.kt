/*
 * Composable helpers that give UI code the HelmetController and HelmetEncoderService from the
 * application's Hilt singleton component, for composables that cannot receive them by constructor
 * injection. Each call reads the application context and asks Hilt for the matching entry point.
 */
package net.lanlatia.odinn.file_preview.di

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.EntryPointAccessors
import net.lanlatia.odinn.helmet.encoder.HelmetEncoderService
import net.lanlatia.odinn.helmet.serial.HelmetController

@Composable
fun rememberHelmetController(): HelmetController {
    // fromApplication resolves against the application component, so the application context is
    // passed rather than the activity context.
    val context = LocalContext.current.applicationContext
    val entryPoint = EntryPointAccessors.fromApplication(
        context,
        HelmetControllerEntryPoint::class.java
    )
    return entryPoint.helmetController()
}

@Composable
fun rememberHelmetEncoderService(): HelmetEncoderService {
    val context = LocalContext.current.applicationContext
    val entryPoint = EntryPointAccessors.fromApplication(
        context,
        HelmetEncoderServiceEntryPoint::class.java
    )
    return entryPoint.helmetEncoderService()
}
