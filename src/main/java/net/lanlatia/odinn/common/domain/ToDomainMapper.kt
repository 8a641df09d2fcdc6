/*
 * Maps A values to domain D; mapTo calls mapToDomain on its receiver.
 */
package net.lanlatia.odinn.common.domain

interface ToDomainMapper<A, D> {

    fun mapToDomain(dataEntity: A): D

    fun A.mapTo(): D = mapToDomain(this)
}
