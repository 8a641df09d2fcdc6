/*
 * Turns a barcode scanner navigation result into a barcode confirmation call, and a cancelled
 * result does nothing.
 */
package net.lanlatia.odinn.commands.presentation

import com.ramcosta.composedestinations.result.NavResult

import java.util.UUID

internal class CommandPageBarcodeResultHandler(
    private val actions: CommandPageActions
) : (NavResult<String>) -> Unit {
    override fun invoke(result: NavResult<String>) {
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                // The split happens at the first '|' only, so "id|a|b" gives "id" and "a|b"; an
                // empty part before the bar means no leaf UUID.
                val r = result.value.split("|", limit = 2)
                val uuid = if (r[0].isEmpty()) null else UUID.fromString(r[0])
                actions.onBarcodeConfirmation(uuid, r[1])
            }
        }
    }
}
