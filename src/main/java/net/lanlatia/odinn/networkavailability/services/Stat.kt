/*
 * Immutable counter whose add and remove return copies; a positive count means up.
 */
package net.lanlatia.odinn.networkavailability.services

data class Stat(val count: Int = 0) {
    val status = count > 0
    fun add(): Stat = Stat(count + 1)
    fun remove(): Stat = Stat(count - 1)
}
