/*
 * Tracks which of five elements is highlighted, cycling through 1..5 and exposing the index
 * read-only as a StateFlow.
 */
package net.lanlatia.odinn.helmet.encoder

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class EncoderBaseViewModel : ViewModel() {
    private val _indexOfHighlightedElement = MutableStateFlow(0)
    val indexOfHighlightedElement: StateFlow<Int> = _indexOfHighlightedElement

    fun setValueMinus() {
        // Wraps downward: 2→1→5, and the initial 0 also jumps to 5.
        if (_indexOfHighlightedElement.value <= 1) {
            _indexOfHighlightedElement.value = 5
        }
        else {
            _indexOfHighlightedElement.value--
        }
    }

    fun setValuePlus() {
        // Wraps upward: 5→1, and from the initial 0 the first call gives 1.
        if (_indexOfHighlightedElement.value == 5) {
            _indexOfHighlightedElement.value = 1
        }
        else {
            _indexOfHighlightedElement.value++
        }
    }

}
