package net.lanlatia.odinn.helmet.encoder

//Параметры для работы с интерфейсом и переключением страниц
data class EncoderPageData (
    val page: EncoderPage,
    val actions: Int,
    val currentAction: Int,
)
