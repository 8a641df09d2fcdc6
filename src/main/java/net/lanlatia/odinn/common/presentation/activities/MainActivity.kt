package net.lanlatia.odinn.common.presentation.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import timber.log.Timber

private const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
private val usbReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other broadcast actions are ignored.
        if (ACTION_USB_PERMISSION == intent.action) {
            // Locks on the receiver object itself, so concurrent deliveries to this receiver run
            // one at a time.
            synchronized(this) {
                val usbDevice = intent.getParcelableExtra<UsbDevice?>(UsbManager.EXTRA_DEVICE)

                // A missing grant extra defaults to false, so it is logged as denied; the device
                // may be null.
                if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    Timber.tag("UsbPermissionBroadcastReceiver").d("permission denied for device " + usbDevice)
                }
            }
        }
    }
}


@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    OdinnTheme {
    }
}
