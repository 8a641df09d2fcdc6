/*
 * Carries only a standard comment's title and its photo-required flag.
 */
package net.lanlatia.odinn.templates.data.model

data class LocalDbStandardCommentFts(
    val title: String,
    val isPhotoRequired: Boolean,
)
