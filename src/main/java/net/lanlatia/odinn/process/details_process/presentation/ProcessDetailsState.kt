/*
 * Holds the screen state for one process's details: the loaded project, the rows built from it,
 * grouped files and entity names. Loading is inferred from whether details are present.
 */
package net.lanlatia.odinn.process.details_process.presentation

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import net.lanlatia.odinn.commands.presentation.CommandFilesHolder
import net.lanlatia.odinn.process.common.data.model.ApiProject
import net.lanlatia.odinn.process.common.domain.model.Row
import net.lanlatia.odinn.settings.presentation.entities.EntityNamesHolderUi

data class ProcessDetailsState(
    val details: ApiProject? = null,
    val rows: SnapshotStateList<Row> = mutableStateListOf(),
    val files: CommandFilesHolder = CommandFilesHolder.initial(),
    val entityNamesHolderUi: EntityNamesHolderUi = EntityNamesHolderUi.default(),
) {
    /**
     * Stays true until the first successful poll sets details. It turns true again whenever init
     * clears details.
     */
    val isLoading
        get() = details == null
}
