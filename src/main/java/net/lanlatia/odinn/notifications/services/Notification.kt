/*
 * Simple notification record whose defaults give an empty title and body and the construction
 * time.
 */
package net.lanlatia.odinn.notifications.services

import java.time.Instant

data class Notification(
    val title: String = "",
    val body: String = "",
    val time: Instant = Instant.now()

)
