/*
 * Holds the string keys for the smart autofocus elements: header, time bar, tabs, action bar,
 * confirmation buttons, bottom bar and NO_COMMAND. Every constant name here also appears in
 * FocusIndices, and each value is that name in lower snake case. All values are distinct strings.
 */
package net.lanlatia.odinn.common.presentation.focus

/**
 * Константы ключей для системы умного автофокуса
 */
object FocusKeys {
    // Header elements
    const val USER_PROFILE = "user_profile"
    
    // Time bar elements
    const val TIME_BAR_APPOINTED = "time_bar_appointed"
    
    // Tab Header elements
    const val TASK_FILES = "task_files"
    const val PROJECT_FILES = "project_files"
    
    // Action bar elements
    const val ACTION_START = "action_start"
    /**
     * Pause is listed before reject here, while FocusIndices gives ACTION_REJECT 410 and
     * ACTION_PAUSE 420. The order of this object does not follow index order.
     */
    const val ACTION_PAUSE = "action_pause"
    const val ACTION_REJECT = "action_reject"
    const val ACTION_DOCUMENTS = "action_documents"
    const val ACTION_COMMENTS = "action_comments"
    
    // Кнопки подтверждения выполнения
    const val CONFIRMATION_BUTTON = "confirmation_button"
    const val CONFIRMATION_ACTION_ATTRS_FIELD = "confirmation_action_attrs_field"
    const val CONFIRMATION_ACTION_ATTRS_BUTTON = "confirmation_action_attrs_button"
    const val CONFIRMATION_CHECKLIST = "confirmation_checklist"
    const val CONFIRMATION_BARCODE = "confirmation_barcode"
    const val CONFIRMATION_PHOTO = "confirmation_photo"
    /**
     * Video comes before NFC here, but their indices run NFC 560 then VIDEO 570.
     */
    const val CONFIRMATION_VIDEO = "confirmation_video"
    const val CONFIRMATION_NFC = "confirmation_nfc"
    const val CONFIRMATION_POSITION_1 = "confirmation_position_1"
    const val CONFIRMATION_POSITION_2 = "confirmation_position_2"
    const val CONFIRMATION_NOTE = "confirmation_note"
    const val CONFIRMATION_SAVE_QUANTITY_FIELD = "confirmation_save_quantity_field"
    const val CONFIRMATION_SAVE_QUANTITY_BUTTON = "confirmation_save_quantity_button"
    const val CONFIRMATION_ZONE = "confirmation_zone"
    const val CONFIRMATION_THERMOGRAPHIC = "confirmation_thermographic"
    /**
     * File comes before sensor here, but the indices are SENSOR 650 and FILE 660.
     */
    const val CONFIRMATION_FILE = "confirmation_file"
    const val CONFIRMATION_SENSOR = "confirmation_sensor"
    
    // Bottom bar elements
    const val BOTTOM_LOCATION = "bottom_location"
    const val BOTTOM_AUDIO = "bottom_audio"
    const val BOTTOM_VIDEO = "bottom_video"
    const val BOTTOM_REMOTE_HELP = "bottom_remote_help"
    const val BOTTOM_EXIT = "bottom_exit"

    /**
     * Its index partner, FocusIndices.NO_COMMAND, is 800, which lies outside the 100–799 element
     * bands.
     */
    const val NO_COMMAND = "no_command"
}
