/*
 * Decides whether a batch of model outputs supports one activity. It reduces each output's first
 * row to the index of its highest score and counts how often each index wins. The activity passes
 * only if its count equals the top count, with ties passing, and its average score reaches weight.
 * An empty list, an activity that never wins, or any exception yields false.
 */
package net.lanlatia.odinn.machine_learning.sensors.services.analyzer

class SensorDataResultAnalyzer {

    /**
     * Example: winners 2, 2 and 1 with scores 0.9, 0.8 and 0.3 at index 2 give counts {2:2, 1:1}
     * and an average of 0.667, which passes for weight 0.6.
     */
    fun analyzeResults(results: List<Array<FloatArray>>, activityIndex: Int, weight: Float): Boolean {
        return try {
            val activityFrequencies = getActivityCount(results)

            val maxCount = activityFrequencies.maxOfOrNull { it.count } ?: 0

            val isActivityMaximum = activityFrequencies.find { it.activityIndex == activityIndex }?.count == maxCount

            isActivityMaximum && getAverageWeight(results, activityIndex) >= weight
        } catch (e: Throwable) {
            false
        }
    }

    private fun getActivitiesIndices(results: List<Array<FloatArray>>): List<Int> {
        return results.mapNotNull { item ->
            val outputArray = item[0].toList()
            // An output with an empty first row is skipped; on equal scores indexOf picks the
            // lower index.
            val maxWeight = outputArray.maxOrNull() ?: return@mapNotNull null

            val activityIndex = outputArray.indexOf(maxWeight)
            activityIndex.takeIf { it != -1 }
        }
    }

    private fun getAverageWeight(results: List<Array<FloatArray>>, activityIndex: Int): Float {
        // An output too short to have activityIndex contributes nothing; if none has it, the
        // average is NaN and the comparison fails.
        val weights = results.map { item ->
            item[0].filterIndexed { index, _ -> index == activityIndex }
        }

        return weights.flatten().average().toFloat()
    }

    private fun getActivityCount(results: List<Array<FloatArray>>): List<ActivityFrequency> {
        return getActivitiesIndices(results)
            .groupingBy { it }
            .eachCount()
            .map {
                ActivityFrequency(
                    activityIndex = it.key,
                    count = it.value,
                )
            }
    }

    private data class ActivityFrequency(
        val activityIndex: Int,
        val count: Int,
    )
}
