/*
 * Groups the IDs, model URL, weight and class fields of one confirmation; kotlinx.serialization
 * can encode and decode it.
 */
package net.lanlatia.odinn.commands.presentation.entities

import kotlinx.serialization.Serializable

@Serializable
data class MLConfirmationUi(
    val cmdId: String,
    val confirmationId: String,
    val modelId: String,
    val modelUrl: String,
    val weightId: String,
    val weight: Float,
    val mlClassNumber: Int,
    val mlClass: String,
    val mlClassesCount: Int,
)
