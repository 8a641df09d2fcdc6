/*
 * Pairs a device attribute's name and value with an action id.
 */
package net.lanlatia.odinn.commands.presentation.entities

import java.util.UUID

data class DeviceAttrUI(
    val id: UUID,
    val name: String,
    val attrValue: String,
    val actionId: String
    )
