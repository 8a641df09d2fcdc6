/*
 * Pairs a LoRa port number with the raw bytes carried on it.
 */
package net.lanlatia.odinn.lora.domain

data class LoraPayload(
  val port: Int,
  val data: ByteArray,
)
