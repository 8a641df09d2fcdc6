/*
 * Contract for a source that reports encoder clicks and scroll amounts.
 */
package net.lanlatia.odinn.helmet.encoder.domain

interface EncoderProvider {

    fun clickEvent()
    fun scrollEvent(value: Float)
}
