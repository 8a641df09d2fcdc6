/*
 * Collects a comment's editable input; the defaults give empty text, both flags false and no
 * photo.
 */
package net.lanlatia.odinn.comments.domain.models

import android.net.Uri

data class CommentInputData(
	val text: String = "",
	val isStandard: Boolean = false,
	val isPhotoRequired: Boolean = false,
	val photoUri: Uri? = null,
)
