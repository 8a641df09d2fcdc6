/*
 * Drives the create page end to end under Robolectric, then reads the stub server's stored
 * projects and commands to check what the app sent. Tests that create a project first record the
 * existing project ids, so the new projects are those whose id is not in that list. openCreatePage
 * logs in, presses the list's add button and picks a template and the object type.
 * pickDiagnosticsWithTheWorkshopThermostat builds on it with the object, executor and device
 * picks. pick opens a dropdown and clicks an item, retrying because a reload can close the menu.
 */
package net.lanlatia.odinn.process

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.Rec
import stubs.server.StubServer
import stubs.server.asList
import stubs.server.asRec
import stubs.server.rec

/** Creating processes from the list's add button: template, object, twin device picks, count; a draft for a brigade; and an inline object. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ProcessCreateJobsTest {
    /**
     * StartedApp supplies the compose rule and the login and node helpers, and its rule chain is
     * registered below so the app is running before each test.
     */
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    /** Opens a dropdown (again while a reload closes it) and picks the item. */
    private fun pick(field: String, item: String) {
        // Within 30 s, the field is clicked again only while the item is not showing. runCatching
        // ignores a failed scroll or click while the field is still being laid out.
        app.compose.waitUntil(30_000) {
            if (app.nodes(item).fetchSemanticsNodes().isEmpty()) runCatching { app.nodes(field)[0].performScrollTo().performClick() }
            app.compose.waitForIdle()
            app.nodes(item).fetchSemanticsNodes().isNotEmpty()
        }
        // If the item's text shows more than once, for example as the field's current value, the
        // last match is the one clicked.
        app.nodes(item).fetchSemanticsNodes().size.let { app.nodes(item)[it - 1].performClick() }
        app.compose.waitForIdle()
    }

    /** Enters as admin, opens the create page from the list's add button and picks a template found by search. */
    private fun openCreatePage(search: String, template: String) {
        app.enter("admin", "admin123")
        app.waitForText("Техническое обслуживание станка")
        // The add button is taken to be the clickable node with the largest bottom plus right
        // edge, which is the one nearest the lower right corner of the screen.
        val clickables = app.compose.onAllNodes(hasClickAction())
        clickables[clickables.fetchSemanticsNodes().withIndex()
            .maxBy { it.value.boundsInRoot.bottom + it.value.boundsInRoot.right }.index].performClick()
        app.waitForText("Шаблон")
        // Typing a prefix such as "Диагн" into the template field narrows the list until the full
        // template name appears.
        app.compose.onNode(hasSetTextAction() and hasText("Шаблон")).performTextInput(search)
        app.waitForText(template)
        app.nodes(template)[0].performClick()
        pick("Тип объекта", "Станок")
    }

    /** Opens the diagnostics template for the machine and Orlov, and picks the workshop thermostat, its restart and its set point. */
    private fun pickDiagnosticsWithTheWorkshopThermostat() {
        openCreatePage("Диагн", "Диагностика оборудования")
        pick("Объект", "Станок ТВ-320")
        pick("Исполнители", "Орлов Дмитрий Павлович")
        // Clicking this header opens the section that holds the device, action and attribute
        // pickers.
        app.nodes("Связь заданий с устройствами")[0].performScrollTo().performClick()
        pick("Устройство", "Термостат цеха №1")
        pick("Исходящее действие", "Перезапуск")
        pick("Изменяемые атрибуты", "Уставка")
    }

    /** The twin parameters of the project's action command. */
    private fun actionParams(project: Rec): Rec {
        // The action command is the project's command whose template_id equals ACTION_COMMAND.
        // first fails the test if there is none.
        val action = StubServer.commands().first { it["project_id"] == project["id"] && it["template_id"] == ACTION_COMMAND }
        // The confirmation must hold exactly one params entry. single and !! fail the test on
        // zero, several or a missing record.
        return action["confirmation"].asRec()!!["params"].asList().single().asRec()!!
    }

    @Test
    fun createAndStartSendsEachProcessWithTheTwinPicks() {
        val before = StubServer.projects().map { it["id"] }
        pickDiagnosticsWithTheWorkshopThermostat()
        // Count is set to 2, so a single submit should store two projects, as checked below.
        app.compose.onNode(hasSetTextAction() and hasText("Count")).performScrollTo().performTextReplacement("2")
        app.nodes("СОЗДАТЬ И ЗАПУСТИТЬ")[0].performScrollTo().performClick()
        // The page is taken as closed once its "Новый проект" title is gone.
        app.compose.waitUntil(30_000) { app.nodes("Новый проект").fetchSemanticsNodes().isEmpty() }
        app.waitForText("Диагностика оборудования")

        val made = StubServer.projects().filter { it["id"] !in before }
        assertEquals(2, made.size)
        made.forEach { p ->
            assertEquals("9b000000-0000-4000-8000-000000000002", p["template_id"])
            assertEquals("0a000000-0000-4000-8000-000000000001", p["object_id"])
            // The stored user id is cast to Number and compared as a Long, so the check does not
            // depend on which integer type the record holds.
            assertEquals(4L, (p["manual_assign_user_id"] as Number).toLong())
            assertEquals(true, p["assign_executors"])
            assertEquals("started", p["status"])
            // With the process started and executors assigned, every command of each new project
            // must be in the assigned status.
            assertTrue(StubServer.commands().filter { it["project_id"] == p["id"] }.all { it["status"] == "assigned" })
            val params = actionParams(p)
            assertEquals("7e000000-0000-4000-8000-000000000002", params["twin_id"])
            val extra = params["extra"].asRec()!!
            assertEquals("7c000000-0000-4000-8000-000000000001", extra["action_id"])
            assertEquals(listOf("Уставка"), extra["customizables"].asList().map { it.asRec()!!["name"] })
        }
    }

    @Test
    fun anotherDeviceDropsTheEarlierDevicesActionAndAttributes() {
        // The second twin shares the first one's template_id but has empty attrs and actions, so
        // switching to it leaves nothing to carry over.
        StubServer.db.put("twins", rec("id" to SECOND_TWIN, "name" to "Термостат цеха №2", "template" to false,
            "template_id" to "7e000000-0000-4000-8000-000000000001", "attrs" to mutableListOf<Any?>(), "actions" to mutableListOf<Any?>()))
        val before = StubServer.projects().map { it["id"] }
        pickDiagnosticsWithTheWorkshopThermostat()
        pick("Устройство", "Термостат цеха №2")
        app.nodes("СОЗДАТЬ И ЗАПУСТИТЬ")[0].performScrollTo().performClick()
        app.compose.waitUntil(30_000) { app.nodes("Новый проект").fetchSemanticsNodes().isEmpty() }
        // single fails unless exactly one new project was stored.
        val made = StubServer.projects().single { it["id"] !in before }
        val params = actionParams(made)
        assertEquals(SECOND_TWIN, params["twin_id"])
        val extra = params["extra"].asRec()
        // extra may itself be missing, so the check reads it null-safely and expects no action_id.
        assertEquals(null, extra?.get("action_id"))
        assertEquals(emptyList<Any?>(), extra?.get("customizables").asList())
    }

    @Test
    fun aDraftIsSavedWithTheBrigadeWhereTheTemplateAssignsManually() {
        val before = StubServer.projects().map { it["id"] }
        openCreatePage("Техн", "Техническое обслуживание станка")
        pick("Объект", "Станок ТВ-320")
        pick("Исполнители", "Бригада №1")
        // A draft created for a brigade stores the brigade id instead of a user, keeps
        // assign_executors false and leaves the status as created.
        app.nodes("СОЗДАТЬ ЧЕРНОВИК")[0].performScrollTo().performClick()
        app.compose.waitUntil(30_000) { app.nodes("Новый проект").fetchSemanticsNodes().isEmpty() }
        val made = StubServer.projects().single { it["id"] !in before }
        assertEquals("b1000000-0000-4000-8000-000000000001", made["manual_assign_brigade_id"])
        assertEquals(null, made["manual_assign_user_id"])
        assertEquals(false, made["assign_executors"])
        assertEquals("created", made["status"])
    }

    @Test
    fun inlineObjectNeedsItsRequiredFieldThenIsCreatedAndListed() {
        openCreatePage("Техн", "Техническое обслуживание станка")
        val objects = StubServer.db.table("objects").size
        app.waitForText("Новый объект")
        app.nodes("Новый объект")[0].performScrollTo().performClick()
        app.nodes("СОЗДАТЬ ОБЪЕКТ")[0].performScrollTo().performClick()
        val inventory = app.compose.onNode(hasSetTextAction() and hasText("Инвентарный номер", substring = true))
        // Submitting with the required inventory number empty must set error semantics on that
        // field within 5 s and must not add a row to objects, as the next line checks.
        app.compose.waitUntil(5_000) { SemanticsProperties.Error in inventory.fetchSemanticsNode().config }
        assertEquals(objects, StubServer.db.table("objects").size)

        inventory.performTextInput("ИН-0099")
        app.nodes("СОЗДАТЬ ОБЪЕКТ")[0].performScrollTo().performClick()
        // After the number is entered and the form is submitted again, the test waits for an
        // object named with that number, then expects it to be pickable in the Объект dropdown.
        app.compose.waitUntil(10_000) { StubServer.db.table("objects").values.any { it["name"] == "ИН-0099" } }
        pick("Объект", "ИН-0099")
        assertTrue(app.screenTexts().contains("ИН-0099"))
    }

    /**
     * Ids of records in the stub server's data that the assertions compare against.
     */
    private companion object {
        const val ACTION_COMMAND = "c7000000-0000-4000-8000-000000000015"
        const val SECOND_TWIN = "7e000000-0000-4000-8000-000000000003"
    }
}
