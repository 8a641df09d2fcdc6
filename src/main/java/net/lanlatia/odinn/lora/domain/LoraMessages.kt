/*
 * Converts between LoRa payloads and typed messages, with messageId serving as the LoRa port in
 * both directions. toMessage picks the incoming type from the port and slices fixed byte ranges
 * out of the data. Each outgoing type builds its own bytes in get_payload, and encodeToTransmit
 * pairs those bytes with messageId and passes them to an encoder supplied by the caller, which
 * returns the text line to send. Variable-length text fields are framed as a zero byte, then a
 * length byte, then the UTF-8 bytes.
 */
package net.lanlatia.odinn.lora.domain

import java.util.UUID
import net.lanlatia.odinn.commands.domain.model.Command
import net.lanlatia.odinn.commands.presentation.entities.CommandConfirmationUI
import net.lanlatia.odinn.common.utils.CommonUtils
import timber.log.Timber

// Maps the LoRa port number of an incoming payload to a message
fun LoraPayload.toMessage(): LoraMessages.IncomingLoraMessage? =
  when (this.port) {
    // Data shorter than two bytes gives null; exactly two bytes gives an empty token.
    14 -> if (this.data.size < 2) null else {
      // First two bytes precede the ASCII token
      val token = this.data.copyOfRange(2, this.data.size)
      val tokenString = token.toString(Charsets.US_ASCII)
      Timber.tag("Payload converter").d("Auth payload converter, token received")
      LoraMessages.AuthSuccessful(tokenString)
    }
    // The data is not read, so any port-15 payload becomes WrongCredentials.
    15 ->
      LoraMessages.AuthError(LoraMessages.AuthErrorCode.WrongCredentials)
    // Needs 33 bytes: the command UUID in bytes 0–15, the template UUID in bytes 16–31, then a
    // status byte where 0 means Assigned and any other value means Started. Any bytes after index
    // 32 are ignored.
    1 -> if (this.data.size < 33) null else {
      LoraMessages.NewCommandAssigned(
        with(CommonUtils) { this@toMessage.data.copyOfRange(0, 16).ToUUID() },
        with(CommonUtils) { this@toMessage.data.copyOfRange(16, 32).ToUUID() },
        if (this.data.copyOfRange(32, 33)[0] == 0.toByte()) LoraMessages.CommandStatus.Assigned else LoraMessages.CommandStatus.Started
        )
    }
    // check throws IllegalStateException unless the data is exactly 16 UUID bytes plus one flag
    // byte, where 0 means Revoked and any other value means Canceled. LoraService catches the
    // exception with runCatching.
    5 -> {
      check(this.data.size == 17)
      LoraMessages.CommandRetreat(
        with(CommonUtils) { this@toMessage.data.copyOfRange(0, 16).ToUUID() },
        if (this.data[16] == 0.toByte()) Command.Status.Revoked else Command.Status.Canceled
      )
    }
    // Ports 3 and 17 ignore their data.
    3 -> LoraMessages.NoCommandsAssigned()
    17 -> LoraMessages.Ping()
    else -> null
  }

object LoraMessages {

    /**
     * toMessage matches incoming ports against these ids, and encodeToTransmit uses the id as the
     * outgoing port.
     */
    interface LoraMessage {
        val messageId: Int
    }

    //Outgoing
    interface OutgoingLoraMessage: LoraMessage {
        /**
         * Returns only the bytes after the port; the port itself comes from messageId.
         */
        fun get_payload(): ByteArray

        //transforms the payload into a lora string using the given encoder
        fun encodeToTransmit(encoder: (LoraPayload) -> String): String {
            // For example, CommandStarted becomes LoraPayload(6, id bytes), and the encoder in
            // LoraService turns that into a line such as "mac tx uncnf 6 <hex>".
            return encoder(LoraPayload(messageId, get_payload()))
        }
    }

    class RequestAssignedCommands: OutgoingLoraMessage {
        override val messageId = 4

        override fun get_payload(): ByteArray {
            return byteArrayOf(0)
        }
    }

    /**
     * Works in both directions on port 17; toMessage builds one for any port-17 downlink, and
     * sending one carries a single zero byte.
     */
    class Ping : OutgoingLoraMessage, IncomingLoraMessage {
        override val messageId: Int = 17

        override fun get_payload(): ByteArray {
            return byteArrayOf(0)
        }
    }

    /**
     * Implements only LoraMessage, so it cannot be passed to enqueueLoraMessage and toMessage
     * never returns it.
     */
    class CurrentPositionRequest : LoraMessage {
        override val messageId: Int = 18
    }

    /**
     * The payload is only the id as converted by CommonUtils.ToBytes.
     */
    data class CommandStarted(val id: UUID) : OutgoingLoraMessage {
        override val messageId = 6

        override fun get_payload(): ByteArray {
            return with(CommonUtils) { id.ToBytes() }
        }
    }

    /**
     * Same id-only layout as CommandStarted, on port 7.
     */
    data class CommandFinished(val id: UUID) : OutgoingLoraMessage {
        override val messageId = 7

        override fun get_payload(): ByteArray {
            return with(CommonUtils) { id.ToBytes() }
        }
    }

    /**
     * Same id-only layout, on port 8.
     */
    data class CommandRejected(val id: UUID) : OutgoingLoraMessage {
        override val messageId = 8

        override fun get_payload(): ByteArray {
            return with(CommonUtils) { id.ToBytes() }
        }
    }

