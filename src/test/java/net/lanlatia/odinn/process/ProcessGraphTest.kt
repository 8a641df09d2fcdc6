/*
 * Parses start, condition and end entities and tasks from JSON with Moshi, runs traverseGraph on
 * them and compares the rows it returns by id. The expected rows lay the graph out level by level
 * from the start entity, with each entity placed once at the first level where it is reached. A
 * back link from b to a adds nothing, and a link to the unknown id "missing" adds nothing either.
 */
package net.lanlatia.odinn.process

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import net.lanlatia.odinn.common.data.UuidJsonAdapter
import net.lanlatia.odinn.process.common.data.model.ApiConditionalEntity
import net.lanlatia.odinn.process.common.data.model.ApiTask
import net.lanlatia.odinn.process.common.domain.model.ConditionEntity
import net.lanlatia.odinn.process.common.domain.model.InputData
import net.lanlatia.odinn.process.common.domain.model.TaskEntity
import net.lanlatia.odinn.process.common.domain.model.traverseGraph
import org.junit.Assert.assertEquals
import org.junit.Test

/** The process graph as the server sends it, laid out level by level from its start entity. */
class ProcessGraphTest {
    /**
     * The app's UuidJsonAdapter is registered so the models parse with the same adapters the app
     * uses.
     */
    private val moshi = Moshi.Builder().add(UuidJsonAdapter()).build()

    /**
     * The List<T> adapter is built from the reified type, and !! fails the test if the JSON is
     * null.
     */
    private inline fun <reified T> list(json: String): List<T> =
        moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, T::class.java)).fromJson(json)!!

    @Test
    fun rowsFollowTheLinksLevelByLevelEachEntityOnce() {
        val conditions = list<ApiConditionalEntity>(
            """[{"id":"s","type":"start","next_tasks":[{"id":"a"}],"next_condition_entities":[{"id":"c"}]},
                {"id":"c","type":"condition","next_tasks":[{"id":"b"}],"next_condition_entities":[{"id":"e"}]},
                {"id":"e","type":"end"}]"""
        )
        val tasks = list<ApiTask>(
            """[{"id":"a","next_tasks":[{"id":"b"},{"id":"missing"}]},
                {"id":"b","next_tasks":[{"id":"a"}],"next_condition_entities":[{"id":"e"}]}]"""
        )
        val rows = traverseGraph(InputData(conditions, tasks)).map { row ->
            row.entities.map { if (it is TaskEntity) it.task.id else (it as ConditionEntity).id }
        }
        // Trace: s links to a and c. Then a links to b and to missing, which is dropped, while c
        // links to b and e. From b, a is already placed and e is already in the row. So the rows
        // are s, then a and c, then b and e.
        assertEquals(listOf(listOf("s"), listOf("a", "c"), listOf("b", "e")), rows)
    }
}
