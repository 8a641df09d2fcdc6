/*
 * Flattens classification, SSD detection and YOLO detection outputs into one list of class-id and
 * score pairs, then judges a single target class. analyze calls mapResults first, averages the
 * scores for each class id, and compares the target class's mean with the caller's threshold;
 * nothing is kept between calls.
 */
package net.lanlatia.odinn.machine_learning.camera.services

class ResultAnalyzer {
    data class ResultAnalyzerData(
        val isConfirmed: Boolean,
        val confidence: Float,
        val results: List<ClassResult>
    )

    fun analyze(
        results: List<ImageAnalyzerResults>,
        weight: Float,
        classId: Int
    ): ResultAnalyzerData {
        val classResults = mapResults(results)
        if (classResults.isEmpty()) {
            // With no scores at all, nothing is confirmed and the confidence is zero.
            return ResultAnalyzerData(false, 0f, emptyList())
        }
        /**
         * Each class is averaged only over its own entries, so scores 0.8 and 0.6 for class 3 give
         * 0.7 whatever other classes score.
         */
        val classAverageWeight = classResults
            .groupBy { it.classId }
            .mapValues { it.value.sumOf { result -> result.confidence.toDouble() } / it.value.size }
        /**
         * A target class that never appears counts as zero, so it is confirmed only when weight is
         * zero or below.
         */
        val selfConfidence = classAverageWeight[classId]?.toFloat() ?: 0f
        /**
         * The threshold is inclusive: a mean of 0.7 against a weight of 0.7 confirms.
         */
        return ResultAnalyzerData(
            selfConfidence >= weight,
            selfConfidence,
            classResults
        )
    }

    private fun mapResults(results: List<ImageAnalyzerResults>): List<ClassResult> {
        return results.mapNotNull {
            when (it) {
                is ImageAnalyzerResults.Result.ImageClassification -> {
                    // Null classification results map to null and are dropped by mapNotNull.
                    it.results?.flatMap { classification ->
                        classification.categories.map { category ->
                            ClassResult(category.index, category.score)
                        }
                    }
                }

                is ImageAnalyzerResults.Result.ObjectDetection.SSD -> {
                    it.results.flatMap { detection ->
                        detection.categories.map { category ->
                            ClassResult(category.index, category.score)
                        }
                    }
                }

                is ImageAnalyzerResults.Result.ObjectDetection.Yolo -> {
                    it.results.map { boundingBox ->
                        ClassResult(boundingBox.classId, boundingBox.confidence)
                    }
                }

                else -> null
            }
        }.flatten()
    }

    companion object {
        private const val TAG = "ResultAnalyzer"
    }
}
