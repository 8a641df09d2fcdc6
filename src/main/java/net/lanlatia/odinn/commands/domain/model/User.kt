package net.lanlatia.odinn.commands.domain.model

/**
 * The author of a command, as shown in lists and filters.
 */
data class User(
    val id: Int,
    val name: String,
)
