// A stand-in for the TensorFlow Lite support library (org.tensorflow:tensorflow-lite-support): resizes an image to
// the target size, by bilinear interpolation or by the nearest pixel.
package org.tensorflow.lite.support.image.ops;

import org.tensorflow.lite.support.image.ImageOperator;
import org.tensorflow.lite.support.image.TensorImage;

public class ResizeOp implements ImageOperator {
    public enum ResizeMethod {
        BILINEAR,
        NEAREST_NEIGHBOR
    }

    private final int targetHeight;
    private final int targetWidth;
    private final ResizeMethod method;

    public ResizeOp(int targetHeight, int targetWidth, ResizeMethod resizeMethod) {
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
        this.method = resizeMethod;
    }

    @Override
    public TensorImage apply(TensorImage image) {
        float[] values = image.getFloatArray();
        int w = image.getWidth();
        int h = image.getHeight();
        float[] out = new float[targetWidth * targetHeight * 3];
        for (int y = 0; y < targetHeight; y++) {
            float sy = Math.max(0f, Math.min(h - 1f, (y + 0.5f) * h / targetHeight - 0.5f));
            for (int x = 0; x < targetWidth; x++) {
                float sx = Math.max(0f, Math.min(w - 1f, (x + 0.5f) * w / targetWidth - 0.5f));
                for (int c = 0; c < 3; c++) {
                    float v;
                    if (method == ResizeMethod.NEAREST_NEIGHBOR) {
                        v = values[(Math.round(sy) * w + Math.round(sx)) * 3 + c];
                    } else {
                        int x0 = (int) sx, y0 = (int) sy;
                        int x1 = Math.min(x0 + 1, w - 1), y1 = Math.min(y0 + 1, h - 1);
                        float fx = sx - x0, fy = sy - y0;
                        float top = values[(y0 * w + x0) * 3 + c] * (1 - fx) + values[(y0 * w + x1) * 3 + c] * fx;
                        float bottom = values[(y1 * w + x0) * 3 + c] * (1 - fx) + values[(y1 * w + x1) * 3 + c] * fx;
                        v = top * (1 - fy) + bottom * fy;
                    }
                    out[(y * targetWidth + x) * 3 + c] = v;
                }
            }
        }
        // Unlike the library, which loads the scaled bitmap back into the TensorImage it was given
        // and returns that same image, this stub returns a new TensorImage and leaves the input
        // unchanged.
        TensorImage result = new TensorImage(image.getDataType());
        result.load(out, new int[] {targetHeight, targetWidth, 3});
        return result;
    }
}
