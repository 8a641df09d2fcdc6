/*
 * Stores local spaces in bulk and looks one up by id, getting null when it is absent.
 */
package net.lanlatia.odinn.positioning.data

import java.util.UUID

interface SpaceDao {
    suspend fun add(spaces: List<LocalDbSpace>)
    suspend fun getById(id: UUID): LocalDbSpace?
}
