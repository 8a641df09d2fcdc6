/*
 * Maps A values to UI type D; mapTo calls mapToUi on its receiver.
 */
package net.lanlatia.odinn.common.domain

interface ToUiMapper<A, D> {

    fun mapToUi(dataEntity: A): D

    fun A.mapTo(): D = mapToUi(this)
}
