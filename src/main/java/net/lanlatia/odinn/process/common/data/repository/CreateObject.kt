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
    // Target fields go only into targets and all others into fields. The
    // name is the value of the last key field. With no key field or a null value, toString
    // on the nullable gives the text "null".
    val body = ApiCreateObjectRequest(
        fields = fields
            .filterNot {
                it is TargetFieldModel
            },
        name = fields.lastOrNull { it.field.isKey }?.value.toString(),
        onAllCompanies = false,
        targets = fields.filterIsInstance(TargetFieldModel::class.java),
        template = template
    )
    return runCatching {
        processCreateApi.createObject(body)
    }.mapBoth(
        success = { response ->
            responseToResultMapper(resp = response, error = ResponseError(response.errorBody()?.string() ?: ""))
        },
        failure = { Err(it) }
    )
}
