/*
 * Holds the state of the comment action buttons; saving is disabled by default.
 */
package net.lanlatia.odinn.comments.presentation

data class CommentActionsState(
	val saveCommentIsEnabled: Boolean = false,
)
