// A stand-in for TensorFlow Lite (org.tensorflow:tensorflow-lite), whose interpreter is native code that can't run on
// this JVM. It reads a small text model and computes its outputs from the input in one plain way:
//
//     tflite-stand-in 1
//     input 1 16 16 3        the input tensor's shape; its last axis holds the channels
//     output 1 7 1           the output tensor's shape
//     0.5 0 0 0              one row per output value (in the output's row-major order): a bias, then one weight per
//     ...                    input channel ('#' starts a comment line)
//
// The input is averaged per channel over all its positions (global average pooling), and each output value is its
// row's bias plus the weighted sum of those channel means (one dense layer, no activation). Inputs and outputs are
// float32 ByteBuffers in native order or (nested) float arrays. Any other file is refused, as TFLite refuses a file
// that is not a model.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Interpreter implements AutoCloseable {
    private static final String MAGIC = "tflite-stand-in 1";

    public static class Options {
        private int numThreads = -1;

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public int getNumThreads() {
            return numThreads;
        }
    }

    private final int[] inputShape;
    private final int[] outputShape;
    private final float[][] rows;
    private boolean closed;

    public Interpreter(ByteBuffer model, Options options) {
        ByteBuffer copy = model.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        List<String> lines = new ArrayList<>();
        for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty() && !trimmed.startsWith("#")) lines.add(trimmed);
        }
        if (lines.size() < 3 || !lines.get(0).equals(MAGIC)) {
            throw new IllegalArgumentException("The model is not a valid model file for this interpreter");
        }
        inputShape = shape(lines.get(1), "input");
        outputShape = shape(lines.get(2), "output");
        int channels = inputShape[inputShape.length - 1];
        rows = new float[count(outputShape)][];
        if (lines.size() - 3 != rows.length) {
            throw new IllegalArgumentException("The model has " + (lines.size() - 3) + " rows for " + rows.length + " outputs");
        }
        for (int i = 0; i < rows.length; i++) {
            String[] numbers = lines.get(3 + i).split("\\s+");
            if (numbers.length != channels + 1) {
                throw new IllegalArgumentException("Row " + i + " needs a bias and " + channels + " weights");
            }
            rows[i] = new float[numbers.length];
            for (int j = 0; j < numbers.length; j++) rows[i][j] = Float.parseFloat(numbers[j]);
        }
    }

    public Tensor getInputTensor(int inputIndex) {
        if (inputIndex != 0) throw new IllegalArgumentException("Invalid input Tensor index: " + inputIndex);
        return new Tensor(inputShape);
    }

    public Tensor getOutputTensor(int outputIndex) {
        if (outputIndex != 0) throw new IllegalArgumentException("Invalid output Tensor index: " + outputIndex);
        return new Tensor(outputShape);
    }

    /** Average pooling per channel, then one dense layer; see the file comment. */
    public void run(Object input, Object output) {
        if (closed) throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        List<Float> values = new ArrayList<>();
        read(input, values);
        int channels = inputShape[inputShape.length - 1];
        if (values.isEmpty() || values.size() % channels != 0) {
            throw new IllegalArgumentException("Input of " + values.size() + " values doesn't fit " + channels + " channels");
        }
        float[] means = new float[channels];
        for (int i = 0; i < values.size(); i++) means[i % channels] += values.get(i);
        for (int c = 0; c < channels; c++) means[c] /= values.size() / channels;
        float[] result = new float[rows.length];
        for (int i = 0; i < rows.length; i++) {
            result[i] = rows[i][0];
            for (int c = 0; c < channels; c++) result[i] += rows[i][c + 1] * means[c];
        }
        int written = write(output, result, 0);
        if (written != result.length) {
            throw new IllegalArgumentException("Output of " + written + " values for a tensor of " + result.length);
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    private static int[] shape(String line, String name) {
        String[] parts = line.split("\\s+");
        if (!parts[0].equals(name) || parts.length < 2) throw new IllegalArgumentException("Expected the " + name + " shape");
        int[] shape = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) shape[i - 1] = Integer.parseInt(parts[i]);
        return shape;
    }

    private static int count(int[] shape) {
        int n = 1;
        for (int d : shape) n *= d;
        return n;
    }

    private static void read(Object input, List<Float> into) {
        if (input instanceof ByteBuffer) {
            ByteBuffer buffer = ((ByteBuffer) input).duplicate().order(ByteOrder.nativeOrder());
            buffer.rewind();
            while (buffer.remaining() >= 4) into.add(buffer.getFloat());
        } else if (input instanceof float[]) {
            for (float v : (float[]) input) into.add(v);
        } else if (input instanceof Object[]) {
            for (Object o : (Object[]) input) read(o, into);
        } else if (input instanceof Float) {
            into.add((Float) input);
        } else {
            throw new IllegalArgumentException("Unsupported input: " + input);
        }
    }

    private static int write(Object output, float[] result, int from) {
        if (output instanceof ByteBuffer) {
            ByteBuffer buffer = ((ByteBuffer) output).duplicate().order(ByteOrder.nativeOrder());
            int n = Math.min(buffer.capacity() / 4, result.length - from);
            for (int i = 0; i < n; i++) buffer.putFloat(i * 4, result[from + i]);
            return n;
        } else if (output instanceof float[]) {
            float[] array = (float[]) output;
            int n = Math.min(array.length, result.length - from);
            System.arraycopy(result, from, array, 0, n);
            return array.length;
        } else if (output instanceof Object[]) {
            int n = 0;
            for (Object o : (Object[]) output) n += write(o, result, from + n);
            return n;
        }
        throw new IllegalArgumentException("Unsupported output: " + output);
    }
}
