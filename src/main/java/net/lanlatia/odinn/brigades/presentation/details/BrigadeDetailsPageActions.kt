package net.lanlatia.odinn.brigades.presentation.details

import net.lanlatia.odinn.process.common.data.model.ApiUser

/**
 * Callbacks default to no-ops, so a screen passes only those it handles. A null brigadier clears
 * the choice.
 */
data class BrigadeDetailsPageActions(
    val onBrigadeNameChanged: (String) -> Unit = {},
    val onNotesChanged: (String) -> Unit = {},
    val onBrigadierItemSelected: (ApiUser?) -> Unit = {},
    val onWorkerItemSelected: (ApiUser) -> Unit = {},
    val onWorkerChipRemoveClick: (ApiUser) -> Unit = {},
    val onUpdateBrigadeClicked: () -> Unit = {},
    val onBackClicked: () -> Unit = {},
)
