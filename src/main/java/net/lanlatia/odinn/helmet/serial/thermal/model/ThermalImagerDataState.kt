/*
 * Immutable snapshot of the thermal imager output and its processing flags, replaced through copy
 * on each update.
 */
package net.lanlatia.odinn.helmet.serial.thermal.model

import android.graphics.Bitmap

data class ThermalImagerDataState(
    val imageFrame: String,
    val imageFrameList: List<String>,
    val imageBitmap: Bitmap?,
    val isWork: Boolean,
    val isCalculate: Boolean,
) {
    companion object {
        /**
         * Starting state: processing is off and there is no frame, so nothing is accepted until
         * isWork is set.
         */
        val INITIAL = ThermalImagerDataState(
            imageFrame = "",
            imageFrameList = emptyList(),
            imageBitmap = null,
            isWork = false,
            isCalculate = false
        )
    }
}
