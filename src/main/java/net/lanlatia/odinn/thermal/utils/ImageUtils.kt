/*
 * Turns a temperature given as text into a Compose colour from a fixed palette, or null when no
 * colour applies. The public getRGBFromT parses the string and hands the number to a private
 * lookup. That lookup walks an ordered chain of upper bounds and returns the first matching
 * colour. The object holds no state, so calls can come in any order.
 */
package net.lanlatia.odinn.thermal.utils

import androidx.compose.ui.graphics.Color

/**
 * Holds no fields, so each call depends only on its argument.
 */
object ImageUtils {

    /**
     * Returns null both when the text is not a number and when the number lies above the palette,
     * so a caller cannot tell these two cases apart from the result alone.
     */
    fun getRGBFromT(temperature: String): Color? {
        // toFloatOrNull returns null instead of throwing on text that does not parse, such as an
        // empty string or "abc".
        val temperatureValue = temperature.toFloatOrNull()
        // The let block runs only for a parsed value; a failed parse short-circuits straight to
        // null.
        return temperatureValue?.let {
            convertKelvinToRgb(it)
        }
    }

    /**
     * Branches are tested top to bottom and each bound is inclusive, so a value takes the colour
     * of the smallest bound it does not exceed. For example, 24.1 fails the 24.0 test and matches
     * 24.25, while exactly 24.0 stops at the 24.0 branch.
     */
    private fun convertKelvinToRgb(kelvin: Float): Color? {
        // Palette colour in 0.25-degree steps; values above 36 have no colour
        return when {
            // Catches every value at or below 17, including negatives and negative infinity, so
            // the palette has no lower cutoff.
            kelvin <= 17.0f -> Color(0xFF030104)
            kelvin <= 17.25f -> Color(0xFF000675)
            kelvin <= 17.5f -> Color(0xFF010896)
            kelvin <= 17.75f -> Color(0xFF03109C)
            kelvin <= 18.0f -> Color(0xFF001097)
            kelvin <= 18.25f -> Color(0xFF0215B1)
            kelvin <= 18.5f -> Color(0xFF021ABA)
            kelvin <= 18.75f -> Color(0xFF001BC2)
            kelvin <= 19.0f -> Color(0xFF0020C3)
            kelvin <= 19.25f -> Color(0xFF0425CA)
            kelvin <= 19.5f -> Color(0xFF012AD4)
            kelvin <= 19.75f -> Color(0xFF001BC4)
            kelvin <= 20.0f -> Color(0xFF0040F7)
            kelvin <= 20.25f -> Color(0xFF053FE8)
            kelvin <= 20.5f -> Color(0xFF0148F0)
            kelvin <= 20.75f -> Color(0xFF0155F6)
            kelvin <= 21.0f -> Color(0xFF005AF9)
            kelvin <= 21.25f -> Color(0xFF0461FC)
            kelvin <= 21.5f -> Color(0xFF046FFD)
            kelvin <= 21.75f -> Color(0xFF007EFE)
            kelvin <= 22.0f -> Color(0xFF047EF9)
            kelvin <= 22.25f -> Color(0xFF018BFA)
            kelvin <= 22.5f -> Color(0xFF0099FB)
            kelvin <= 22.75f -> Color(0xFF009EF9)
            kelvin <= 23.0f -> Color(0xFF01A2FA)
            kelvin <= 23.25f -> Color(0xFF02B0EF)
            kelvin <= 23.5f -> Color(0xFF05B9EC)
            kelvin <= 23.75f -> Color(0xFF01C8DB)
            kelvin <= 24.0f -> Color(0xFF02CBDB)
            kelvin <= 24.25f -> Color(0xFF03D5D4)
            kelvin <= 24.5f -> Color(0xFF00E0C8)
            kelvin <= 24.75f -> Color(0xFF00E9C9)
            kelvin <= 25.0f -> Color(0xFF00ECC0)
            kelvin <= 25.25f -> Color(0xFF01EEA8)
            kelvin <= 25.5f -> Color(0xFF02F5A3)
            kelvin <= 25.75f -> Color(0xFF02FB93)
            kelvin <= 26.0f -> Color(0xFF01FE89)
            kelvin <= 26.25f -> Color(0xFF03FC88)
            kelvin <= 26.5f -> Color(0xFF04FB77)
            kelvin <= 26.75f -> Color(0xFF01FE65)
            kelvin <= 27.0f -> Color(0xFF02FC5C)
            kelvin <= 27.25f -> Color(0xFF58FA4F)
            kelvin <= 27.5f -> Color(0xFF47F941)
            kelvin <= 27.75f -> Color(0xFF73F82F)
            kelvin <= 28.0f -> Color(0xFF81F22E)
            kelvin <= 28.25f -> Color(0xFFA0EB2E)
            kelvin <= 28.5f -> Color(0xFFB3E126)
            kelvin <= 28.75f -> Color(0xFFCEDC17)
            kelvin <= 29.0f -> Color(0xFFCFD30A)
            kelvin <= 29.25f -> Color(0xFFE6CD01)
            kelvin <= 29.5f -> Color(0xFFF2C303)
            kelvin <= 29.75f -> Color(0xFFF9BB04)
            kelvin <= 30.0f -> Color(0xFFFAB003)
            kelvin <= 30.25f -> Color(0xFFFEA405)
            kelvin <= 30.5f -> Color(0xFFFF9700)
            kelvin <= 30.75f -> Color(0xFFFD9400)
            kelvin <= 31.0f -> Color(0xFFFD9001)
            kelvin <= 31.25f -> Color(0xFFFD8000)
            kelvin <= 31.5f -> Color(0xFFFD7700)
            kelvin <= 31.75f -> Color(0xFFFD6A02)
            kelvin <= 32.0f -> Color(0xFFF1630D)
            kelvin <= 32.25f -> Color(0xFFFC5C04)
            kelvin <= 32.5f -> Color(0xFFFF5100)
            kelvin <= 32.75f -> Color(0xFFFE4C02)
            kelvin <= 33.0f -> Color(0xFFFE4002)
            kelvin <= 33.25f -> Color(0xFFFE3D02)
            kelvin <= 33.5f -> Color(0xFFFC3108)
            kelvin <= 33.75f -> Color(0xFFF52C00)
            kelvin <= 34.0f -> Color(0xFFEC2704)
            kelvin <= 34.25f -> Color(0xFFE52405)
            kelvin <= 34.5f -> Color(0xFFD21A02)
            kelvin <= 34.75f -> Color(0xFFC31800)
            kelvin <= 35.0f -> Color(0xFFC11000)
            kelvin <= 35.25f -> Color(0xFFBE0701)
            kelvin <= 35.5f -> Color(0xFFB60B04)
            kelvin <= 35.75f -> Color(0xFF9B0C06)
            // NaN fails every comparison, so it falls past this last bound to the null branch just
            // like values above 36.
            kelvin <= 36.0f -> Color(0xFF770703)
            else -> null

        }
    }
}
