package net.lanlatia.odinn.common.presentation.composables

/** The list pages the navigation drawer switches between. */
enum class DrawerMenuItem {
    PROCESS_LIST,
    USERS,
    BRIGADES,
    OBJECTS,
    NOTIFICATIONS,
}
