/*
 * Holds a page and its action id, which defaults to -1.
 */
package net.lanlatia.odinn.helmet.encoder

data class CurrentPageData(
    val page: EncoderPage,
    val actionId: Int = -1,
)
