package net.lanlatia.odinn.helmet.encoder

import java.util.UUID

/**
 * Gives each published encoder event a random UUID by default.
 */
data class PublishedEncoderEvent(val id: UUID = UUID.randomUUID())
