/*
 * Holds the conditional entities and tasks that traverseGraph searches by id when it builds rows.
 */
package net.lanlatia.odinn.process.common.domain.model

import net.lanlatia.odinn.process.common.data.model.ApiConditionalEntity
import net.lanlatia.odinn.process.common.data.model.ApiTask

data class InputData(
    val conditionalEntities: List<ApiConditionalEntity>,
    val tasks: List<ApiTask>
)
