/*
 * Holds a command sent to the serial modem together with the reply read for it.
 */
package net.lanlatia.odinn.lora.services

data class SerialResponse (
  val cmd: String = "",
  val response: String = ""
)
