/*
 * A request body that lists variants, each pairing an id with one string value; Moshi generates
 * the JSON adapters from the annotations.
 */
package net.lanlatia.odinn.checklists.data.model

import com.squareup.moshi.JsonClass
import java.util.UUID
import net.lanlatia.odinn.common.domain.Identifiable

@JsonClass(generateAdapter = true)
data class ApiChecklistVariantsRequest(
    val variants: List<Variant>
) {

    @JsonClass(generateAdapter = true)
    data class Variant(
        override val id: UUID,
        val value: String
    ) : Identifiable
}
