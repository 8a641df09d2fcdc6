package net.lanlatia.odinn.commands.presentation

// Default comment action that does nothing.
private object CommandCommentNoopAction : () -> Unit {
    /**
     * Being an object, every use shares this one stateless instance.
     */
    override fun invoke() {
    }
}
