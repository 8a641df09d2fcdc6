// A stand-in for TensorFlow Lite (org.tensorflow:tensorflow-lite): a model's input or output tensor, by its shape.
package org.tensorflow.lite;

public final class Tensor {
    private final int[] shape;

    Tensor(int[] shape) {
        this.shape = shape;
    }

    public int[] shape() {
        return shape.clone();
    }
}
