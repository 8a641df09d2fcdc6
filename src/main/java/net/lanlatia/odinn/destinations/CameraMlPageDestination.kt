/*
 * Carries a CameraMlConfirmationType and an MLConfirmationUi to CameraMlPage as two mandatory path
 * segments. invoke serializes both values with their own nav types, in the order of the
 * {confirmationType}/{mlConfirmation} placeholders in route. The host decodes them with the types
 * listed in arguments. argsFrom reads them back by the same names and throws if either is missing.
 * Content passes only the destinations navigator, so this page sends back no typed result.
 */
package net.lanlatia.odinn.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.lanlatia.odinn.commands.presentation.entities.MLConfirmationUi
import net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlConfirmationType
import net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlPage
import net.lanlatia.odinn.navtype.cameraMlConfirmationTypeEnumNavType
import net.lanlatia.odinn.navtype.mLConfirmationUiNavType

object CameraMlPageDestination : TypedDestination<CameraMlPageDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(confirmationType, mlConfirmation)
    }

    operator fun invoke(
        confirmationType: CameraMlConfirmationType,
        mlConfirmation: MLConfirmationUi,
    ): Direction {
        // Segment order must follow route, type first and confirmation second; swapping them would
        // hand each string to the other argument's nav type.
        return Direction(
            route = "$baseRoute" +
                "/${cameraMlConfirmationTypeEnumNavType.serializeValue(confirmationType)}" +
                "/${mLConfirmationUiNavType.serializeValue(mlConfirmation)}"
        )
    }

    override val baseRoute = "camera_ml_page"

    override val route = "$baseRoute/{confirmationType}/{mlConfirmation}"

    /**
     * This is a getter, so a fresh list is built on each read; entries are paired with route
     * placeholders by name, not by their position in this list.
     */
    override val arguments get() = listOf(
        navArgument("confirmationType") {
            type = cameraMlConfirmationTypeEnumNavType
        },
        navArgument("mlConfirmation") {
            type = mLConfirmationUiNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (confirmationType, mlConfirmation) = navArgs
        CameraMlPage(
            navigator = destinationsNavigator,
            confirmationType = confirmationType,
            mlConfirmation = mlConfirmation
        )
    }

    /**
     * Both keys are required, so a null from either nav type ends in a RuntimeException naming
     * that key rather than a NavArgs with a null field.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            confirmationType = cameraMlConfirmationTypeEnumNavType.safeGet(bundle, "confirmationType") ?: throw RuntimeException("'confirmationType' argument is mandatory, but was not present!"),
            mlConfirmation = mLConfirmationUiNavType.safeGet(bundle, "mlConfirmation") ?: throw RuntimeException("'mlConfirmation' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            confirmationType = cameraMlConfirmationTypeEnumNavType.get(savedStateHandle, "confirmationType") ?: throw RuntimeException("'confirmationType' argument is mandatory, but was not present!"),
            mlConfirmation = mLConfirmationUiNavType.get(savedStateHandle, "mlConfirmation") ?: throw RuntimeException("'mlConfirmation' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val confirmationType: CameraMlConfirmationType,
        val mlConfirmation: MLConfirmationUi,
    )
}
