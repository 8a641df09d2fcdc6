/*
 * Declares a single check, isUpToDate, that implementing repositories must answer.
 */
package net.lanlatia.odinn.common.domain

interface UpdatableRepository {

    fun isUpToDate(): Boolean
}
