/*
 * Holds the outcome of one sensor analysis: a Result with the inference time and output arrays, or
 * an Error with a message and optional cause.
 */
package net.lanlatia.odinn.machine_learning.sensors.services.analyzer

sealed class SensorAnalyzerResults {

    data class Result(
        val inferenceTime: Long,
        val output: Array<FloatArray>,
    ) : SensorAnalyzerResults() {
        // Output arrays are compared by content, not by reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Result

            if (inferenceTime != other.inferenceTime) return false
            // Compares the inner FloatArrays element by element, where the default data class
            // equals would compare array references.
            if (!output.contentDeepEquals(other.output)) return false

            return true
        }
        override fun hashCode(): Int {
            var result = inferenceTime.hashCode()
            // Uses a content-based hash so that it matches the content-based equals.
            result = 31 * result + output.contentDeepHashCode()
            return result
        }
    }

    data class Error(
        val message: String,
        val t: Throwable? = null,
    ) : SensorAnalyzerResults()
}
