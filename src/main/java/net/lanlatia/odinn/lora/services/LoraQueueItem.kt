/*
 * A single queued send: the message, the confirmed-send flag, and a callback that receives the
 * result.
 */
package net.lanlatia.odinn.lora.services

import net.lanlatia.odinn.lora.domain.LoraMessages

data class LoraQueueItem(
  val message: LoraMessages.OutgoingLoraMessage,
  val isConfirmed: Boolean,
  val callback: (LoraResult) -> Unit = {},
)
