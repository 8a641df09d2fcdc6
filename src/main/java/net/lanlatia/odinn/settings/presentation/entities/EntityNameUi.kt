/*
 * Holds one entity's naming forms as a UI model, plus a blank instance for use before real data is
 * available.
 */
package net.lanlatia.odinn.settings.presentation.entities

data class EntityNameUi(
    val id: String,
    val entityType: String,
    val symbol: String,
    val shorted: String,
    val full: String,
    val multiple: String,
    val two: String,
    val five: String,
    val notes: String,
    val companyId: String,
    val authorId: Int,
    val createdAt: String,
    val updatedAt: String,
    val deletedAt: String,
    val entityClassName: String
) {
    companion object {
        /**
         * Every string is empty and authorId is 0, so all defaults are equal as data classes, and
         * a loaded record with the same blank values would equal them too.
         */
        fun default() = EntityNameUi(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            0,
            "",
            "",
            "",
            ""
        )
    }
}
