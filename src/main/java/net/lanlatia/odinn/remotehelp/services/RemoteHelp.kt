/*
 * Holds shared remote-help session state as MutableStateFlow values inside a singleton object, so
 * that observers can follow changes. A connection groups a session id, a requested room id and a
 * RemoteHelpState of status flags, while a handle tracks an id, an RTCClient and a room-joined
 * flag. Each clear method puts its flows back to their defaults, and the connection's clear also
 * resets its nested state.
 */
package net.lanlatia.odinn.remotehelp.services

import java.util.UUID

import kotlinx.coroutines.flow.MutableStateFlow

import net.lanlatia.odinn.remotehelp.ext.RTCClient

object RemoteHelp {

    data class JanusHandle(
        val id: MutableStateFlow<Long?> = MutableStateFlow(null),
        val rtcClient: MutableStateFlow<RTCClient?> = MutableStateFlow(null),
        val isRoomJoined: MutableStateFlow<Boolean> = MutableStateFlow(false),
    ) {
        fun clear() {
            id.value = null
            // The call is ended while the reference is still held. Nulling the client first would
            // drop it without endCall ever running.
            rtcClient.value?.endCall()
            rtcClient.value = null
            isRoomJoined.value = false
        }
    }

    data class JanusTransaction(val id: UUID, val event: Janus.Events)

    data class RemoteHelpState(
        val isActive: MutableStateFlow<Boolean> = MutableStateFlow(false),
        val isWsOpen: MutableStateFlow<Boolean> = MutableStateFlow(false),
        val isFailed: MutableStateFlow<Boolean> = MutableStateFlow(false),
        val fromPush: MutableStateFlow<Boolean> = MutableStateFlow(false),
    ) {
        fun clear() {
            isActive.value = false
            isWsOpen.value = false
            isFailed.value = false
            fromPush.value = false
        }
    }

    data class RemoteHelpConnection(
        val session_id: MutableStateFlow<Long?> = MutableStateFlow(null),
        val state: RemoteHelpState = RemoteHelpState(),
        val requested_room_id: MutableStateFlow<String?> = MutableStateFlow(null),
    ) {
        fun clear() {
            session_id.value = null
            requested_room_id.value = null
            state.clear()
        }
    }
}
