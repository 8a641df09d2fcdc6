/*
 * Converts an API confirmation template into a local row, flattening its children into one string
 * of ids and storing the type and the parent and root references as text.
 */
package net.lanlatia.odinn.templates.data.mappers

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbConfirmationTemplate

class ApiConfirmationTemplateToLocalMapper @Inject constructor() : ToLocalDbMapper<ApiCommandTemplate.ApiCommandConfirmationTemplate, LocalDbConfirmationTemplate> {
    override fun mapToLocalDb(apiEntity: ApiCommandTemplate.ApiCommandConfirmationTemplate): LocalDbConfirmationTemplate {
        // Comma-separated child ids, or null when there are none
        var childrens: String? = ""
        // Appends each child id in list order, with a comma before every id but the first, so
        // children 4, 7 and 9 give "4,7,9".
        apiEntity.children.forEach {
            childrens = if (childrens == ""){ childrens + "${it.id}" } else {  childrens + "," + "${it.id}" }

        }
        // An empty children list leaves the string empty, and it is replaced by null here.
        if(childrens == "") childrens = null
        // parentId and rootId are stored through toString; a missing one stays null.
        return LocalDbConfirmationTemplate(
            id = apiEntity.id,
            confirmationTypeId = apiEntity.confirmationTypeId.name,
            parentId = apiEntity.parentId?.toString(),
            rootId = apiEntity.rootId?.toString(),
            children = childrens
        )

    }

}
