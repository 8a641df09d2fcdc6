/*
 * Builds the UI state from the view-model state by passing on the same bitmap object;
 * thermalImagerData is not carried over.
 */
package net.lanlatia.odinn.thermal.map

import javax.inject.Inject

import net.lanlatia.odinn.thermal.model.ThermalImagerUiState
import net.lanlatia.odinn.thermal.model.ThermalImagerVmState

class ThermalImagerUiAssembler @Inject constructor() {
    fun assembleUiState(vmState: ThermalImagerVmState) = ThermalImagerUiState(bitmap = vmState.bitmap)
}
