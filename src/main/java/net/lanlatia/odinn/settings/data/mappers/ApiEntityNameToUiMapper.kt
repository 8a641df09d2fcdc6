/*
 * Converts the parsed entity-name payload into its UI holder, turning each of the thirteen
 * nullable entries into a non-null EntityNameUi. The mapper passes every entry through a private
 * extension that puts empty strings, or zero for authorId, in place of missing values, so the UI
 * layer never receives null for these fields.
 */
package net.lanlatia.odinn.settings.data.mappers

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.ToUiMapper
import net.lanlatia.odinn.settings.data.model.ApiEntityNames
import net.lanlatia.odinn.settings.data.model.EntityName
import net.lanlatia.odinn.settings.presentation.entities.EntityNameUi
import net.lanlatia.odinn.settings.presentation.entities.EntityNamesHolderUi

class ApiEntityNameToUiMapper @Inject constructor() :
    ToUiMapper<ApiEntityNames, EntityNamesHolderUi> {
    override fun mapToUi(dataEntity: ApiEntityNames): EntityNamesHolderUi {
        // Arguments are positional, so their order must match the holder's constructor parameters;
        // swapping two lines would silently mix up entity kinds.
        return EntityNamesHolderUi(
            dataEntity.process.toEntityNameUi(),
            dataEntity.work.toEntityNameUi(),
            dataEntity.command.toEntityNameUi(),
            dataEntity.brigade.toEntityNameUi(),
            dataEntity.objectData.toEntityNameUi(),
            dataEntity.company.toEntityNameUi(),
            dataEntity.checklist.toEntityNameUi(),
            dataEntity.commandTemplate.toEntityNameUi(),
            dataEntity.workTemplate.toEntityNameUi(),
            dataEntity.processTemplate.toEntityNameUi(),
            dataEntity.objectTemplate.toEntityNameUi(),
            dataEntity.duty.toEntityNameUi(),
            dataEntity.user.toEntityNameUi()
        )
    }
}

/**
 * A null entry and an entry whose fields are all null give the same result: every text field is
 * empty and authorId is 0.
 */
private fun EntityName?.toEntityNameUi(): EntityNameUi {
    return if (this != null) EntityNameUi(
        this.id ?: "",
        this.entityType ?: "",
        this.symbol ?: "",
        this.shorted ?: "",
        this.full ?: "",
        this.multiple ?: "",
        this.two ?: "",
        this.five ?: "",
        this.notes ?: "",
        this.companyId ?: "",
        this.authorId ?: 0,
        this.createdAt ?: "",
        this.updatedAt ?: "",
        this.deletedAt ?: "",
        this.entityClassName ?: ""
    )
    else EntityNameUi("", "", "", "", "", "", "", "", "", "", 0, "", "", "", "")
}
