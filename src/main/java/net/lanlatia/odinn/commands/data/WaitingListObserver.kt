/*
 * Passes every emission of the DAO's command flow to the repository's waiting-list change handler.
 */
package net.lanlatia.odinn.commands.data

internal class WaitingListObserver(private val repository: CommandsRepositoryImpl) {

    suspend fun observe() {
        repository
            .commandsDao
            .getCommandFlow()
            .collect(repository::collectWaitingListChanges)
    }
}
