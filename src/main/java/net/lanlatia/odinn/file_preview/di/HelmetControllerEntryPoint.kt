/*
 * Hilt entry point exposing the HelmetController binding from the singleton component to
 * rememberHelmetController, outside constructor injection.
 */
package net.lanlatia.odinn.file_preview.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import net.lanlatia.odinn.helmet.serial.HelmetController

@EntryPoint
@InstallIn(SingletonComponent::class)
interface HelmetControllerEntryPoint {
    fun helmetController(): HelmetController
}
