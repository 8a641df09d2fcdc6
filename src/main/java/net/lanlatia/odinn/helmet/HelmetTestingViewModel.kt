/*
 * Backs the helmet test screen by passing through the communication service's device-name flow and
 * sending torch and thermal imager commands through the helmet controller. Each toggle picks its
 * on or off command from a local flag that starts false and flips after every call, so the first
 * press always sends an on command, whatever state the helmet is really in.
 */
package net.lanlatia.odinn.helmet

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import net.lanlatia.odinn.helmet.serial.CommunicationService
import net.lanlatia.odinn.helmet.serial.HelmetController
import timber.log.Timber

@HiltViewModel
class HelmetTestingViewModel @Inject constructor(
    private val commnunicationService: CommunicationService,
    private val helmetController: HelmetController
) :
    ViewModel() {

    private var torchIsOn = false
    private var thermalImageIsOn = false
    val usbDevices: StateFlow<List<String>>

    companion object {
        const val TAG = "HelmetTestingViewModel"
    }

    init {
        Timber.tag(TAG).d("Created")
        // The page observes the service's own flow object, so its name updates reach the screen
        // without copying.
        usbDevices = commnunicationService.driversNames
    }

    fun toggleTorch() {
        if (torchIsOn) helmetController.torchOff() else helmetController.torchOn()
        torchIsOn = torchIsOn.not()
    }

    fun toggleThermalImager() {
        if (thermalImageIsOn) helmetController.thermalImagerOff() else helmetController.thermalImagerOn()
        thermalImageIsOn = thermalImageIsOn.not()
    }
}
