/*
 * Immutable snapshot of the brigade details screen. It pairs the loaded brigade with the editable
 * name, notes, brigadier and worker choices.
 */
package net.lanlatia.odinn.brigades.presentation.details

import net.lanlatia.odinn.process.common.data.model.ApiBrigades
import net.lanlatia.odinn.process.common.data.model.ApiUser

/**
 * The defaults give an empty form in the loading state. Workers are a Set, so adding a user equal
 * to one already chosen adds nothing.
 */
data class BrigadesDetailState(
    val users: List<ApiUser> = emptyList(),
    val brigadeDetail: ApiBrigades? = null,
    val currentBrigadeName: String = "",
    val currentNotes: String = "",
    val currentBrigadier: ApiUser? = null,
    val currentWorkers: Set<ApiUser> = emptySet(),
    val isLoading: Boolean = true
)
