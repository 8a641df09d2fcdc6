/*
 * Action sent when the helmet encoder reports an action event.
 */
package net.lanlatia.odinn.player.mvi

object EncoderTap : PlayerAction
