/*
 * Request body for creating an object, carrying non-null fields, name, on_all_companies flag,
 * targets and template. fields and targets share the same BaseFieldModel<*> list type.
 */
package net.lanlatia.odinn.process.common.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.lanlatia.odinn.process.create.presentation.model.field.BaseFieldModel

@JsonClass(generateAdapter = true)
data class ApiCreateObjectRequest(

    @Json(name = "fields") val fields: List<BaseFieldModel<*>>,

    @Json(name = "name") val name: String,

    @Json(name = "on_all_companies") val onAllCompanies: Boolean,

    @Json(name = "targets") val targets: List<BaseFieldModel<*>>,

    @Json(name = "template") val template: ApiObjectTemplate

){
    /**
     * Targets declares no properties, so any JSON object maps to an empty instance.
     */
    @JsonClass(generateAdapter = true)
    class Targets

}
