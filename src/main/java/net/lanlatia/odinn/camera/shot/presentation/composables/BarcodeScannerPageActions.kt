/*
 * Holds the back callback and the callback given a scanned result string.
 */
package net.lanlatia.odinn.camera.shot.presentation.composables

data class BarcodeScannerPageActions(
    val onBackAction: () -> Unit,
    val onResultBackAction: (String) -> Unit,
)
