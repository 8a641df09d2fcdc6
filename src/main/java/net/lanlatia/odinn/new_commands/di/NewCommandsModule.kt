package net.lanlatia.odinn.new_commands.di

import dagger.Module

/**
 * A Dagger module for the new commands feature.
 *
 * This module is empty. The dependency bindings for the new commands feature
 * are provided by [AbstractNewCommandsModule].
 */
@Module
class NewCommandsModule
