/*
 * Describes a locally stored command template, with id, revision and name from the shared
 * interfaces plus timing, video and confirmation settings.
 */
package net.lanlatia.odinn.templates.data.model

import java.util.UUID

import net.lanlatia.odinn.common.domain.Identifiable
import net.lanlatia.odinn.common.domain.Versionable
import net.lanlatia.odinn.common.domain.WithName

data class LocalDbCommandTemplate(

    override val id: UUID,

    override val revision: Int,

    override val title: String,

    override val description: String,

    val estimatedTime: Long,

    val isVideoRequired: Boolean,

    val confirmationType: String,

    val confirmationTemplate: UUID,

    val averageTime: LocalDbCommandTemplateAverageTime?
) : Identifiable, Versionable, WithName {

    /**
     * Averages labelled last5, last10 and last100; the parent holds null when none exist.
     */
    data class LocalDbCommandTemplateAverageTime(
        val last5: Double,
        val last10: Double,
        val last100: Double
    )
}
