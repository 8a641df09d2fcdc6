/*
 * Turns UUIDs into 16 bytes and back, hex strings into bytes and back, and URLs into MIME types by
 * their extension.
 */
package net.lanlatia.odinn.common.utils

import android.webkit.MimeTypeMap
import java.nio.ByteBuffer
import java.util.UUID

object CommonUtils {
    /**
     * True writes the most significant long first and false swaps the two halves; each long is
     * big-endian, the ByteBuffer default.
     */
    fun UUID.ToBytes(isLittleEndian: Boolean = true): ByteArray {
        val buffer = ByteBuffer.allocate(Long.SIZE_BYTES * 2)
        if (isLittleEndian) {
            buffer.putLong(this.mostSignificantBits)
            buffer.putLong(this.leastSignificantBits)
        } else {
            buffer.putLong(this.leastSignificantBits)
            buffer.putLong(this.mostSignificantBits)
        }
        return buffer.array()
    }
    /**
     * Needs at least 16 bytes; decoding with the same flag that was given to ToBytes gives back
     * the original UUID.
     */
    fun ByteArray.ToUUID(isLittleEndian: Boolean = true): UUID {
        val bb = ByteBuffer.wrap(this)
        val firstLong = bb.getLong()
        val secondLong = bb.getLong()
        return if(isLittleEndian) {
            UUID(firstLong, secondLong)
        } else {
            UUID(secondLong, firstLong)
        }
    }
    fun String.decodeHex(): ByteArray {
        // An odd length throws IllegalStateException; "ff" parses to 255, which is stored as byte
        // -1.
        check(length % 2 == 0) { "Must have an even length" }
        return chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
    }
    /**
     * %x prints bytes as unsigned values, so byte -1 gives "ff".
     */
    fun ByteArray.encodeHex(): String = joinToString("") { byte ->
        "%02x".format(byte)
    }

    fun getMimeType(url: String?): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            val mime = MimeTypeMap.getSingleton()
            type = mime.getMimeTypeFromExtension(extension)
        }
        return type
    }
}
