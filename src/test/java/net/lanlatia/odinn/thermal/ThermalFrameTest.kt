package net.lanlatia.odinn.helmet.serial.thermal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The thermal imager's text frames (768 readings between "IR ARRAY PRINT" markers) decoded to a 32×24 bitmap. */
@RunWith(RobolectricTestRunner::class)
class ThermalFrameTest {
    private val imager = ThermalImagerInteractor(CoroutineScope(Dispatchers.Unconfined)).apply { updateIsWork(true) }

    /** 24 rows of 32 readings as the imager prints them: the first row is the bottom of the picture. */
    private fun frame(readings: List<String>) = readings.chunked(32).joinToString("\r\n") { it.joinToString(" ") }

    @Test
    fun frameBetweenMarkersBecomesAFlippedColourBitmap() {
        val readings = MutableList(768) { "0.0" }.apply { this[0] = "60.0"; this[767] = "45.0"; this[1] = "bad" }
        imager.pushData("IR ARRAY PRINT FRAME")
        imager.pushData(frame(readings))
        imager.pushData("IR ARRAY PRINT AT 1")

        val state = imager.state.value
        assertEquals(readings, state.imageFrameList)
        val bitmap = state.imageBitmap!!
        assertEquals(32 to 24, bitmap.width to bitmap.height)
        // Reading 0 is the bottom-left pixel, reading 767 the top-right; 0..60 °C runs green to red.
        assertEquals(0xFFFF0003.toInt(), bitmap.getPixel(0, 23))
        assertEquals(0xFFFF7F03.toInt(), bitmap.getPixel(31, 0))
        assertEquals(0xFF00FF03.toInt(), bitmap.getPixel(5, 10))
        // An unreadable value keeps the pixel's previous colour (none yet: black).
        assertEquals(0xFF000003.toInt(), bitmap.getPixel(1, 23))
    }

    @Test
    fun incompleteFrameIsDropped() {
        imager.pushData(frame(List(767) { "20.0" }))
        imager.pushData("IR ARRAY PRINT FRAME")
        assertTrue(imager.state.value.imageFrameList.isEmpty())
        assertEquals(null, imager.state.value.imageBitmap)
    }
}
