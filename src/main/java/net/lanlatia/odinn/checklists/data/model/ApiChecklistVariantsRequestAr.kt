/*
 * A request body like the single-value one, except that each variant's value is a list of strings,
 * serialized as a JSON array.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.JsonClass
import java.util.UUID
import net.lanlatia.odinn.common.domain.Identifiable

@JsonClass(generateAdapter = true)
data class ApiChecklistVariantsRequestAr(
    val variants: List<Variant>
) {

    @JsonClass(generateAdapter = true)
    data class Variant(
        override val id: UUID,
        val value: List<String>
    ) : Identifiable
}
