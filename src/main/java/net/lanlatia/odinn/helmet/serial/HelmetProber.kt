/*
 * Builds a USB serial prober that matches one vendor and product ID pair, driven as CDC ACM.
 */
package net.lanlatia.odinn.helmet.serial

import com.hoho.android.usbserial.driver.CdcAcmSerialDriver
import com.hoho.android.usbserial.driver.ProbeTable
import com.hoho.android.usbserial.driver.UsbSerialProber

internal class HelmetProber {

    /**
     * Each read builds a fresh table and prober.
     */
    val prober: UsbSerialProber
        get() {
            val customTable = ProbeTable()
            customTable.addProduct(
                0x0483,
                0x5700,
                CdcAcmSerialDriver::class.java
            )
            return UsbSerialProber(customTable)
        }
}
