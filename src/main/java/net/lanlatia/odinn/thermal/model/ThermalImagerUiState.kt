/*
 * Screen state holding only the thermal image bitmap; INITIAL sets it to null.
 */
package net.lanlatia.odinn.thermal.model

import android.graphics.Bitmap

data class ThermalImagerUiState(
    val bitmap: Bitmap?
) {
    companion object {
        val INITIAL = ThermalImagerUiState(
            bitmap = null
        )

    }
}
