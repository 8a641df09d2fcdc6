/*
 * One breadth-first level, with entities kept in dequeue order.
 */
package net.lanlatia.odinn.process.common.domain.model

data class Row(val entities: List<Entity>)
