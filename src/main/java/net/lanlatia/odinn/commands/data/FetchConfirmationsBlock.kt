/*
 * Asks the repository to fetch confirmations for the single UUID given at construction, each time
 * it is invoked.
 */
package net.lanlatia.odinn.commands.data

import java.util.UUID

import kotlinx.coroutines.CoroutineScope

class FetchConfirmationsBlock (
    private val repository: CommandsRepositoryImpl,
    private val uuid: UUID
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.fetchConfirmations(listOf(uuid))
    }
}
