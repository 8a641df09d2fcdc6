/*
 * Parses one fixed ApiCommand JSON and checks the local row that ApiCommandToLocalMapper builds
 * from it when the command has no template. The JSON has status paused, a null started_at, a null
 * object name and empty file lists.
 */
package net.lanlatia.odinn.commands

import com.squareup.moshi.Moshi
import net.lanlatia.odinn.commands.data.mappers.ApiCommandToLocalMapper
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.common.data.UuidJsonAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The command sync stores each server command as the row that the command page reads. */
class ApiCommandToLocalMapperTest {
    /**
     * UuidJsonAdapter is needed so that the UUID id fields parse.
     */
    private val moshi = Moshi.Builder().add(UuidJsonAdapter()).build()

    /**
     * template is spliced into the JSON unquoted, so passing "null" gives a command with no
     * template.
     */
    private fun command(template: String) = moshi.adapter(ApiCommand::class.java).fromJson(
        """{"id":"00000000-0000-0000-0000-000000000001","template_id":"00000000-0000-0000-0000-000000000002",
        "template":$template,"updated_at":"2026-01-01T10:00:00.000000Z","created_at":"2026-01-01T09:00:00.000000Z",
        "started_at":null,"status":"paused",
        "task":{"id":"00000000-0000-0000-0000-000000000003","project_id":"00000000-0000-0000-0000-000000000004",
          "template":{"files":[]}},
        "object":{"id":"00000000-0000-0000-0000-000000000005","name":null},"confirmation":null,
        "project":{"template":{"files":[]}},"author":{"id":7,"name":"Мастер"}}"""
    )!!

    @Test
    fun serverCommandBecomesLocalRowWithTemplateDefaults() {
        // Null started_at and a null object name become empty strings, a missing template still
        // allows rejection, and the files become the JSON array "[]".
        val local = ApiCommandToLocalMapper().mapToLocalDb(command("null"))
        assertEquals("paused", local.status)
        assertEquals("", local.startedAt)
        assertTrue(local.canBeRejected)
        assertEquals("", local.commandObject.name)
        assertEquals("[]", local.commandFiles)
    }
}
