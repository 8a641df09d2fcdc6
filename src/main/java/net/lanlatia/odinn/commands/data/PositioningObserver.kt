/*
 * Reads the positioning preference into the repository, with disabled as the default. Only when it
 * is enabled does it start the positioning service and pass each emitted zone to the repository's
 * zone handler.
 */
package net.lanlatia.odinn.commands.data

import timber.log.Timber

internal class PositioningObserver(private val repository: CommandsRepositoryImpl) {

    suspend fun observe() {
        repository.positioningEnabled = repository.preferences.getBoolean("positioning_enable", false)
        Timber.tag(CommandsRepositoryImpl.TAG).d("Positioning enabled pref: ${repository.positioningEnabled}")
        if (repository.positioningEnabled) {
            repository.positioningService.start()
            repository
                .positioningService
                .zonesFlow
                .collect {
                    Timber.tag(CommandsRepositoryImpl.TAG).d("Zone collect: $it")
                    repository.onZoneAction(it)
                }
        }
    }
}
