// A stand-in for the TensorFlow Lite support library (org.tensorflow:tensorflow-lite-support): one step of an
// ImageProcessor (here also the tensor operators NormalizeOp and CastOp).
package org.tensorflow.lite.support.image;

public interface ImageOperator {
    TensorImage apply(TensorImage image);
}
