package net.lanlatia.odinn.remotehelp.di

import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Opens a new WebSocket to Janus on each call; the listener gets every event of that socket.
 */
fun interface WSAction {
    fun action(listener: WebSocketListener): WebSocket
}
