/*
 * Bundles the comment UI's button callbacks; each one defaults to a lambda that does nothing.
 */
package net.lanlatia.odinn.comments.presentation

data class CommentActions(
	val onCancelButton: () -> Unit = {},
	val onSaveButton: () -> Unit = {},
	val onPhotoButton: () -> Unit = {},
	val onPhotoEdit: () -> Unit = {},
)
