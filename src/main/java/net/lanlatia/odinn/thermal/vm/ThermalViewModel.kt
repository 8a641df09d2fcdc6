/*
 * Drives the helmet's thermal imager for one screen and shows its output. On creation it switches
 * the imager on and copies each frame list and bitmap from the helmet controller into a state
 * store. The assembler maps the store into the exposed UI state. Confirming uploads the current
 * frames as JSON, with the bitmap as a PNG when there is one, and then marks the command
 * confirmed.
 */
package net.lanlatia.odinn.thermal.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.adapter
import net.lanlatia.odinn.commands.data.model.ApiConfirmationStatus
import net.lanlatia.odinn.commands.data.model.ConfirmationFile
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.common.core.StateStore
import net.lanlatia.odinn.common.data.moshi
import net.lanlatia.odinn.common.utils.saveToCache
import net.lanlatia.odinn.helmet.serial.CommunicationService
import net.lanlatia.odinn.helmet.serial.HelmetController
import net.lanlatia.odinn.thermal.map.ThermalImagerUiAssembler
import net.lanlatia.odinn.thermal.model.ThermalImagerUiState
import net.lanlatia.odinn.thermal.model.ThermalImagerVmState
import okhttp3.MediaType.Companion.toMediaType
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ThermalViewModel @Inject constructor(
    private val thermalImagerUiAssembler: ThermalImagerUiAssembler,
    private val commnunicationService: CommunicationService,
    private val helmetController: HelmetController,
    private val commandsRepository: CommandsRepository,
) : ViewModel() {

    private val stateStore = StateStore(ThermalImagerVmState.INITIAL)
    /**
     * Records only what was last requested and is never read back from the helmet, so it can
     * disagree with the device if something else switches the imager.
     */
    private var thermalImageIsOn = false

    /**
     * Eager sharing starts mapping at once in viewModelScope, so the UI state stays current even
     * with no collectors; INITIAL applies only until the first mapped value.
     */
    val uiState: StateFlow<ThermalImagerUiState> = stateStore.stateFlow
        .map(thermalImagerUiAssembler::assembleUiState)
        .stateIn(viewModelScope, started = SharingStarted.Eagerly, initialValue = ThermalImagerUiState.INITIAL)

    val usbDevices = commnunicationService.driversNames

    init {
        Timber.d("init")
        observeThermalImagerState()
        thermalImageIsOn = true
        helmetController.thermalImagerOn()
    }

    private fun observeThermalImagerState() {
        viewModelScope.launch {
            helmetController.getStateFlowThermalImager().collect { dataState ->
                stateStore.updateState { state ->
                    state.copy(
                        thermalImagerData = dataState.imageFrameList,
                        bitmap = dataState.imageBitmap
                    )
                }
            }
        }
    }

    fun toggleThermalImager() {
        if (thermalImageIsOn) helmetController.thermalImagerOff() else helmetController.thermalImagerOn()
        // The flag is flipped after the command, so the next call sends the opposite one.
        thermalImageIsOn = !thermalImageIsOn
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun confirm(leafUuid: UUID, context: Context, onConfirmed: () -> Unit) {
        viewModelScope.launch {
            val thermalImagerDataJson = moshi.adapter<List<String>>().toJson(stateStore.value.thermalImagerData)
            // Both values are read when the coroutine runs, so a frame that arrives after the tap
            // can still be the one sent.
            val thermalImagerBitmap = stateStore.value.bitmap
            // Files are empty when there is no bitmap or when saveToCache returns null.
            val list = thermalImagerBitmap?.let {
                saveToCache(thermalImagerBitmap, "Thermal-${Instant.now()}.png", context)
                    ?.let { file -> ConfirmationFile(file, "image/png".toMediaType()) }
            }?.let(::listOf)
            commandsRepository.sendConfirmationResults(
                id = leafUuid,
                data = thermalImagerDataJson,
                files = list.orEmpty()
            )
            // Runs only after sendConfirmationResults returns; if either call throws, onConfirmed
            // is not called.
            commandsRepository.updateConfirmationStatus(leafUuid, ApiConfirmationStatus(ApiConfirmationStatus.ConfirmationStatus.confirmed))
            onConfirmed()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Switches the imager off whatever the flag says.
        helmetController.thermalImagerOff()
    }

}
