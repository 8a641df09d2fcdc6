/*
 * Declares six constants, one per user field, from name and contact details to the two maximum
 * limits.
 */
package net.lanlatia.odinn.users.presentation.edit

enum class EditUserField {
    NAME,
    USERNAME,
    EMAIL,
    PHONE,
    MAX_COMMANDS,
    MAX_WORKLOAD
}
