/*
 * Models a named rectangular area of a space, given by two corner points, with a display color, a
 * Wi-Fi flag and optional allowed or denied duty lists; a shared empty instance is kept on the
 * companion.
 */
package net.lanlatia.odinn.positioning.domain.model

import com.squareup.moshi.JsonClass
import java.util.UUID
import net.lanlatia.odinn.users.data.model.ApiDuty

@JsonClass(generateAdapter = true)
data class Zone(
    val id: UUID = UUID.randomUUID(),
    val name: String,
    val spaceId: String,
    val description: String,
    val x0: Float,
    val y0: Float,
    val x1: Float,
    val y1: Float,
    val color: String,
    val isWifiAvailable: Boolean,
    val allowedDuties: List<ApiDuty>? = null,
    val deniedDuties: List<ApiDuty>? = null,
    val constraintText: String = "",
) {
    companion object {
        /**
         * A fixed id instead of the random default means empty always carries the same id; Wi-Fi
         * is set to true, and both duty lists stay null.
         */
        val empty: Zone = Zone(
            id = UUID(0, 0),
            name = "",
            spaceId = "",
            description = "",
            x0 = 0f,
            y0 = 0f,
            x1 = 0f,
            y1 = 0f,
            color = "",
            isWifiAvailable = true,
        )
    }
}
