/*
 * Immutable command record linking its template, task, project and their templates, with a nested
 * object and an optional author; data class equality and copy() cover every constructor field.
 */
package net.lanlatia.odinn.commands.data.model

import java.util.UUID

import net.lanlatia.odinn.common.domain.Identifiable

/**
 * Timestamps and file lists stay raw Strings, and nothing here parses them.
 */
data class LocalDbCommand(
    override val id: UUID,
    val templateId: UUID,
    val status: String,
    val taskId: UUID,
    val taskTemplateId: UUID,
    val projectId: UUID,
    val projectTemplateId: UUID,
    val confirmation: UUID,
    val updatedAt: String,
    val createdAt: String,
    val startedAt: String,
    val canBeRejected: Boolean,
    val isCommentsDisabled: Boolean,
    val isPauseAllowed: Boolean,
    val projectFiles: String,
    val taskFiles: String,
    val commandFiles: String,
    val isAutoStartEnabled: Boolean,
    val isAutoplay: Boolean,
    val commandObject: LocalDbObject,
    val commandAuthor: LocalDbAuthor?,
) : Identifiable {
    data class LocalDbObject(
        override val id: UUID,
        val name: String
    ) : Identifiable

    /**
     * Has an Int id and, unlike LocalDbObject, is not Identifiable.
     */
    data class LocalDbAuthor(
        val id: Int,
        val name: String,
    )
}
