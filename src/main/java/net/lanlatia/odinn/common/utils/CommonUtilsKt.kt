/*
 * Holds two string splitters, a repeating ticker flow and a half-open range check. Both splitters
 * fold over the characters and collect cut indices, starting from 0. They then slice between
 * consecutive cuts, with the last slice running to the end of the string, and drop blank slices.
 */
@file:JvmName("CommonUtilsKt")

package net.lanlatia.odinn.common.utils

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Splits into chunks of about `length` chars, preferring to cut at a recent delimiter within `threshold`.
fun String.smartSplit(
    length: Int,
    threshold: Int = 10,
    delimiters: List<Char> = listOf(' ', ',')
): List<String> {
    var lastW = -1
    // For example, "hello world foo" with length 8 cuts at 5 and 11, giving "hello", " world" and
    // " foo"; the delimiter at a cut begins the next chunk.
    val idx = foldIndexed(listOf(0)) { i, acc, c ->
        if (delimiters.contains(c)) {
            lastW = i
        }
        if (i - (acc.lastOrNull() ?: 0) >= length) {
            if (lastW >= 0 && i - lastW <= threshold) {
                acc.plus(lastW)
            } else {
                acc.plus(i)
            }
        } else {
            acc
        }
    }
    return idx.mapIndexed { index, start ->
        substring(
            start,
            idx.getOrElse(index + 1) {
                this.length
            }
        )
    }.filterNot { it.isBlank() }
}
fun String.smartSplitBytes(
    length: Int,
    threshold: Int = 10,
    delimiters: List<Char> = listOf(' ', ',')
): List<String> {
    var lastW = -1
    val idx = foldIndexed(listOf(0)) { i, acc, c ->
        if (delimiters.contains(c)) {
            lastW = i
        }
        // Re-encodes the current chunk at every character and cuts once its UTF-8 size exceeds
        // `length`; with length 4, "aéé" splits into "aé" and "é".
        if (substring(acc.lastOrNull() ?: 0, i + 1).toByteArray(Charsets.UTF_8).size > length) {
            if (lastW >= 0 && i - lastW <= threshold) {
                acc.plus(lastW)
            } else {
                acc.plus(i)
            }
        } else {
            acc
        }
    }
    return idx.mapIndexed { index, start ->
        substring(
            start,
            idx.getOrElse(index + 1) {
                this.length
            }
        )
    }.filterNot { it.isBlank() }
}
/**
 * Emits after initialDelay, then again each period after the collector returns from the previous
 * emission; the flow ends only when cancelled.
 */
fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO): Flow<Unit> = flow {
    delay(initialDelay)
    emit(Unit)
    while (true) {
        delay(period)
        emit(Unit)
    }
}
/**
 * The range is half-open, [min, max), and NaN gives false.
 */
fun Double.checkBoundsMaxExcluded(
    min: Double,
    max: Double,
): Boolean = (this >= min && this < max)
