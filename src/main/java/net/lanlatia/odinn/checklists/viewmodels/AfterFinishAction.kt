/*
 * Declares an internal function whose empty body performs no work when called.
 */
package net.lanlatia.odinn.checklists.viewmodels

internal fun afterFinishAction() {

}
