/*
 * Declares suspending operations to sync spaces and to read the local space, which may be null.
 */
package net.lanlatia.odinn.positioning.domain.repositories

import net.lanlatia.odinn.positioning.data.LocalDbSpace

interface SpaceRepository {
    suspend fun syncSpaces()
    suspend fun getSpace(): LocalDbSpace?
}
