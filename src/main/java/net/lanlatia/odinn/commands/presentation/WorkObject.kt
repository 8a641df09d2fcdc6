/*
 * As a data class, its equality, hashing and copy cover all three properties.
 */
package net.lanlatia.odinn.commands.presentation

data class WorkObject(val name: String, val type: String, val linkedTo: String = "")
