/*
 * Per-kind counts of templates awaiting update, plus their sum.
 */
package net.lanlatia.odinn.templates.domain

data class TemplatesToUpdateCount(
    val projectTemplates: Int,
    val taskTemplates: Int,
    val commandTemplates: Int,
    val standardComments: Int,
) {

    /**
     * For example, counts 2, 1, 0 and 3 give a total of 6.
     */
    val total = projectTemplates + taskTemplates + commandTemplates + standardComments

    companion object {
        /**
         * An all-zero instance whose total is 0.
         */
        val empty = TemplatesToUpdateCount(0, 0, 0, 0)
    }
}
