/*
 * Moshi JSON models for a confirmation status, and for an update that pairs that status with a
 * quantity sent as `quantifiable_value`.
 */
package net.lanlatia.odinn.commands.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiConfirmationStatus(val status: ConfirmationStatus) {

    /**
     * The constants are lowercase so that Moshi writes and reads them by name as exactly
     * `confirmed` and `unconfirmed`.
     */
    enum class ConfirmationStatus { confirmed, unconfirmed }

    @JsonClass(generateAdapter = true)
    data class UpdateQuantityConfirmation(
        val status: ConfirmationStatus = ConfirmationStatus.unconfirmed,
        @Json(name = "quantifiable_value") val quantifiableValue: Long,
    )
}
