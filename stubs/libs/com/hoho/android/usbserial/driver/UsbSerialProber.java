// A stand-in for usb-serial-for-android's UsbSerialProber (the library is not served):
// finds the attached USB devices that the probe table names and builds their drivers.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {
    private final ProbeTable probeTable;

    public UsbSerialProber(ProbeTable probeTable) {
        this.probeTable = probeTable;
    }

    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> result = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            UsbSerialDriver driver = probeDevice(device);
            if (driver != null) result.add(driver);
        }
        return result;
    }

    public UsbSerialDriver probeDevice(UsbDevice usbDevice) {
        Class<? extends UsbSerialDriver> driverClass = probeTable.findDriver(usbDevice);
        if (driverClass == null) return null;
        try {
            return driverClass.getConstructor(UsbDevice.class).newInstance(usbDevice);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
