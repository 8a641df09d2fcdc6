package net.lanlatia.odinn.brigades.presentation.create

import net.lanlatia.odinn.process.common.data.model.ApiUser

/**
 * Callbacks default to no-ops, so a screen passes only those it handles. A null brigadier clears
 * the choice.
 */
data class BrigadeCreatePageActions(
    val onBrigadeNameChanged: (String) -> Unit = {},
    val onNotesChanged: (String) -> Unit = {},
    val onBrigadierItemSelected: (ApiUser?) -> Unit = {},
    val onWorkerItemSelected: (ApiUser) -> Unit = {},
    val onWorkerChipRemoveClick: (ApiUser) -> Unit = {},
    val onCreateBrigadeClicked: () -> Unit = {},
    val onBackClicked: () -> Unit = {},
)
