/*
 * Action dispatched on leaving the screen; resets the whole state.
 */
package net.lanlatia.odinn.player.mvi

object GoOut : PlayerAction
