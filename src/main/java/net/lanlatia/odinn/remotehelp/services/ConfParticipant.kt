/*
 * Pairs a participant id with the text shown for that participant.
 */
package net.lanlatia.odinn.remotehelp.services

data class ConfParticipant(val id: String, val display: String)
