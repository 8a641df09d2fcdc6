package net.lanlatia.odinn.common.domain

interface WithName {
    /**
     * Both are non-nullable, so implementers must supply a value for each.
     */
    val title: String
    val description: String
}
