/*
 * Looks up legacy commands by UUID through commandsApi and keeps successful response bodies in an
 * in-memory map, so later lookups for the same id skip the network. Exceptions are logged and
 * turned into null.
 */
package net.lanlatia.odinn.commands.data

import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.runCatching
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import net.lanlatia.odinn.commands.data.model.ApiLegacyCommand
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import timber.log.Timber

@Singleton
class CommandsRepositoryLegacy @Inject constructor(
    @ApplicationScopeIO
    private val appScope: CoroutineScope,
    private val commandsApi: CommandsApi
) {

    /**
     * Entries are keyed by the id inside each returned body, not the requested id, and are never
     * removed.
     */
    private val cache = mutableMapOf<UUID, ApiLegacyCommand>()

    init {
        Timber.tag(TAG).d("Created")
    }

    suspend fun getCommandInfo(id: UUID): ApiLegacyCommand? {
        return runCatching {
            if (cache.containsKey(id)) {
                // runCatching is inline, so this return leaves getCommandInfo directly with the
                // cached value and skips mapBoth.
                return cache[id]
            }
            commandsApi.GetLegacyCommandInfo(id)
        }.mapBoth(
            success = {
                if (it.isSuccessful) {
                    val body = it.body()
                    if (body != null) {
                        cache[body.id] = body
                    }
                } else {
                    // An unsuccessful response is only logged, and the body returned below is
                    // still whatever that response holds.
                    Timber.tag(TAG).d(it.errorBody().toString())
                }
                it.body()
            },
            failure = {
                it.printStackTrace()
                Timber.tag(TAG).d(it.toString())
                null
            }
        )
    }

    companion object {
        const val TAG = "CommandsRepositoryLegacy"
    }
}
