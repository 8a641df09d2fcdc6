/*
 * Rejection page state, holding a single progress flag that starts false.
 */
package net.lanlatia.odinn.commands.presentation

data class RejectionPageState(
    val isInProgress: Boolean = false
)
