/*
 * Contract for an encoder service that publishes encoder input as scroll or click events through
 * StateFlows and tracks encoder pages. Pages are registered or unregistered, and one can be set as
 * current with an item count, which is exposed through currentState.
 */
package net.lanlatia.odinn.helmet.encoder.domain

import java.util.UUID

import kotlinx.coroutines.flow.StateFlow

import net.lanlatia.odinn.helmet.encoder.CurrentPageData
import net.lanlatia.odinn.helmet.encoder.EncoderPage

interface EncoderService {

    sealed interface EncoderEvent {
        val id: UUID
    }
    /**
     * The default id is a fresh random UUID, so two scrolls in the same direction are unequal, and
     * a StateFlow, which skips equal values, still emits both.
     */
    data class Scroll(override val id: UUID = UUID.randomUUID(), val direction: ScrollDirection) : EncoderEvent
    data class Click(override val id: UUID = UUID.randomUUID()) : EncoderEvent
    enum class ScrollDirection {
        Plus, Minus;
    }

    val encoderEvents: StateFlow<EncoderEvent?>
    val encoderClick: StateFlow<Click?>
    val currentState: StateFlow<CurrentPageData?>

    fun setCurrentPage(page: EncoderPage, items: Int)
    fun unsetCurrentPage(page: EncoderPage)
    fun registerPage(page: EncoderPage)
    fun unregisterPage(page: EncoderPage)
}
