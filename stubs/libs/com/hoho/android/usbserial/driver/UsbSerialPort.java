// A stand-in for usb-serial-for-android's UsbSerialPort (the library is not served).
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.Closeable;
import java.io.IOException;

public interface UsbSerialPort extends Closeable {
    void open(UsbDeviceConnection connection) throws IOException;

    boolean isOpen();

    /** Returns the number of bytes read, 0 when nothing came within the timeout (ms). */
    int read(byte[] dest, int timeout) throws IOException;

    void write(byte[] src, int timeout) throws IOException;
}
