// A stand-in for usb-serial-for-android's ProbeTable (the library is not served):
// maps a (vendor id, product id) pair to the driver class that serves it.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProbeTable {
    private final Map<Long, Class<? extends UsbSerialDriver>> products = new LinkedHashMap<>();

    public ProbeTable addProduct(int vendorId, int productId, Class<? extends UsbSerialDriver> driverClass) {
        products.put(key(vendorId, productId), driverClass);
        return this;
    }

    public Class<? extends UsbSerialDriver> findDriver(UsbDevice device) {
        return products.get(key(device.getVendorId(), device.getProductId()));
    }

    private static long key(int vendorId, int productId) {
        return ((long) vendorId << 32) | (productId & 0xffffffffL);
    }
}
