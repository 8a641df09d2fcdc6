/*
 * Describes a comment's attached file by its id and type string; uri stays null unless one is
 * given.
 */
package net.lanlatia.odinn.comments.domain

import android.net.Uri
import java.util.UUID
import net.lanlatia.odinn.common.domain.Identifiable

data class LocalDbCommentFile(
	override val id: UUID,
	val type: String,
	val uri: Uri? = null
) : Identifiable
