/*
 * Compose UI tests on a 411×914 dp screen under Robolectric, driven through StartedApp, whose rule
 * chain JUnit applies around each test. Each test signs in as admin, opens the drawer with a swipe
 * from the left edge, picks the users entry and waits for the list. It then acts on the screen and
 * checks the outcome in the stub server's data or on screen. The tests cover reaching the end of a
 * longer list, archiving by a swipe action, an edit whose workload is first refused and then
 * saved, and a create that first fails the main-duty check.
 */
package net.lanlatia.odinn.users

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.rec

/** The users list (paging, archive by swipe), user create and edit, reached from the drawer as an admin. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class UsersJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    private fun openUsers() {
        app.enter("admin", "admin123")
        // The drag runs from x = 2 px to x = 600 px, so it starts at the very left edge, where the
        // drawer responds.
        app.compose.onRoot().performTouchInput { swipeRight(startX = 2f, endX = 600f) }
        app.compose.waitForIdle()
        app.nodes("Пользователи")[0].performClick()
        // This card belongs to the stub user looked up as "worker" in the archive and edit tests.
        app.waitForText("Имя: Кузнецов Алексей Игоревич")
    }

    /**
     * Finds a text field whose text contains the label and takes the first match in tree order.
     */
    private fun field(label: String) = app.compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true))[0]

    @Test
    fun listLoadsTheNextPageAtItsEnd() {
        // Adds twelve executors with ids 101 to 112 on top of the stub's own users.
        for (n in 1..12) StubServer.db.put("users", rec("id" to 100 + n, "name" to "Работник $n", "username" to "w$n",
            "role" to "executor", "status" to "active", "company_ids" to listOf<Any?>(), "duty_ids" to listOf<Any?>()))
        openUsers()
        // performScrollToNode fails if the text never appears while scrolling, so reaching
        // "Работник 12" proves the list has loaded that entry. The scroll to entry 8 first moves
        // part of the way down.
        app.compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("Имя: Работник 8"))
        app.compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText("Имя: Работник 12"))
    }

    @Test
    fun swipeArchivesTheUser() {
        openUsers()
        app.swipeToAction("Имя: Кузнецов Алексей Игоревич", "В архив")
        // The stub server must record the status "archive" and the card must then leave the list;
        // each check waits up to 10 s.
        app.compose.waitUntil(10_000) { StubServer.user("worker")!!["status"] == "archive" }
        app.compose.waitUntil(10_000) { app.nodes("Имя: Кузнецов Алексей Игоревич").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun editSavesTheUser() {
        openUsers()
        app.nodes("Имя: Кузнецов Алексей Игоревич")[0].performClick()
        app.waitForText("СОХРАНИТЬ ИЗМЕНЕНИЯ")
        // performTextReplacement clears the field before typing, unlike performTextInput, which
        // appends.
        field("Телефон").performTextReplacement("+7 900 111-22-33")
        // A workload that is not a whole number is refused with a message; a whole one is saved.
        field("Макс. нагрузка").performTextReplacement("7.5")
        // performSemanticsAction calls the node's OnClick directly instead of injecting a touch at
        // its position.
        app.nodes("СОХРАНИТЬ ИЗМЕНЕНИЯ")[0].performSemanticsAction(SemanticsActions.OnClick)
        // The refusal shows up as text containing this message, and the form stays open for the
        // corrected value.
        app.waitForText("Введите корректное число", substring = true)
        field("Макс. нагрузка").performTextReplacement("7")
        // The form's bottom button may lie below the screen.
        app.nodes("СОХРАНИТЬ ИЗМЕНЕНИЯ")[0].performSemanticsAction(SemanticsActions.OnClick)
        // The save with 7 is confirmed by the new phone arriving at the stub server; after that
        // the list shows the card again.
        app.compose.waitUntil(10_000) { StubServer.user("worker")!!["phone"] == "+7 900 111-22-33" }
        app.waitForText("Имя: Кузнецов Алексей Игоревич")
    }

    @Test
    fun createSendsTheNewUser() {
        openUsers()
        // The add button is the last clickable node without a text.
        app.compose.onAllNodes(hasClickAction() and SemanticsMatcher("no text") { !it.config.contains(SemanticsProperties.Text) })
            .let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        // The create form is open once its companies field shows.
        app.waitForText("Компании")
        // Each pair is a field label and the text typed into its empty field.
        for ((label, value) in listOf("Имя" to "Петров Иван", "@Юзернейм" to "petrov", "Пароль" to "petrov123",
            "Повтор пароля" to "petrov123", "Email" to "petrov@example.local", "Телефон" to "+7 900 555-44-33",
            "Макс. кол-во" to "3", "Макс. нагрузка" to "50")) field(label).performTextInput(value)
        app.nodes("Компании")[0].performClick()
        app.nodes("ООО «Механический завод»").onLast().performClick()
        // performScrollTo brings the duties field into view before it is clicked.
        app.nodes("Должности")[0].performScrollTo().performClick()
        app.nodes("Электромонтёр").onLast().performClick()
        // Without a main duty the form refuses to send.
        app.nodes("СОЗДАТЬ ПОЛЬЗОВАТЕЛЯ")[0].performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("Хотя бы одна должность должна быть основной", substring = true)
        // The first toggleable node marks the chosen duty as main; the final check expects that
        // duty's id as main_duty_id.
        app.compose.onAllNodes(isToggleable())[0].performSemanticsAction(SemanticsActions.OnClick)
        // The indices count every radio button on the form in tree order, so adding or reordering
        // options shifts these picks.
        val radios = app.compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))
        radios[3].performSemanticsAction(SemanticsActions.OnClick) // status: Внеплан
        radios[7].performSemanticsAction(SemanticsActions.OnClick) // role: Исполнитель
        app.nodes("СОЗДАТЬ ПОЛЬЗОВАТЕЛЯ")[0].performSemanticsAction(SemanticsActions.OnClick)
        // Calling waitForIdle inside the condition lets pending compose work run between polls
        // until the stub server holds "petrov".
        app.compose.waitUntil(10_000) { app.compose.waitForIdle(); StubServer.user("petrov") != null }
        val user = StubServer.user("petrov")!!
        // All four fields are compared in one assertion, so a mismatch shows them side by side.
        assertEquals(listOf("overplan", "executor", "d0000000-0000-4000-8000-000000000002", listOf("c0000000-0000-4000-8000-000000000001")),
            listOf(user["status"], user["role"], user["main_duty_id"], user["company_ids"]))
        // After creation the form closes back to the list, which shows the new user's card.
        app.waitForText("Имя: Петров Иван")
    }
}
