// A stand-in for usb-serial-for-android's CdcAcmSerialDriver (the library is not served).
// Its one port is simulated: what the app writes is kept for the device side to take
// (takeWritten), and what the device side feeds (feed) is what the app reads.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class CdcAcmSerialDriver implements UsbSerialDriver {
    private static final ConcurrentHashMap<String, CdcAcmSerialPort> PORTS = new ConcurrentHashMap<>();

    private final UsbDevice device;
    private final CdcAcmSerialPort port;

    public CdcAcmSerialDriver(UsbDevice device) {
        this.device = device;
        this.port = PORTS.computeIfAbsent(device.getDeviceName(), name -> new CdcAcmSerialPort());
    }

    /** The simulated port of the device with this name (the device side of the line). */
    public static CdcAcmSerialPort getPort(String deviceName) {
        return PORTS.computeIfAbsent(deviceName, name -> new CdcAcmSerialPort());
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }

    public static class CdcAcmSerialPort implements UsbSerialPort {
        private final LinkedBlockingDeque<byte[]> incoming = new LinkedBlockingDeque<>();
        private final ByteArrayOutputStream written = new ByteArrayOutputStream();
        private volatile boolean open = false;

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (open) throw new IOException("Already open");
            open = true;
        }

        @Override
        public boolean isOpen() {
            return open;
        }

        @Override
        public void close() throws IOException {
            if (!open) throw new IOException("Already closed");
            open = false;
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            if (!open) throw new IOException("Connection closed");
            byte[] chunk;
            try {
                chunk = timeout > 0 ? incoming.poll(timeout, TimeUnit.MILLISECONDS) : incoming.take();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return 0;
            }
            if (chunk == null) return 0;
            int length = Math.min(chunk.length, dest.length);
            System.arraycopy(chunk, 0, dest, 0, length);
            if (length < chunk.length) {
                byte[] rest = new byte[chunk.length - length];
                System.arraycopy(chunk, length, rest, 0, rest.length);
                incoming.offerFirst(rest);
            }
            return length;
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            if (!open) throw new IOException("Connection closed");
            synchronized (written) {
                written.write(src, 0, src.length);
            }
        }

        /** Device side: bytes the device sends to the app. */
        public void feed(byte[] data) {
            incoming.offer(data.clone());
        }

        /** Device side: the bytes the app has written since the last call. */
        public byte[] takeWritten() {
            synchronized (written) {
                byte[] data = written.toByteArray();
                written.reset();
                return data;
            }
        }
    }
}
