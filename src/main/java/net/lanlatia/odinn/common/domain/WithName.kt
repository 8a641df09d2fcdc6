package net.lanlatia.odinn.common.domain

interface WithName {
    /**
     * The title is required; the description may be missing.
     */
    val title: String
    val description: String?
}
