/*
 * Navigates to the barcode scanner page and passes along the leaf UUID, which may be null.
 */
package net.lanlatia.odinn.commands.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import java.util.UUID

import net.lanlatia.odinn.destinations.BarcodeScannerPageDestination

internal class CommandPageOpenBarcodeScannerAction(
    private val navigator: DestinationsNavigator
) : (UUID?) -> Unit {
    override fun invoke(leafUuid: UUID?) {
        navigator.navigate(BarcodeScannerPageDestination(leafUuid))
    }
}
