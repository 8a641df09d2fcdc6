/*
 * Models a UUID-identified command whose optional checklist carries only its own UUID. Both types
 * are Identifiable and marked for Moshi adapters.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.JsonClass
import java.util.UUID
import net.lanlatia.odinn.common.domain.Identifiable

@JsonClass(generateAdapter = true)
data class ApiLegacyCommandChecklist(
    override val id: UUID,
    val checklist: ApiLegacyChecklist?
) : Identifiable {

    @JsonClass(generateAdapter = true)
    data class ApiLegacyChecklist(override val id: UUID) : Identifiable
}
