/*
 * Tests ResultAnalyzer.analyze over lists of per-frame results built by frame(), which wraps class
 * and confidence pairs into YOLO bounding boxes on one small bitmap. The asserts show that the
 * expected class is judged by its mean confidence against the weight. Other classes stay in
 * results but are not averaged, and error entries add nothing.
 */
package net.lanlatia.odinn.machine_learning.camera.services

import android.graphics.Bitmap
import net.lanlatia.odinn.machine_learning.camera.services.object_recognition.yolo.BoundingBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the camera ML confirmation judges the detections against the expected class and weight. */
@RunWith(RobolectricTestRunner::class)
class MlResultCheckTest {
    private val image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

    /**
     * Box geometry is fixed; only confidence and classId vary, and the label is "c" followed by
     * the class.
     */
    private fun frame(vararg detections: Pair<Int, Float>) = ImageAnalyzerResults.Result.ObjectDetection.Yolo(
        image, 0L, 0L, detections.map { (classId, confidence) -> BoundingBox(0f, 0f, 1f, 1f, .5f, .5f, 1f, 1f, confidence, classId, "c$classId") })

    @Test
    fun expectedClassIsJudgedByItsAverageConfidence() {
        // Class 3 is seen at 0.8 and 0.6, a mean of 0.7, which is confirmed against weight 0.7.
        // Class 1 at 0.95 does not raise that mean.
        val result = ResultAnalyzer().analyze(
            listOf(frame(3 to 0.8f, 1 to 0.95f), frame(3 to 0.6f), ImageAnalyzerResults.Error("no frame")),
            weight = 0.7f, classId = 3)
        assertTrue(result.isConfirmed)
        assertEquals(0.7f, result.confidence, 1e-4f)
        // results lists every detection of every successful frame in order, and the Error entry
        // contributes none.
        assertEquals(listOf(ClassResult(3, 0.8f), ClassResult(1, 0.95f), ClassResult(3, 0.6f)), result.results)

        // The mean (0.8 + 0.5) / 2 = 0.65 falls short of 0.7.
        assertFalse(ResultAnalyzer().analyze(listOf(frame(3 to 0.8f), frame(3 to 0.5f)), 0.7f, 3).isConfirmed)
    }

    @Test
    fun expectedClassNotDetectedIsNotConfirmed() {
        val result = ResultAnalyzer().analyze(listOf(frame(1 to 0.9f, 2 to 0.99f)), weight = 0.5f, classId = 3)
        assertFalse(result.isConfirmed)
        // With no detection of class 3 the confidence is 0, even though other classes scored high.
        assertEquals(0f, result.confidence)
    }
}
