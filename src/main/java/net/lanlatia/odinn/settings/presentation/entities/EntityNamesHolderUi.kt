/*
 * Groups the naming models of thirteen entity kinds into one UI value, with a blank fallback built
 * from EntityNameUi defaults.
 */
package net.lanlatia.odinn.settings.presentation.entities

/**
 * Each property is a separate EntityNameUi, so copy() can replace one kind's names and keep the
 * rest.
 */
data class EntityNamesHolderUi(
    val process: EntityNameUi,
    val work: EntityNameUi,
    val command: EntityNameUi,
    val brigade: EntityNameUi,
    val objectData: EntityNameUi,
    val company: EntityNameUi,
    val checklist: EntityNameUi,
    val commandTemplate: EntityNameUi,
    val workTemplate: EntityNameUi,
    val processTemplate: EntityNameUi,
    val objectTemplate: EntityNameUi,
    val duty: EntityNameUi,
    val user: EntityNameUi
){
    companion object {
        /**
         * Arguments are positional in declaration order, from process to user; each slot gets its
         * own default() call, though all thirteen are equal.
         */
        fun default() = EntityNamesHolderUi(
            EntityNameUi.default(),
            EntityNameUi.default(),
            EntityNameUi.default(),
            EntityNameUi.default(),
            EntityNameUi.default(),
            EntityNameUi.default(),
            EntityNameUi.default(),
            EntityNameUi.default(),
            EntityNameUi.default(),
            EntityNameUi.default(),
            EntityNameUi.default(),
            EntityNameUi.default(),
            EntityNameUi.default(),
        )
    }
}
