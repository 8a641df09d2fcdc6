/*
 * Opens NfcConfirmationPage with three mandatory values, all carried as path segments: a Boolean
 * flag, a stage UUID and the NFC tag string the page should require. invoke writes them in the
 * order of the {isSingleConfirmation}/{stageUuid}/{requiredNfcTag} placeholders, each through its
 * own nav type. argsFrom reads them back by name and throws on any missing key. Content passes the
 * destinations navigator and also a result back navigator typed UUID?, so the page can return a
 * UUID or null to the screen that opened it.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID
import net.lanlatia.odinn.navtype.uUIDNavType
import net.lanlatia.odinn.nfc_confirmation.ui.NfcConfirmationPage

object NfcConfirmationPageDestination : TypedDestination<NfcConfirmationPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(isSingleConfirmation, stageUuid, requiredNfcTag)
    }

    operator fun invoke(
        isSingleConfirmation: Boolean,
        stageUuid: UUID,
        requiredNfcTag: String,
    ): Direction {
        // Example of the order: a call for one stage gives nfc_confirmation_page/<flag>/<stage
        // id>/<tag>; putting the tag before the UUID would make the host parse tag text as a UUID.
        return Direction(
            route = "$baseRoute" +
                "/${DestinationsBooleanNavType.serializeValue(isSingleConfirmation)}" +
                "/${uUIDNavType.serializeValue(stageUuid)}" +
                "/${DestinationsStringNavType.serializeValue("requiredNfcTag", requiredNfcTag)}"
        )
    }

    override val baseRoute = "nfc_confirmation_page"

    override val route = "$baseRoute/{isSingleConfirmation}/{stageUuid}/{requiredNfcTag}"

    /**
     * None of these arguments is nullable, so a route must carry all three segments to match this
     * destination.
     */
    override val arguments get() = listOf(
        navArgument("isSingleConfirmation") {
            type = DestinationsBooleanNavType
        },
        navArgument("stageUuid") {
            type = uUIDNavType
        },
        navArgument("requiredNfcTag") {
            type = DestinationsStringNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructured by position, so the first component must stay the Boolean and the second
        // the UUID for the page parameters to line up.
        val (isSingleConfirmation, stageUuid, requiredNfcTag) = navArgs
        NfcConfirmationPage(
            navigator = destinationsNavigator,
            isSingleConfirmation = isSingleConfirmation,
            stageUuid = stageUuid,
            requiredNfcTag = requiredNfcTag,
            navigatorResult = resultBackNavigator<UUID?>()
        )
    }

    /**
     * The checks run in field order, so a bundle missing several keys reports isSingleConfirmation
     * first.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            isSingleConfirmation = DestinationsBooleanNavType.safeGet(bundle, "isSingleConfirmation") ?: throw RuntimeException("'isSingleConfirmation' argument is mandatory, but was not present!"),
            stageUuid = uUIDNavType.safeGet(bundle, "stageUuid") ?: throw RuntimeException("'stageUuid' argument is mandatory, but was not present!"),
            requiredNfcTag = DestinationsStringNavType.safeGet(bundle, "requiredNfcTag") ?: throw RuntimeException("'requiredNfcTag' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            isSingleConfirmation = DestinationsBooleanNavType.get(savedStateHandle, "isSingleConfirmation") ?: throw RuntimeException("'isSingleConfirmation' argument is mandatory, but was not present!"),
            stageUuid = uUIDNavType.get(savedStateHandle, "stageUuid") ?: throw RuntimeException("'stageUuid' argument is mandatory, but was not present!"),
            requiredNfcTag = DestinationsStringNavType.get(savedStateHandle, "requiredNfcTag") ?: throw RuntimeException("'requiredNfcTag' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val isSingleConfirmation: Boolean,
        val stageUuid: UUID,
        val requiredNfcTag: String,
    )
}
