/*
 * Holds the three values that joinNetwork writes to the modem before joining.
 */
package net.lanlatia.odinn.lora.services

data class LoraData (
  val devEUI: String,
  val appEUI: String,
  val appKey: String,
) {
  companion object {
    val empty = LoraData("", "", "")
  }
}
