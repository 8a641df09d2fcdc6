package net.lanlatia.odinn.objects.presentation.create

// Returns half of the given size.
private object BaseObjectTextFieldHalf1 : (Int) -> Int {
    /**
     * Integer division truncates toward zero: 7 gives 3, and -7 gives -3.
     */
    override fun invoke(value: Int): Int = value / 2

}
