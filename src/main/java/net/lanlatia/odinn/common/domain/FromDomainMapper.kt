/*
 * Maps domain values D to B; mapFrom calls mapFromDomain on its receiver.
 */
package net.lanlatia.odinn.common.domain

interface FromDomainMapper<D, B> {

    fun mapFromDomain(domainEntity: D): B

    fun D.mapFrom(): B = mapFromDomain(this)
}
