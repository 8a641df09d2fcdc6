// A stand-in for the TensorFlow Lite support library (org.tensorflow:tensorflow-lite-support): an RGB image held as
// height x width x 3 values (0..255 when loaded from a bitmap).
package org.tensorflow.lite.support.image;

import android.graphics.Bitmap;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.tensorflow.lite.DataType;

public class TensorImage {
    private final DataType dataType;
    private float[] values = new float[0];
    private int width;
    private int height;

    public TensorImage() {
        this(DataType.UINT8);
    }

    public TensorImage(DataType dataType) {
        this.dataType = dataType;
    }

    public static TensorImage fromBitmap(Bitmap bitmap) {
        TensorImage image = new TensorImage();
        image.load(bitmap);
        return image;
    }

    /**
     * Any bitmap config is read here through getPixels, while TFLite's TensorImage accepts only
     * ARGB_8888 bitmaps and throws for others.
     */
    public void load(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        values = new float[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            values[i * 3] = (pixels[i] >> 16) & 0xff;
            values[i * 3 + 1] = (pixels[i] >> 8) & 0xff;
            values[i * 3 + 2] = pixels[i] & 0xff;
        }
    }

    /** Loads values laid out as [height, width, 3]. */
    public void load(float[] values, int[] shape) {
        if (shape.length != 3 || shape[2] != 3 || values.length != shape[0] * shape[1] * 3) {
            throw new IllegalArgumentException("Expected values of shape [height, width, 3]");
        }
        this.values = values;
        height = shape[0];
        width = shape[1];
    }

    public float[] getFloatArray() {
        return values;
    }

    /** The image as ARGB pixels, each value clamped to 0..255. */
    public Bitmap getBitmap() {
        // Float32 values are clamped into a bitmap here, while TFLite's getBitmap throws for an
        // image whose data type is not UINT8.
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | (clamp(values[i * 3]) << 16) | (clamp(values[i * 3 + 1]) << 8) | clamp(values[i * 3 + 2]);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The values in native order, as float32 or as bytes for UINT8. */
    public ByteBuffer getBuffer() {
        ByteBuffer buffer = ByteBuffer.allocateDirect(values.length * dataType.byteSize()).order(ByteOrder.nativeOrder());
        for (float v : values) {
            if (dataType == DataType.FLOAT32) buffer.putFloat(v);
            else buffer.put((byte) clamp(v));
        }
        buffer.rewind();
        return buffer;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
