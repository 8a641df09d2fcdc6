/*
 * Lists eight user-creation fields, NAME through MAX_WORKLOAD, in declaration order.
 */
package net.lanlatia.odinn.users.presentation.create

enum class CreateUserField {
    NAME,
    USERNAME,
    PASSWORD,
    REPEAT_PASSWORD,
    EMAIL,
    PHONE,
    MAX_COMMANDS,
    MAX_WORKLOAD
}
