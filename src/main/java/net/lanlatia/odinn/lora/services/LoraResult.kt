/*
 * The outcome passed to a queued item's callback: sent, failed, or too long.
 */
package net.lanlatia.odinn.lora.services

sealed interface LoraResult{
  object Transmitted: LoraResult
  data class Error(val msg: String = ""): LoraResult
  data class LengthError(val msg: String = ""): LoraResult
}
