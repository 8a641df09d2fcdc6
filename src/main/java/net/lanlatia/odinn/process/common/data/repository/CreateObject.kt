package net.lanlatia.odinn.process.common.data.repository

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.runCatching
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.process.common.data.model.ApiCreateObjectRequest
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel
import net.lanlatia.odinn.process.create.presentation.model.field.TargetFieldModel

internal suspend fun ProcessRepositoryImpl.createObject(
    fields: List<BaseFieldModel<*>>,
    template: ApiObjectTemplate
): Result<Unit, Throwable> {
    // Target fields go only into targetFloatWithIds and all others into customizable. The
    // identifier is the value of the last key field. With no key field or a null value, toString
    // on the nullable gives the text "null".
    val body = ApiCreateObjectRequest(
        customizable = fields
            .filterNot {
                it is TargetFieldModel
            },
        identifier = fields.lastOrNull { it.field.isKey }?.value.toString(),
        update = false,
        targetFloatWithIds = fields.filterIsInstance(TargetFieldModel::class.java),
        objectTemplate = template
    )
    return runCatching {
        processCreateApi.createObject(body)
    }.mapBoth(
        success = { response ->
            responseToResultMapper(response = response, responseError = ResponseError(response.errorBody()?.string() ?: ""))
        },
        failure = { Err(it) }
    )
}
