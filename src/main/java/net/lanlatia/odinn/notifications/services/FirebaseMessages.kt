/*
 * Decodes push-message data maps into typed notification values, keyed by the map's "type" entry.
 * Each MessageType holds a wire string, and each data class returns one of those strings as its
 * type, so callers can branch on the sealed interface or compare type strings. toNotification
 * picks the class from the type and reads that kind's keys. An unknown or missing type is logged
 * and yields null.
 */
package net.lanlatia.odinn.notifications.services

import java.util.UUID

import timber.log.Timber

object FirebaseMessages {
    sealed interface FirebaseNotification {
        val type: String
    }

    enum class MessageType(val value: String) {
        CommandAssigned("command.new"),
        CommandRevoked("command.revoked"),
        CommandCanceled("command.canceled"),
        CallStarted("call.started"),
        CallToPerson("call.you"),
        CallEnded("call.ended"),
    }

    data class NewCommandAssigned(val id: UUID, val templateId: UUID) : FirebaseNotification {
        override val type: String = MessageType.CommandAssigned.value
    }

    data class CommandRevoked(val id: UUID) : FirebaseNotification {
        override val type: String = MessageType.CommandRevoked.value
    }

    data class CommandCanceled(val id: UUID) : FirebaseNotification {
        override val type: String = MessageType.CommandCanceled.value
    }

    /**
     * Tagged with the call.started wire value even though the class name differs.
     */
    data class CallRequested(val room: String, val author: Long?) : FirebaseNotification {
        override val type: String = MessageType.CallStarted.value
    }

    data class CallToPerson(val room: String, val  call: UUID, val author: Long?) : FirebaseNotification {
        override val type: String = MessageType.CallToPerson.value
    }

    data class CallEnded(val call: UUID) : FirebaseNotification {
        override val type: String = MessageType.CallEnded.value
    }


    /**
     * Required ids go through UUID.fromString, which throws when the key is missing (null) or the
     * value is malformed. Only an unrecognised type returns null.
     */
    fun toNotification(data: Map<String, String>): FirebaseNotification? {
        val type = data["type"]
        return when (type) {
            MessageType.CommandAssigned.value -> NewCommandAssigned(
                UUID.fromString(data["command_id"]),
                UUID.fromString(data["command_template_id"]),
            )

            MessageType.CommandRevoked.value -> CommandRevoked(
                UUID.fromString(data["command_id"]),
            )

            MessageType.CommandCanceled.value -> CommandCanceled(
                UUID.fromString(data["command_id"]),
            )

            // A missing room becomes an empty string. author_id is optional, for example "42"
            // becomes 42L and absent becomes null, but non-numeric text makes toLong throw
            // NumberFormatException.
            MessageType.CallStarted.value -> CallRequested(
                data["room"] ?: "",
                data["author_id"]?.toLong()
            )

            MessageType.CallToPerson.value -> CallToPerson(
                data["room"] ?: "",
                UUID.fromString(data["call_id"]),
                data["author_id"]?.toLong()
            )

            MessageType.CallEnded.value -> CallEnded(
                UUID.fromString(data["call_id"])
            )

            else -> {
                // Logs the whole payload at debug level so unrecognised message types can be
                // inspected.
                Timber.tag("FirebaseNotifications").d(data.toString())
                null
            }
        }
    }
}
