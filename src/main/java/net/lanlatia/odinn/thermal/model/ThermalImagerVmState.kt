/*
 * View-model state that pairs thermal imager string data with a bitmap; INITIAL holds an empty
 * list and a null bitmap.
 */
package net.lanlatia.odinn.thermal.model

import android.graphics.Bitmap

data class ThermalImagerVmState(
    val thermalImagerData: List<String>,
    val bitmap: Bitmap?
) {

    companion object {
        val INITIAL = ThermalImagerVmState(
            thermalImagerData = emptyList(),
            bitmap = null
        )
    }

}
