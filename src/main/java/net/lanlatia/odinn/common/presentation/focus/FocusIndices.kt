package net.lanlatia.odinn.common.presentation.focus

/**
 * Константы индексов фокуса для системы умного автофокуса
 * 
 * Группы индексов:
 * - 100-199: Header (профиль)
 * - 200-299: Time bar
 * - 300-399: Tab header
 * - 400-499: Action bar
 * - 500-699: Кнопки подтверждения
 * - 700-799: Bottom bar
 *
 * Нет команды = 800
 */
object FocusIndices {
    // Header elements (100-199)
    const val USER_PROFILE = 100
    
    // Time bar elements (200-299)
    const val TIME_BAR_APPOINTED = 200

    // Tab Header elements (300-399)
    const val TASK_FILES = 300
    /**
     * Indices step by 10 inside each group, leaving room for new elements without renumbering.
     */
    const val PROJECT_FILES = 310
    
    // Action bar elements (400-499)
    const val ACTION_START = 400
    const val ACTION_REJECT = 410
    const val ACTION_PAUSE = 420
    const val ACTION_DOCUMENTS = 430
    const val ACTION_COMMENTS = 440
    
    // Кнопки подтверждения выполнения (500-699)
    const val CONFIRMATION_BUTTON = 500
    const val CONFIRMATION_ACTION_ATTRS_FIELD = 510
    const val CONFIRMATION_ACTION_ATTRS_BUTTON = 520
    const val CONFIRMATION_CHECKLIST = 530
    const val CONFIRMATION_BARCODE = 540
    const val CONFIRMATION_PHOTO = 550
    /**
     * VIDEO (570) is declared before NFC (560), so declaration order differs from numeric order.
     */
    const val CONFIRMATION_VIDEO = 570
    const val CONFIRMATION_NFC = 560
    const val CONFIRMATION_POSITION_1 = 580
    const val CONFIRMATION_POSITION_2 = 590
    const val CONFIRMATION_NOTE = 600
    const val CONFIRMATION_SAVE_QUANTITY_FIELD = 610
    const val CONFIRMATION_SAVE_QUANTITY_BUTTON = 620
    const val CONFIRMATION_ZONE = 630
    const val CONFIRMATION_THERMOGRAPHIC = 640
    /**
     * FILE (660) is declared before SENSOR (650), again out of numeric order.
     */
    const val CONFIRMATION_FILE = 660
    const val CONFIRMATION_SENSOR = 650
    
    // Bottom bar elements (700-799)
    const val BOTTOM_LOCATION = 700
    const val BOTTOM_AUDIO = 710
    const val BOTTOM_VIDEO = 720
    const val BOTTOM_REMOTE_HELP = 730
    const val BOTTOM_EXIT = 740

    /**
     * NO_COMMAND is 800, above every group range including the bottom bar's 700-799.
     */
    const val NO_COMMAND = 800

}
