/*
 * Hilt entry point exposing the HelmetEncoderService binding from the singleton component to
 * rememberHelmetEncoderService, outside constructor injection.
 */
package net.lanlatia.odinn.file_preview.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import net.lanlatia.odinn.helmet.encoder.HelmetEncoderService

@EntryPoint
@InstallIn(SingletonComponent::class)
interface HelmetEncoderServiceEntryPoint {
    fun helmetEncoderService(): HelmetEncoderService
}
