package net.lanlatia.odinn.comments.presentation

import android.net.Uri
import net.lanlatia.odinn.commands.data.model.ApiComment
import net.lanlatia.odinn.templates.data.model.LocalDbStandardComment

/**
 * What the comment page shows: the typed text, the standard comments to pick from, the command's
 * comments, and the attached photo.
 */
data class CommentFieldState(
    val comment: String = "",
    val standardComments: List<LocalDbStandardComment> = emptyList(),
    val comments: List<ApiComment> = emptyList(),
    val isStandardComment: Boolean = false,
    val photoAttached: Uri? = null,
    val isPhotoRequired: Boolean = false,
)
