package net.lanlatia.odinn.machine_learning.camera.services

/**
 * One recognised class with its score, as sent in the confirmation results.
 */
data class ClassResult(
    val classId: Int,
    val confidence: Float,
)
