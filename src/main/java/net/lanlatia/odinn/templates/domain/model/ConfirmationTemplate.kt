/*
 * A sealed hierarchy of confirmation variants, so a when over ConfirmationTemplate is exhaustive;
 * every variant exposes isConfirmed.
 */
package net.lanlatia.odinn.templates.domain.model

import net.lanlatia.odinn.positioning.domain.model.Zone

sealed interface ConfirmationTemplate {

    val isConfirmed: Boolean

    /**
     * The only variant whose isConfirmed defaults to false.
     */
    data class ButtonConfirmation(
        override val isConfirmed: Boolean = false,
    ) : ConfirmationTemplate

    data class PositionConfirmation(
        override val isConfirmed: Boolean,
        val allowedZones: List<Zone>,
    ) : ConfirmationTemplate

    data class PhotoConfirmation(
        override val isConfirmed: Boolean,
    ) : ConfirmationTemplate

    data class CodeConfirmation(
        override val isConfirmed: Boolean,
        val allowedCodes: List<String>,
    ) : ConfirmationTemplate

}
