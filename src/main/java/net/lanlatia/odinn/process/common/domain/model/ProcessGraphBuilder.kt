/*
 * Turns the input's conditional entities and tasks into rows by grouping each node by its
 * breadth-first distance from the entities of type "start".
 */
package net.lanlatia.odinn.process.common.domain.model

import kotlin.collections.ArrayDeque

/**
 * Breadth-first traversal starting from the "start" conditional entities;
 * every level of the traversal becomes one [Row].
 */
fun traverseGraph(inputData: InputData): List<Row> {
    val rows = mutableListOf<Row>()
    // Ids are marked when dequeued, so a node reached by several paths appears only in the row of
    // its first visit.
    val visited = mutableSetOf<String>()
    // Each entry pairs an id with true for a conditional entity or false for a task, which picks
    // the list to search.
    val queue = ArrayDeque<Pair<String, Boolean>>()

    inputData.conditionalEntities.filter { it.type == "start" }.forEach { start ->
        queue.add(start.id to true)
    }

    while (queue.isNotEmpty()) {
        // The size is taken before the pass, so items enqueued during it wait for the next row.
        val levelSize = queue.size
        val currentRowEntities = mutableListOf<Entity>()

        repeat(levelSize) {
            val (id, isConditional) = queue.removeFirst()
            // An already-seen id is skipped, and return@repeat ends only this iteration.
            if (!visited.add(id)) return@repeat

            if (isConditional) {
                // An id with no match in the list adds nothing and queues nothing.
                inputData.conditionalEntities.firstOrNull { it.id == id }?.let { entity ->
                    currentRowEntities.add(ConditionEntity(entity.id, entity.type))
                    entity.nextTasks.orEmpty().forEach { queue.add(it.id to false) }
                    entity.nextConditionEntities.orEmpty().forEach { queue.add(it.id to true) }
                }
            } else {
                inputData.tasks.firstOrNull { it.id == id }?.let { task ->
                    currentRowEntities.add(TaskEntity(task))
                    task.nextTasks.orEmpty().forEach { queue.add(it.id to false) }
                    task.nextConditionEntities.orEmpty().forEach { queue.add(it.id to true) }
                }
            }
        }

        // A level made only of repeats or unknown ids adds no empty row.
        if (currentRowEntities.isNotEmpty()) {
            rows.add(Row(currentRowEntities))
        }
    }
    return rows
}