    /**
     * Same id-only layout, on port 26.
     */
    data class CommandAssigned(val id: UUID) : OutgoingLoraMessage {
        override val messageId = 26

        override fun get_payload(): ByteArray {
            return with(CommonUtils) { id.ToBytes() }
        }
    }

    /**
     * Same id-only layout, on port 25.
     */
    data class SetCompany(val id: UUID) : OutgoingLoraMessage {
        override val messageId = 25

        override fun get_payload(): ByteArray {
            return with(CommonUtils) { id.ToBytes() }
        }
    }

    data class AddComment(val id: UUID, val comment: String) : OutgoingLoraMessage {
        override val messageId = 24

        override fun get_payload(): ByteArray {
            val bytes: ByteArray = comment.encodeToByteArray()
            // Cut to at most 255 bytes without splitting a UTF-8 character.
            var end = minOf(bytes.size, 255)
            // Steps back while the byte at end is a UTF-8 continuation byte (10xxxxxx). For
            // example, in a 300-byte comment where a two-byte character occupies bytes 254 and
            // 255, bytes[255] is a continuation byte, so end drops to 254 and 254 bytes are kept.
            // When the comment is at most 255 bytes, end equals size and the loop does not run.
            while (end < bytes.size && (bytes[end].toInt() and 0xC0) == 0x80) end--
            val array: ByteArray = bytes.copyOf(end)
            // The layout is the id bytes, then 0, then the length byte, then the text. A length of
            // 255 is stored as the byte 0xFF.
            return with(CommonUtils) { id.ToBytes() }.plus(
                byteArrayOf(0, (array.size).toByte())
                    .plus(array)
            )
        }
    }

    data class CodeConfirmation(val leaf: CommandConfirmationUI?, val code: String) : OutgoingLoraMessage {
        override val messageId = 9

        override fun get_payload(): ByteArray {
            val codeArray = code.encodeToByteArray()
            // The leaf id (zeros when there is none), then the code framed like a comment.
            return with(CommonUtils) { (leaf?.id ?: UUID(0, 0)).ToBytes() }
                .plus(byteArrayOf(0, codeArray.size.toByte()))
                .plus(codeArray)
        }
    }

    enum class UserStatus {
        Active,
        Inactive,
        Overplan,
    }
    data class RequestUserStatusChange(val status: UserStatus) : OutgoingLoraMessage {
        override val messageId = 10

        override fun get_payload(): ByteArray {
            TODO("Not yet implemented")
        }
    }

    data class RequestObjectData(val id: UUID, val field: String) : OutgoingLoraMessage {
        override val messageId = 21

        override fun get_payload(): ByteArray {
            TODO("Not yet implemented")
        }
    }

    /**
     * Two framed fields in a row. For example, login "ab" and pass "xyz" give [0, 2, 'a', 'b', 0,
     * 3, 'x', 'y', 'z'], which is nine bytes.
     */
    data class AuthUserLogin(val login: String, val pass: String) : OutgoingLoraMessage {
        override val messageId = 12

        override fun get_payload(): ByteArray {
            val loginArray = login.encodeToByteArray()
            val passwordArray = pass.encodeToByteArray()

            return byteArrayOf(0, loginArray.size.toByte())
                .plus(loginArray)
                .plus(
                    byteArrayOf(0, passwordArray.size.toByte())
                        .plus(passwordArray)
                )
        }
    }

    /**
     * Produces a single framed field: [0, length, code bytes].
     */
    data class AuthUserCode(val code: String) : OutgoingLoraMessage {
        override val messageId = 11

        override fun get_payload(): ByteArray {
            val codeArray = code.encodeToByteArray()
            return byteArrayOf(0, codeArray.size.toByte())
                .plus(codeArray)
        }
    }

    //Incoming
    interface IncomingLoraMessage : LoraMessage

    //Incoming
    data class NewCommandAssigned(
        val id: UUID,
        val templateId: UUID,
        val status: CommandStatus = CommandStatus.Assigned
    ) : IncomingLoraMessage {
        /**
         * toMessage always sets status from byte 32, so the default applies only when the class is
         * built elsewhere.
         */
        override val messageId = 1
    }

    data class AssignedCommandData(
        val id: UUID,
        val objectId: UUID,
        val objectType: ObjectType
    ) : IncomingLoraMessage{
        override val messageId = 2
    }

    class NoCommandsAssigned : IncomingLoraMessage {
        override val messageId = 3
    }

    /**
     * When built by toMessage, retreatType is only ever Revoked or Canceled.
     */
    data class CommandRetreat(val id: UUID, val retreatType: Command.Status) : IncomingLoraMessage {
        override val messageId = 5
    }

    data class UserStatusChanged(val status: UserStatus) : LoraMessage {
        override val messageId = 16
    }

    /**
     * Holds the US-ASCII text that follows the first two payload bytes.
     */
    data class AuthSuccessful(val token: String) : IncomingLoraMessage {
        override val messageId = 14
    }

    data class AuthError(val errorCode: AuthErrorCode) : IncomingLoraMessage {
        override val messageId = 15
    }

    data class ObjectData(val id: UUID, val payload: String) : LoraMessage {
        override val messageId = 22
    }

    enum class ObjectType {
        Task,
        Project,
        Checklist,
    }

    enum class AuthErrorCode(val code: Int) {
        WrongCredentials(1)
    }

    enum class CommandStatus {
        Assigned,
        Started,
    }
}
