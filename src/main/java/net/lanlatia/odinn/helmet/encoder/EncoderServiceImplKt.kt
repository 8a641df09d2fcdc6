/*
 * Converts stored page data into the page and selected-action pair published as state.
 */
@file:JvmName("EncoderServiceImplKt")

package net.lanlatia.odinn.helmet.encoder

fun EncoderPageData.toCurrent() = CurrentPageData(page, currentAction)
