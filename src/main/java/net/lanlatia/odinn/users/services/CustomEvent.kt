/*
 * Lists custom event kinds with explicit integer codes; no constant uses 4.
 */
package net.lanlatia.odinn.users.services

enum class CustomEvent(val value: Int) {
    WrongZone(1),
    InstructionViewed(2),

    SOS(3),

    Hazard(5),

    Slack(6),
    SlackOff(7),
    HelmetDropped(8),
}
