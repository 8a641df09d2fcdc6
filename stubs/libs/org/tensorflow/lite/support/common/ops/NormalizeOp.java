// A stand-in for the TensorFlow Lite support library (org.tensorflow:tensorflow-lite-support): each value becomes
// (value - mean) / stddev, as float32.
package org.tensorflow.lite.support.common.ops;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.ImageOperator;
import org.tensorflow.lite.support.image.TensorImage;

public class NormalizeOp implements ImageOperator {
    private final float mean;
    private final float stddev;

    public NormalizeOp(float mean, float stddev) {
        this.mean = mean;
        this.stddev = stddev;
    }

    @Override
    public TensorImage apply(TensorImage image) {
        float[] values = image.getFloatArray();
        float[] out = new float[values.length];
        // A zero stddev gives infinite or NaN values here, where TFLite's NormalizeOp rejects it.
        for (int i = 0; i < values.length; i++) out[i] = (values[i] - mean) / stddev;
        TensorImage result = new TensorImage(DataType.FLOAT32);
        result.load(out, new int[] {image.getHeight(), image.getWidth(), 3});
        return result;
    }
}
