/*
 * Rejection page callbacks to confirm or cancel a rejection, both no-ops by default.
 */
package net.lanlatia.odinn.commands.presentation

data class RejectionPageActions(
    val reject: ()->Unit = {},
    val cancelRejection: ()->Unit = {}
)
