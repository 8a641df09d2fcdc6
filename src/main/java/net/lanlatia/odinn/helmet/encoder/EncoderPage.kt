package net.lanlatia.odinn.helmet.encoder

//Перечисление всех страниц проекта с привязкой к страницам в UI
enum class EncoderPage {
    /**
     * Entry order fixes each ordinal, so reordering changes any ordinal-based mapping.
     */
    Login,
    Command,
    Comment,
    Camera,
    Reject,
    Files,
    Media,
    Briefing,
    BriefingV2
}
