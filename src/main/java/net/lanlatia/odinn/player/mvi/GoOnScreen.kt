/*
 * Action dispatched when the player screen is entered.
 */
package net.lanlatia.odinn.player.mvi

object GoOnScreen : PlayerAction
