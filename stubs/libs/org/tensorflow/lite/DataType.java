// A stand-in for TensorFlow Lite (org.tensorflow:tensorflow-lite), whose interpreter is native code that can't run on
// this JVM: the element types of a tensor.
package org.tensorflow.lite;

public enum DataType {
    FLOAT32(4),
    UINT8(1);

    private final int byteSize;

    DataType(int byteSize) {
        this.byteSize = byteSize;
    }

    public int byteSize() {
        return byteSize;
    }
}
