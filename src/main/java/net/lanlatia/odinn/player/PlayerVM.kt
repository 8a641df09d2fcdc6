/*
 * Bridges the player screen and helmet encoder events to the player store. State is read straight
 * from the store's flow. A coroutine started at construction turns each encoder action event into
 * an EncoderTap, while the screen calls goOnScreen and goOffScreen to dispatch entry and exit. All
 * dispatches run in viewModelScope, so they stop when the ViewModel is cleared.
 */
package net.lanlatia.odinn.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.helmet.encoder.HelmetEncoderService
import net.lanlatia.odinn.player.mvi.EncoderTap
import net.lanlatia.odinn.player.mvi.GoOnScreen
import net.lanlatia.odinn.player.mvi.GoOut
import net.lanlatia.odinn.player.mvi.PlayerState
import net.lanlatia.odinn.player.mvi.PlayerStore

@HiltViewModel
class PlayerVM @Inject constructor(
    private val store: PlayerStore,

    private val helmetEncoderService: HelmetEncoderService
) : ViewModel() {

    /**
     * Exposes the store's flow unchanged, so the UI observes the same state the reducer produces.
     */
    val state: StateFlow<PlayerState> = store.state

    init {
        // The ViewModel collects encoder events
        // and dispatches the corresponding action to the store.
        viewModelScope.launch {
            helmetEncoderService.encoderEventBus.collect { event ->
                if (event is HelmetEncoderService.EncoderAction) {
                    store.dispatch(EncoderTap)
                }
            }
        }
    }

    fun goOnScreen() {
        viewModelScope.launch {
            store.dispatch(GoOnScreen)
        }
    }

    fun goOffScreen() {
        viewModelScope.launch {
            store.dispatch(GoOut)
        }
    }
}
