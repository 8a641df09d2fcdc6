package net.lanlatia.odinn.new_commands.domain

/**
 * A sealed class that represents the direction of a swipe.
 */
sealed class SwipeDirection {
    /**
     * A swipe to the left.
     */
    object Left : SwipeDirection()
    /**
     * A swipe to the right.
     */
    object Right : SwipeDirection()
}
