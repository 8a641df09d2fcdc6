/*
 * Marker type for attachments: an Identifiable with no extra members.
 */
package net.lanlatia.odinn.common.domain

interface Attachment : Identifiable {
}
