/*
 * Pairs each kind of comment with its lowercase string form, kept in str.
 */
package net.lanlatia.odinn.comments.domain

enum class CommentType(val str: String) {
	Command("command"),
	ChecklistVariant("variant"),
}
