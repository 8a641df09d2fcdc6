// A stand-in for the TensorFlow Lite support library (org.tensorflow:tensorflow-lite-support): rotates an image
// counter-clockwise by k quarter turns (a negative k turns it clockwise).
package org.tensorflow.lite.support.image.ops;

import org.tensorflow.lite.support.image.ImageOperator;
import org.tensorflow.lite.support.image.TensorImage;

public class Rot90Op implements ImageOperator {
    private final int turns;

    public Rot90Op(int k) {
        turns = ((k % 4) + 4) % 4;
    }

    @Override
    public TensorImage apply(TensorImage image) {
        float[] values = image.getFloatArray();
        int w = image.getWidth();
        int h = image.getHeight();
        for (int t = 0; t < turns; t++) {
            // One counter-clockwise quarter turn: the pixel at (x, y) moves to (y, w - 1 - x).
            float[] out = new float[values.length];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    System.arraycopy(values, (y * w + x) * 3, out, ((w - 1 - x) * h + y) * 3, 3);
                }
            }
            values = out;
            int swap = w;
            w = h;
            h = swap;
        }
        TensorImage result = new TensorImage(image.getDataType());
        result.load(values, new int[] {h, w, 3});
        return result;
    }
}
