package net.lanlatia.odinn.brigades.presentation.create

// Empty callback used by WorkerDropDownPicker.
internal val workerDropDownPickerNoOp: () -> Unit = {}
