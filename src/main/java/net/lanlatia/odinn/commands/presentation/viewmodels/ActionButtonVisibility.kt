/*
 * Holds one visibility flag per action button; by default only the deny, comment and overplan
 * buttons are shown.
 */
package net.lanlatia.odinn.commands.presentation.viewmodels

data class ActionButtonVisibility(
	val confirm: Boolean = false,
	val deny: Boolean = true,
	val comment: Boolean = true,
	val photo: Boolean = false,
	val videoguide: Boolean = false,
	val guide: Boolean = false,
	val overplan: Boolean = true,
)
