/*
 * Holds two fixed maps from channel number to frequency; joinNetwork sends every RU870custom entry
 * to the modem before joining.
 */
package net.lanlatia.odinn.lora.domain

object LoraFrequencyPlans {
  val EU870 = mapOf(
    Pair(1, 868100000L),
    Pair(2, 868300000L),
    Pair(3, 868500000L),
    Pair(4, 867100000L),
    Pair(5, 867300000L),
    Pair(6, 867500000L),
    Pair(7, 867700000L),
    Pair(8, 867900000L),
  )
  /**
   * Numbered 0 to 7, while EU870 uses 1 to 8; these keys go straight into the mac set ch commands.
   */
  val RU870custom = mapOf(
    Pair(0, 867100000L),
    Pair(1, 867300000L),
    Pair(2, 867500000L),
    Pair(3, 867700000L),
    Pair(4, 867900000L),
    Pair(5, 868100000L),
    Pair(6, 868300000L),
    Pair(7, 868500000L),
  )
}
