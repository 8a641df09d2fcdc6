// A stand-in for usb-serial-for-android's SerialInputOutputManager (the library is not served):
// a thread that reads the port and hands each chunk read to the listener.
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;
import java.util.Arrays;

public class SerialInputOutputManager implements Runnable {
    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);
    }

    private final UsbSerialPort serialPort;
    private final Listener listener;
    private volatile boolean running = false;

    public SerialInputOutputManager(UsbSerialPort serialPort, Listener listener) {
        this.serialPort = serialPort;
        this.listener = listener;
    }

    public void start() {
        if (running) throw new IllegalStateException("already started");
        running = true;
        Thread thread = new Thread(this, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        try {
            // Only reads are relayed here; the library's manager also sends data queued with
            // writeAsync from its loop.
            while (running) {
                int length = serialPort.read(buffer, 200);
                if (length > 0 && listener != null) listener.onNewData(Arrays.copyOf(buffer, length));
            }
        } catch (IOException e) {
            running = false;
            if (listener != null) listener.onRunError(e);
        }
    }
}
