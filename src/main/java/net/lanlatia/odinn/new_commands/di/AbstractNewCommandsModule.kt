package net.lanlatia.odinn.new_commands.di

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

import net.lanlatia.odinn.new_commands.data.NewCommandRepositoryImpl
import net.lanlatia.odinn.new_commands.domain.NewCommandRepository

/**
 * A Dagger module for the new commands feature.
 *
 * This module provides the bindings for the [NewCommandRepository] and its implementation,
 * making them available for dependency injection throughout the new commands feature.
 */
@Module
abstract class AbstractNewCommandsModule {
    /**
     * Binds the [NewCommandRepositoryImpl] to the [NewCommandRepository] interface.
     *
     * @param newCommandsRepositoryImpl The implementation of the [NewCommandRepository] interface.
     * @return The instance of the [NewCommandRepository].
     */
    @Singleton
    @Binds
    abstract fun bindNewCommandRepository(
        newCommandsRepositoryImpl: NewCommandRepositoryImpl
    ): NewCommandRepository
}
