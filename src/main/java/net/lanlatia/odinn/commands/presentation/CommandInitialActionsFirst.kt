package net.lanlatia.odinn.commands.presentation

// Default initial action that does nothing.
private object CommandInitialActionsFirst : () -> Unit {
    /**
     * Stateless singleton, so calling it any number of times changes nothing.
     */
    override fun invoke() {
    }
}
