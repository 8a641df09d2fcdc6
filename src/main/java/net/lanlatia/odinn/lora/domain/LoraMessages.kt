package net.lanlatia.odinn.lora.domain

import net.lanlatia.odinn.commands.domain.model.Command
import net.lanlatia.odinn.common.utils.CommonUtils
import timber.log.Timber

// Maps the LoRa port number of an incoming payload to a message
fun LoraPayload.toMessage(): LoraMessages.IncomingLoraMessage? =
  when (this.port) {
    // With exactly 2 bytes the token is an empty string, not null.
    14 -> if (this.data.size < 2) null else {
      // First two bytes precede the ASCII token
      val token = this.data.copyOfRange(2, this.data.size)
      val tokenString = token.toString(Charsets.US_ASCII)
      Timber.tag("Payload converter").d("Auth payload converter, token received")
      LoraMessages.AuthSuccessful(tokenString)
    }
    15 ->
      LoraMessages.AuthError(LoraMessages.AuthErrorCode.WrongCredentials)
    // Bytes 0-15 and 16-32 are two UUIDs, and byte 32 is the status; any bytes past 33 are
    // ignored.
    1 -> if (this.data.size < 33) null else {
      LoraMessages.NewCommandAssigned(
        with(CommonUtils) { this@toMessage.data.copyOfRange(0, 16).ToUUID() },
        with(CommonUtils) { this@toMessage.data.copyOfRange(16, 32).ToUUID() },
        if (this.data.copyOfRange(32, 33)[0] == 0.toByte()) LoraMessages.CommandStatus.Assigned else LoraMessages.CommandStatus.Started
        )
    }
    5 -> {
      // Throws IllegalStateException instead of returning null when the length is not exactly 17.
      check(this.data.size == 17)
      LoraMessages.CommandRetreat(
        with(CommonUtils) { this@toMessage.data.copyOfRange(0, 16).ToUUID() },
        if (this.data[16] == 0.toByte()) Command.Status.Revoked else Command.Status.Canceled
      )
    }
    3 -> LoraMessages.NoCommandsAssigned()
    17 -> LoraMessages.Ping()
    else -> null
  }
