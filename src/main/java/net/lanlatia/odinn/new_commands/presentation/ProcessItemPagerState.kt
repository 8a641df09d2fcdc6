/*
 * A parameterless Int supplier that always returns 2.
 */
package net.lanlatia.odinn.new_commands.presentation

private object ProcessItemPagerState : () -> Int{
    override fun invoke(): Int {
        return 2
    }
}
