/*
 * Maps A values to local-database type L; mapTo calls mapToLocalDb on its receiver.
 */
package net.lanlatia.odinn.common.domain

interface ToLocalDbMapper<A, L> {

    fun mapToLocalDb(apiEntity: A): L

    fun A.mapTo(): L = mapToLocalDb(this)
}
