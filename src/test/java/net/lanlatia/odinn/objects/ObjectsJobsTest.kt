/*
 * Admin tests of the objects screen, each reached through the drawer by openObjects. Records are
 * put straight into StubServer.db before opening: extra objects for paging and deletion, and a
 * field log for the details. Results are checked both on screen and in the stub's objects and
 * field_logs tables. The creation test works with the template held in template, whose fields the
 * form shows.
 */
package net.lanlatia.odinn.objects

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.asRec
import stubs.server.newId
import stubs.server.rec

/** Objects of an admin, from the drawer: list paging, create from a template, details with field logs, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ObjectsJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    private val template = "0b000000-0000-4000-8000-000000000001"

    /**
     * expect is the text that must appear once the list is open; by default it is a seeded object.
     */
    private fun openObjects(expect: String = "Станок ТВ-320") {
        app.enter("admin", "admin123")
        app.compose.onRoot().performTouchInput { swipeRight(startX = 2f, endX = 600f) }
        app.compose.waitForIdle()
        app.nodes("Объекты")[0].performClick()
        app.waitForText(expect)
    }

    /**
     * Puts an object with a fresh id, the shared template, author 1 and an inv field equal to its
     * name.
     */
    private fun addObject(name: String, createdAt: String = "2025-02-01T08:00:00.000000Z") = StubServer.db.put("objects",
        rec("id" to newId(), "name" to name, "template_id" to template, "author_id" to 1, "fields" to rec("inv" to name), "created_at" to createdAt))

    @Test
    fun listLoadsTheNextPageAtItsEnd() {
        // The dates run from 2030-01-11 (n = 1 gives 10 + 1) to 2030-01-22, later than the seeded
        // object, and the list is expected to open showing Стенд 12.
        for (n in 1..12) addObject("Стенд $n", "2030-01-${(10 + n)}T08:00:00.000000Z")
        openObjects(expect = "Стенд 12")
        // Reaching the end asks for the next page; the seeded objects show once it has arrived.
        app.compose.waitUntil(20_000) {
            // performScrollToNode throws while the node is missing, so runCatching turns each try
            // into a retry until the next page has brought it in.
            runCatching { app.compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("Станок ТВ-320")) }.isSuccess
        }
    }

    @Test
    fun detailsShowTheFieldLogs() {
        // Adds a log for the seeded object by user 2, changing inv from one value to another. Both
        // values and the user's name are then expected in the details.
        StubServer.db.put("field_logs", rec("id" to newId(), "object_id" to "0a000000-0000-4000-8000-000000000001", "user_id" to 2,
            "command_id" to null, "field" to "inv", "change" to rec("old" to "ИН-0001", "new" to "ИН-0101"),
            "created_at" to "2025-03-01T08:00:00.000000Z", "updated_at" to "2025-03-01T08:00:00.000000Z"))
        openObjects()
        app.nodes("Станок ТВ-320")[0].performClick()
        app.waitForText("Стало: ИН-0101")
        app.waitForText("Было: ИН-0001")
        app.waitForText("Смирнова Анна Викторовна")
    }

    @Test
    fun swipeDeletesTheObject() {
        addObject("Станок ДЛ-10", "2030-01-01T08:00:00.000000Z")
        openObjects(expect = "Станок ДЛ-10")
        // The swipe reveals the delete action, which is then pressed.
        app.swipeToAction("Станок ДЛ-10", "Удалить")
        // Waits first for the server row to go, then for the row to leave the list.
        app.compose.waitUntil(10_000) { StubServer.db.table("objects").values.none { it["name"] == "Станок ДЛ-10" } }
        app.compose.waitUntil(10_000) { app.nodes("Станок ДЛ-10").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun createFromTheTemplateFields() {
        openObjects()
        // The add button is taken to be the clickable node with the lowest bottom edge on the
        // screen.
        app.compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().maxBy { it.boundsInRoot.bottom }
            .let { fab -> app.compose.onAllNodes(SemanticsMatcher("fab") { it.id == fab.id })[0].performClick() }
        app.waitForText("Новый объект")
        // The template's fields come after the page.
        app.waitForText("Инвентарный номер", substring = true)
        // The field is found by having a set-text action and a text containing its label.
        app.compose.onAllNodes(hasSetTextAction() and hasText("Инвентарный номер", substring = true))[0].performTextInput("ИН-0042")
        app.nodes("СОЗДАТЬ ОБЪЕКТ")[0].performClick()
        app.compose.waitUntil(10_000) { StubServer.db.table("objects").values.any { it["name"] == "ИН-0042" } }
        // single also fails if two objects were created with that name.
        val created = StubServer.db.table("objects").values.single { it["name"] == "ИН-0042" }
        assertEquals(template, created["template_id"])
        // Creating also writes a field log for the new object whose change.new is the entered
        // value.
        assertTrue(StubServer.db.table("field_logs").values.any { it["object_id"] == created["id"] && it["change"].asRec()!!["new"] == "ИН-0042" })
        app.waitForText("ИН-0042")
    }
}
