/*
 * Navigation destination for the Bluetooth confirmation page. It has one mandatory string argument
 * in the path and three optional query arguments. invoke builds the route, the argument list
 * declares types and defaults, and the argsFrom methods read the values back from a Bundle or a
 * SavedStateHandle. Content hands them to the page with a result navigator for a nullable UUID.
 * The defaults appear three times, in invoke, in the argument list and in NavArgs, and must be
 * kept in step.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import java.util.UUID
import net.lanlatia.odinn.bluetooth_confirmation.presentation.BluetoothConfirmationPage
import net.lanlatia.odinn.navtype.uUIDNavType

object BluetoothConfirmationPageDestination : TypedDestination<BluetoothConfirmationPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        // Arguments are passed by position, so their order must match the operator invoke's
        // parameter order.
        invoke(leafUUID, targetMAC, targetRSSI, isConnectionNeed)
    }

    operator fun invoke(
        leafUUID: UUID? = null,
        targetMAC: String,
        targetRSSI: Int = Int.MIN_VALUE,
        isConnectionNeed: Boolean = false,
    ): Direction {
        // targetMAC is a path segment and therefore required; the rest are query parameters. With
        // only a MAC given, leafUUID is serialized as null, targetRSSI as Int.MIN_VALUE and
        // isConnectionNeed as false.
        return Direction(
            route = "$baseRoute" +
                "/${DestinationsStringNavType.serializeValue("targetMAC", targetMAC)}" +
                "?leafUUID=${uUIDNavType.serializeValue(leafUUID)}" +
                "&targetRSSI=${DestinationsIntNavType.serializeValue(targetRSSI)}" +
                "&isConnectionNeed=${DestinationsBooleanNavType.serializeValue(isConnectionNeed)}"
        )
    }

    override val baseRoute = "bluetooth_confirmation_page"

    /**
     * Placeholder names must match the navArgument names and the keys used in argsFrom.
     */
    override val route = "$baseRoute/{targetMAC}?leafUUID={leafUUID}&targetRSSI={targetRSSI}&isConnectionNeed={isConnectionNeed}"

    /**
     * A getter, so the list is rebuilt on every access.
     */
    override val arguments get() = listOf(
        navArgument("leafUUID") {
            type = uUIDNavType
            nullable = true
            defaultValue = null
        },
        navArgument("targetMAC") {
            type = DestinationsStringNavType
        },
        navArgument("targetRSSI") {
            type = DestinationsIntNavType
            // The same default as in invoke and NavArgs; a change here alone would make routes
            // built with defaults disagree with routes missing the parameter.
            defaultValue = Int.MIN_VALUE
        },
        navArgument("isConnectionNeed") {
            type = DestinationsBooleanNavType
            defaultValue = false
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructured by position, following the order of NavArgs' components.
        val (leafUUID, targetMAC, targetRSSI, isConnectionNeed) = navArgs
        // The page can return a nullable UUID to the previous destination.
        BluetoothConfirmationPage(
            navigator = destinationsNavigator,
            leafUUID = leafUUID,
            targetMAC = targetMAC,
            targetRSSI = targetRSSI,
            isConnectionNeed = isConnectionNeed,
            navigatorResult = resultBackNavigator<UUID?>()
        )
    }

    /**
     * Only leafUUID may be absent. A missing targetMAC, targetRSSI or isConnectionNeed throws a
     * RuntimeException, although the declared defaults normally fill in the last two.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            leafUUID = uUIDNavType.safeGet(bundle, "leafUUID"),
            targetMAC = DestinationsStringNavType.safeGet(bundle, "targetMAC") ?: throw RuntimeException("'targetMAC' argument is mandatory, but was not present!"),
            targetRSSI = DestinationsIntNavType.safeGet(bundle, "targetRSSI") ?: throw RuntimeException("'targetRSSI' argument is mandatory, but was not present!"),
            isConnectionNeed = DestinationsBooleanNavType.safeGet(bundle, "isConnectionNeed") ?: throw RuntimeException("'isConnectionNeed' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Same rules as the Bundle version, read from the saved state instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            leafUUID = uUIDNavType.get(savedStateHandle, "leafUUID"),
            targetMAC = DestinationsStringNavType.get(savedStateHandle, "targetMAC") ?: throw RuntimeException("'targetMAC' argument is mandatory, but was not present!"),
            targetRSSI = DestinationsIntNavType.get(savedStateHandle, "targetRSSI") ?: throw RuntimeException("'targetRSSI' argument is mandatory, but was not present!"),
            isConnectionNeed = DestinationsBooleanNavType.get(savedStateHandle, "isConnectionNeed") ?: throw RuntimeException("'isConnectionNeed' argument is mandatory, but was not present!"),
        )
    }

    /**
     * These defaults mirror invoke's, so a NavArgs built in code and one parsed from a default
     * route compare equal.
     */
    data class NavArgs(
        val leafUUID: UUID? = null,
        val targetMAC: String,
        val targetRSSI: Int = Int.MIN_VALUE,
        val isConnectionNeed: Boolean = false,
    )
}
