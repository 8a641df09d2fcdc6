package net.lanlatia.odinn.process.common.domain.model

/**
 * A conditional entity of the process graph (start, end or a branching condition).
 */
data class ConditionEntity(val id: String, val type: String) : Entity()
