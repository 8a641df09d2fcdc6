/*
 * Bundles seven boolean presentation flags into one immutable value, with a shared default kept in
 * the companion object.
 */
package net.lanlatia.odinn.settings.presentation.entities

data class SettingsUi(
        val isCallsVisible :Boolean,
        val isNormatVisible :Boolean,
        val isAvailableCommandsVisible :Boolean,
        val isPositioningVisible :Boolean,
        val isRatingVisible :Boolean,
        val canProcessCreate :Boolean,
        val isCommentForReject :Boolean,
){
    companion object {
        /**
         * Every flag ending in Visible starts true, while canProcessCreate and isCommentForReject
         * start false; copy() derives variants without touching this shared instance.
         */
        val default = SettingsUi(
                isCallsVisible = true,
                isNormatVisible = true,
                isAvailableCommandsVisible = true,
                isPositioningVisible = true,
                isRatingVisible = true,
                canProcessCreate = false,
                isCommentForReject = false,
        )
    }
}
