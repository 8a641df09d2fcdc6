package net.lanlatia.odinn.objects.presentation.create

// Returns half of the given size.
private object BaseObjectTextFieldHalf2 : (Int) -> Int {
    /**
     * Odd sizes lose the remainder, so 5 gives 2, not 3.
     */
    override fun invoke(value: Int): Int = value / 2

}
