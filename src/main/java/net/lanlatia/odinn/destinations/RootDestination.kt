/*
 * Builds and parses the route for the Root screen, which carries five Boolean arguments.
 * isHazardClose is a required path segment and the other four are query parameters. invoke writes
 * them into a route string that fits the route pattern. Both argsFrom methods read them back from
 * a Bundle or a SavedStateHandle. Content then hands them to Root, together with two objects taken
 * from the destination's dependency container.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.common.presentation.composables.Root

object RootDestination : TypedDestination<RootDestination.NavArgs> {

    /**
     * Forwards to the parameter form, so NavArgs and direct calls produce the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(loraConnected, remoteHelpActive, showBriefing, isInWrongZone, isHazardClose)
    }

    /**
     * isHazardClose has no default because it goes into the path, so every caller must supply it.
     * loraConnected also has no default, but it accepts null.
     */
    operator fun invoke(
        loraConnected: Boolean?,
        remoteHelpActive: Boolean = false,
        showBriefing: Boolean = false,
        isInWrongZone: Boolean = false,
        isHazardClose: Boolean,
    ): Direction {
        // Each value is written by DestinationsBooleanNavType so that argsFrom can parse it back.
        // For example, isHazardClose=true and loraConnected=true with the other defaults give
        // "root/true?loraConnected=true&remoteHelpActive=false&showBriefing=false&isInWrongZone=false".
        return Direction(
            route = "$baseRoute" +
                "/${DestinationsBooleanNavType.serializeValue(isHazardClose)}" +
                "?loraConnected=${DestinationsBooleanNavType.serializeValue(loraConnected)}" +
                "&remoteHelpActive=${DestinationsBooleanNavType.serializeValue(remoteHelpActive)}" +
                "&showBriefing=${DestinationsBooleanNavType.serializeValue(showBriefing)}" +
                "&isInWrongZone=${DestinationsBooleanNavType.serializeValue(isInWrongZone)}"
        )
    }

    override val baseRoute = "root"

    /**
     * Each placeholder name must match its navArgument name and the key argsFrom reads. Renaming
     * only one of them leaves that argument unparsed.
     */
    override val route = "$baseRoute/{isHazardClose}?loraConnected={loraConnected}&remoteHelpActive={remoteHelpActive}&showBriefing={showBriefing}&isInWrongZone={isInWrongZone}"

    /**
     * The getter builds a new list on each access. The false defaults let a route that lacks those
     * query parameters still resolve, while isHazardClose, being in the path, has none.
     */
    override val arguments get() = listOf(
        navArgument("loraConnected") {
            type = DestinationsBooleanNavType
            // Lets loraConnected carry null, matching its Boolean? type in NavArgs.
            nullable = true
        },
        navArgument("remoteHelpActive") {
            type = DestinationsBooleanNavType
            defaultValue = false
        },
        navArgument("showBriefing") {
            type = DestinationsBooleanNavType
            defaultValue = false
        },
        navArgument("isInWrongZone") {
            type = DestinationsBooleanNavType
            defaultValue = false
        },
        navArgument("isHazardClose") {
            type = DestinationsBooleanNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (loraConnected, remoteHelpActive, showBriefing, isInWrongZone, isHazardClose) = navArgs
        // require() picks the stage and scaffoldState values out of this container by the
        // parameter types Root expects.
        val dependencyContainer = buildDependencies()
        Root(
            stage = dependencyContainer.require(),
            loraConnected = loraConnected,
            scaffoldState = dependencyContainer.require(),
            remoteHelpActive = remoteHelpActive,
            showBriefing = showBriefing,
            isInWrongZone = isInWrongZone,
            isHazardClose = isHazardClose
        )
    }

    /**
     * loraConnected is the only value read without a null check, so an absent value becomes null.
     * Every other missing key throws a RuntimeException naming the argument.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            loraConnected = DestinationsBooleanNavType.safeGet(bundle, "loraConnected"),
            remoteHelpActive = DestinationsBooleanNavType.safeGet(bundle, "remoteHelpActive") ?: throw RuntimeException("'remoteHelpActive' argument is mandatory, but was not present!"),
            showBriefing = DestinationsBooleanNavType.safeGet(bundle, "showBriefing") ?: throw RuntimeException("'showBriefing' argument is mandatory, but was not present!"),
            isInWrongZone = DestinationsBooleanNavType.safeGet(bundle, "isInWrongZone") ?: throw RuntimeException("'isInWrongZone' argument is mandatory, but was not present!"),
            isHazardClose = DestinationsBooleanNavType.safeGet(bundle, "isHazardClose") ?: throw RuntimeException("'isHazardClose' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Follows the same null rules as the Bundle form but reads from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            loraConnected = DestinationsBooleanNavType.get(savedStateHandle, "loraConnected"),
            remoteHelpActive = DestinationsBooleanNavType.get(savedStateHandle, "remoteHelpActive") ?: throw RuntimeException("'remoteHelpActive' argument is mandatory, but was not present!"),
            showBriefing = DestinationsBooleanNavType.get(savedStateHandle, "showBriefing") ?: throw RuntimeException("'showBriefing' argument is mandatory, but was not present!"),
            isInWrongZone = DestinationsBooleanNavType.get(savedStateHandle, "isInWrongZone") ?: throw RuntimeException("'isInWrongZone' argument is mandatory, but was not present!"),
            isHazardClose = DestinationsBooleanNavType.get(savedStateHandle, "isHazardClose") ?: throw RuntimeException("'isHazardClose' argument is mandatory, but was not present!"),
        )
    }

    /**
     * These defaults repeat those in invoke and in the navArgument list, so a change to one should
     * be made in all three.
     */
    data class NavArgs(
        val loraConnected: Boolean?,
        val remoteHelpActive: Boolean = false,
        val showBriefing: Boolean = false,
        val isInWrongZone: Boolean = false,
        val isHazardClose: Boolean,
    )
}
