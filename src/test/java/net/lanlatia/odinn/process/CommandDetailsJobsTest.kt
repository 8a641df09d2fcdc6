package net.lanlatia.odinn.process

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import net.lanlatia.odinn.testing.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.asRec

/** A command's details, opened from its process: executor, revoke, cancel and quantity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class CommandDetailsJobsTest {
    private val app = StartedApp()

    @get:Rule
    val rules: RuleChain = app.rules

    private fun command(id: String) = StubServer.command(id)!!

    private fun openCommand(name: String) {
        app.enter("admin", "admin123")
        app.waitForText(MAINTENANCE)
        app.nodes(MAINTENANCE)[0].performClick()
        app.waitForText(name)
        app.nodes(name)[0].performScrollTo().performClick()
        app.waitForText("Ответственный")
    }

    @Test
    fun executorIsChangedThenRevokedThenTheCommandCancelled() {
        openCommand("Смазать направляющие")
        app.nodes("Ответственный")[0].performClick()
        app.waitForText(ORLOV)
        app.nodes(ORLOV)[0].performClick()
        app.compose.waitUntil(10_000) { command(GREASE)["status"] == "assigned" }
        assertEquals(4L, (command(GREASE)["user_id"] as Number).toLong())

        app.waitForText("ОТОЗВАТЬ")
        app.nodes("ОТОЗВАТЬ")[0].performClick()
        app.compose.waitUntil(10_000) { command(GREASE)["status"] == "available" }
        assertEquals(null, command(GREASE)["user_id"])

        app.nodes("ОТМЕНИТЬ")[0].performClick()
        app.compose.waitUntil(10_000) { command(GREASE)["status"] == "canceled" }
    }

    @Test
    fun newQuantityIsSentAsTheChangeFromTheCurrentValue() {
        synchronized(StubServer.lock) {
            command(PARTS)["confirmation"].asRec()!!["quantifiable_current_value"] = 3.0
        }
        openCommand("Изготовить детали")
        app.waitForText("Текущее значение: 3.0 / Цель: 10")
        app.compose.onNode(hasSetTextAction() and hasText("Введите новое количество")).performTextReplacement("7")
        app.nodes("СОХРАНИТЬ ЗНАЧЕНИЕ")[0].performClick()
        app.compose.waitUntil(10_000) {
            command(PARTS)["confirmation"].asRec()!!["quantifiable_current_value"].toString().toDouble() == 7.0
        }
        app.waitForText("Текущее значение: 7.0 / Цель: 10")
    }

    private companion object {
        const val MAINTENANCE = "Техническое обслуживание станка"
        const val ORLOV = "Орлов Дмитрий Павлович"
        const val GREASE = "ee000000-0000-4000-8000-000000000021"
        const val PARTS = "ee000000-0000-4000-8000-000000000028"
    }
}
