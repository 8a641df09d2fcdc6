/*
 * Tells Dagger which concrete classes back the commands feature's repository and mapper
 * interfaces, so consumers inject only the interfaces. Each binding is singleton-scoped, so this
 * module must be installed in a component that carries the Singleton scope, or Dagger rejects the
 * graph.
 */
package net.lanlatia.odinn.commands.di

import dagger.Binds
import dagger.Module
import javax.inject.Singleton
import net.lanlatia.odinn.commands.data.CommandsRepositoryImpl
import net.lanlatia.odinn.commands.data.mappers.ApiCommandToLocalMapper
import net.lanlatia.odinn.commands.data.mappers.ApiConfirmationToUiMapper
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.LocalDbCommand
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.common.domain.ToUiMapper

@Module
abstract class AbstractCommandsModule {
    @Binds
    //We need to bind singleton so each class that depends on repository will receive same instance
    @Singleton
    abstract fun bindCommandsRepo(commandsRepoImpl: CommandsRepositoryImpl): CommandsRepository

    /**
     * The generic type arguments are part of the binding key, so an injection site must ask for
     * exactly ToLocalDbMapper<ApiCommand, LocalDbCommand> to get this mapper.
     */
    @Binds
    @Singleton
    abstract fun bindLocalApiCommandMapper(mapper: ApiCommandToLocalMapper): ToLocalDbMapper<ApiCommand, LocalDbCommand>

    @Binds
    @Singleton
    abstract fun bindLocalApiConfirmationMapper(mapper: ApiConfirmationToUiMapper): ToUiMapper<ApiCommand.ApiCommandConfirmation, CommandConfirmationUI>
}
