/*
 * Requires implementers to expose a UUID id.
 */
package net.lanlatia.odinn.common.domain

import java.util.UUID

interface Identifiable {

    val id: UUID
}
