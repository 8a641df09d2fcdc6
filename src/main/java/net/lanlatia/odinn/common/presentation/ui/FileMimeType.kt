package net.lanlatia.odinn.common.presentation.ui

/**
 * Universal file type identifier for the application.
 * Used for providing a universal way to handle different file types in the app
 */
enum class FileMimeType {
    VIDEO_MPEG,
    IMAGE_JPEG,
    IMAGE_TIFF,
    PDF,
    IMAGE_GIF,
    IMAGE_PNG,
    VIDEO_MP4,
    VIDEO_QUICKTIME,
    UNKNOWN
}

/**
 * Matching is exact and case-sensitive, so values with parameters or different casing, such as
 * "image/JPEG", map to UNKNOWN.
 */
fun mimeTypeToUi(type: String): FileMimeType =
    when (type) {
        "application/pdf" -> FileMimeType.PDF
        "image/png" -> FileMimeType.IMAGE_PNG
        "image/jpeg" -> FileMimeType.IMAGE_JPEG
        "image/gif" -> FileMimeType.IMAGE_GIF
        "image/tiff" -> FileMimeType.IMAGE_TIFF
        "video/mp4" -> FileMimeType.VIDEO_MP4
        "video/mpeg" -> FileMimeType.VIDEO_MPEG
        "video/quicktime" -> FileMimeType.VIDEO_QUICKTIME
        else -> FileMimeType.UNKNOWN
    }

/**
 * Only the three VIDEO_ entries count as video; a new video type needs adding here too.
 */
fun FileMimeType.isVideo(): Boolean =
    when(this) {
        FileMimeType.VIDEO_MP4 -> true
        FileMimeType.VIDEO_MPEG -> true
        FileMimeType.VIDEO_QUICKTIME -> true
        else -> false
    }
