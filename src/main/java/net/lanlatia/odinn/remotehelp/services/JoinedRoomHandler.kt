/*
 * Suspends while collecting the given handle's joined state through RoomJoinedCollector.
 */
package net.lanlatia.odinn.remotehelp.services

suspend fun RemoteHelpService.joinedRoomHandler(handle: RemoteHelp.JanusHandle) {
    handle.isRoomJoined.collect(
        RoomJoinedCollector(this)
    )
}
