/*
 * Holds shared constants: a preferences name, two position interval values, API version strings
 * and message keys.
 */
package net.lanlatia.odinn

object AppConstants {

    const val PREFERENCES = "OdinnPreferences"

    const val positionRecalculationInterval = 1000L
    const val positionSendInterval = 3000L

    enum class ApiVersion(val url: String) {
        V1("v1"), V2("v2"), V3("v3")
    }

    object Messages {
        const val ID = "ID"
        const val QRCode = "QRCode"
    }
}
