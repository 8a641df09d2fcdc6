/*
 * Classifies one modem command and its reply by their text prefixes. For received downlinks, it
 * also parses the reply into a LoraPayload.
 */
package net.lanlatia.odinn.lora.services

import net.lanlatia.odinn.common.utils.CommonUtils
import net.lanlatia.odinn.lora.domain.LoraPayload

data class LoraResponse(
  val cmd: String,
  val response: String
) {
  val isJoinRequest = cmd.startsWith("mac join")
  val isJoinSuccessfull = response.startsWith("accepted")
  val isDataReceive = response.startsWith("mac rx")
  val isDataTransmit = cmd.startsWith("mac tx")
  val isTxInProgress = response.startsWith("MAC TX running")
  /**
   * Needs both a "mac tx" command and a "tx_ok" reply.
   */
  val isDataTrasmitted = isDataTransmit && response.startsWith("tx_ok")
  val isLengthExceeded = isDataTransmit
          && (response.startsWith("invalid_data_length") || response.startsWith("exceeded_data_length"))
  val receivedData: LoraPayload?
    get() {
      if (!isDataReceive) return null
      // For example, "mac rx 14 AABB" splits into [mac, rx, 14, AABB], and drop(2) leaves port 14
      // with hex "AABB". A missing field throws, and LoraService catches that.
      val responseSplit = response.split(' ').drop(2)
      return LoraPayload(responseSplit[0].toInt(), with(CommonUtils) { responseSplit[1].decodeHex() })
    }
}
