/*
 * Converts an ApiCommand received from the network into the LocalDbCommand record kept in the
 * local database. The status enum becomes a lowercase string, and the three file lists become JSON
 * strings through Moshi. Absent optional values get defaults, so the record can be built even when
 * the template, confirmation or start time is missing. Arguments go to LocalDbCommand by position,
 * so their order has to match its constructor.
 */
package net.lanlatia.odinn.commands.data.mappers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.CommandFile
import net.lanlatia.odinn.commands.data.model.LocalDbCommand
import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import java.util.UUID
import javax.inject.Inject

public class ApiCommandToLocalMapper @Inject constructor() : ToLocalDbMapper<ApiCommand, LocalDbCommand> {
    /**
     * The when covers every Status constant, so adding a constant to the enum stops compilation
     * here until it gets a string; for example Status.Partly is stored as "partly".
     */
    fun statusMapper(status: ApiCommand.Status): String {
        return when (status) {
            ApiCommand.Status.Available -> "available"
            ApiCommand.Status.Created -> "created"
            ApiCommand.Status.Assigned -> "assigned"
            ApiCommand.Status.Started -> "started"
            ApiCommand.Status.Paused -> "paused"
            ApiCommand.Status.Closed -> "closed"
            ApiCommand.Status.Rejected -> "rejected"
            ApiCommand.Status.Canceled -> "canceled"
            ApiCommand.Status.Partly -> "partly"
            ApiCommand.Status.Review -> "review"
        }
    }

    /**
     * Defaults: a missing confirmation gets a new random UUID, a missing startAt becomes "", and a
     * missing template makes canBeRejected true, the other two template flags false and its files
     * "[]". The fifth and seventh arguments get a new random UUID on every call, so mapping the
     * same ApiCommand twice gives different values in those slots.
     */
    override fun mapToLocalDb(apiEntity: ApiCommand): LocalDbCommand {
        return LocalDbCommand(
            apiEntity.id,
            apiEntity.templateId,
            statusMapper(apiEntity.status),
            apiEntity.task.id,
            UUID.randomUUID(),
            apiEntity.task.projectId,
            UUID.randomUUID(),
            apiEntity.confirmation?.id ?: UUID.randomUUID(),
            apiEntity.updatedAt,
            apiEntity.createdAt,
            apiEntity.startAt ?: "",
            apiEntity.template?.canBeRejected ?: true,
            apiEntity.template?.isCommentsDisabled ?: false,
            apiEntity.template?.isPauseAllowed ?: false,
            listToJson(apiEntity.project.template.files),
            listToJson(apiEntity.task.template.files),
            listToJson(apiEntity.template?.files ?: emptyList()),
            apiEntity.isAutoStartEnabled ?: false,
            apiEntity.isAutoPlay ?: false,
            LocalDbCommand.LocalDbObject(
                id = apiEntity.commandObject.id,
                name = apiEntity.commandObject.name ?: ""
            ),
            apiEntity.author?.let {
                // The author is mapped only when present, and a null author stays null in the
                // local record.
                LocalDbCommand.LocalDbAuthor(
                    id = it.id,
                    name = it.name
                )
            },
        )
    }

    /**
     * A parameterized List<CommandFile> type lets Moshi know the element type at runtime; an empty
     * list serializes to "[]".
     */
    private fun listToJson(list: List<CommandFile>): String {
        val moshi = Moshi.Builder().build()
        val type = Types.newParameterizedType(List::class.java, CommandFile::class.java)
        val adapter: JsonAdapter<List<CommandFile>> = moshi.adapter(type)
        return adapter.toJson(list)
    }
}
