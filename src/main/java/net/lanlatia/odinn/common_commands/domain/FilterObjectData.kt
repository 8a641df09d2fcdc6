package net.lanlatia.odinn.common_commands.domain

import java.util.UUID

/**
 * An object offered in the list filter: its id and the name shown for it.
 */
data class FilterObjectData(
    val id: UUID,
    val name: String,
)
