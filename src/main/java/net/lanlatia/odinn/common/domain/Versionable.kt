/*
 * Requires implementers to expose an integer revision.
 */
package net.lanlatia.odinn.common.domain

interface Versionable {
    val revision: Int
}
