/*
 * Holds form state for creating a brigade: name, notes, candidate users and the chosen brigadier
 * and workers.
 */
package net.lanlatia.odinn.brigades.presentation.create

import net.lanlatia.odinn.process.common.data.model.ApiUser

/**
 * isLoading starts true, so a fresh state reads as loading until it is changed.
 */
data class BrigadeCreateState(
    val brigadeName: String = "",
    val notes: String = "",
    val users: List<ApiUser> = emptyList(),
    val selectedBrigadier: ApiUser? = null,
    val selectedWorkers: Set<ApiUser>? = emptySet(),
    val isLoading: Boolean = true
)
