package net.lanlatia.odinn.helmet.encoder

//Интерфейс описание методов для управления переключением страниц
interface EncoderForPage {
    /**
     * Takes an Int, not an EncoderPage value.
     */
    fun setCurrentPage(items: Int)

    fun unsetCurrentPage()
}
