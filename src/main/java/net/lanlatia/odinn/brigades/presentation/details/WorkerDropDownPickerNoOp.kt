/*
 * A shared, stateless callback that does nothing when invoked, for places that need a no-argument
 * function.
 */
package net.lanlatia.odinn.brigades.presentation.details

internal object WorkerDropDownPickerNoOp : () -> Unit { override fun invoke() {} }
