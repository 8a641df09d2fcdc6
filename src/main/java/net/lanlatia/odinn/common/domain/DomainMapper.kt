/*
 * Joins both mapping directions between domain type D and type A.
 */
package net.lanlatia.odinn.common.domain

interface DomainMapper<D, A> :
    ToDomainMapper<A, D>,
    FromDomainMapper<D, A>
