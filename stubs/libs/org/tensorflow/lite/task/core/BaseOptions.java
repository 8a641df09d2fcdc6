// A stand-in for the TensorFlow Lite Task library (org.tensorflow:tensorflow-lite-task-base): options shared by the
// tasks (the number of threads; the stand-in interpreter runs on the calling thread).
package org.tensorflow.lite.task.core;

public final class BaseOptions {
    private final int numThreads;

    private BaseOptions(int numThreads) {
        this.numThreads = numThreads;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getNumThreads() {
        return numThreads;
    }

    public static final class Builder {
        private int numThreads = -1;

        public Builder setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public BaseOptions build() {
            return new BaseOptions(numThreads);
        }
    }
}
