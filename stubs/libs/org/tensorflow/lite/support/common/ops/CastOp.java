// A stand-in for the TensorFlow Lite support library (org.tensorflow:tensorflow-lite-support): casts an image's values
// to another element type (UINT8 rounds and clamps them to 0..255).
package org.tensorflow.lite.support.common.ops;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.ImageOperator;
import org.tensorflow.lite.support.image.TensorImage;

public class CastOp implements ImageOperator {
    private final DataType destinationType;

    public CastOp(DataType destinationType) {
        this.destinationType = destinationType;
    }

    @Override
    public TensorImage apply(TensorImage image) {
        float[] out = image.getFloatArray().clone();
        if (destinationType == DataType.UINT8) {
            for (int i = 0; i < out.length; i++) out[i] = Math.max(0, Math.min(255, Math.round(out[i])));
        }
        TensorImage result = new TensorImage(destinationType);
        result.load(out, new int[] {image.getHeight(), image.getWidth(), 3});
        return result;
    }
}
