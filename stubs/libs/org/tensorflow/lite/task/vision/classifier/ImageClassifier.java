// A stand-in for the TensorFlow Lite Task library (org.tensorflow:tensorflow-lite-task-vision): runs a model of the
// stand-in Interpreter (input [1, height, width, 3], output [1, classes]) on an image resized to the model's input
// and scaled to 0..1; the classes scoring at least the threshold, best first, up to maxResults, are its result.
package org.tensorflow.lite.task.vision.classifier;

import android.content.Context;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.support.common.FileUtil;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.support.label.Category;
import org.tensorflow.lite.task.core.BaseOptions;

public final class ImageClassifier {
    private final Interpreter interpreter;
    private final ImageClassifierOptions options;

    private ImageClassifier(Interpreter interpreter, ImageClassifierOptions options) {
        this.interpreter = interpreter;
        this.options = options;
    }

    public static ImageClassifier createFromFileAndOptions(Context context, String modelPath, ImageClassifierOptions options) {
        try {
            return new ImageClassifier(new Interpreter(FileUtil.loadMappedFile(context, modelPath), new Interpreter.Options()), options);
        } catch (IOException | IllegalArgumentException e) {
            throw new IllegalStateException("Error getting native address of native library: task_vision_jni", e);
        }
    }

    public List<Classifications> classify(TensorImage image) {
        int[] in = interpreter.getInputTensor(0).shape();
        int[] out = interpreter.getOutputTensor(0).shape();
        // Input is always scaled from 0..255 to 0..1 here, where the library takes its
        // normalization from the model's metadata.
        TensorImage input = new ImageProcessor.Builder()
            .add(new ResizeOp(in[1], in[2], ResizeOp.ResizeMethod.BILINEAR))
            .add(new NormalizeOp(0f, 255f))
            .build()
            .process(image);
        ByteBuffer output = ByteBuffer.allocateDirect(4 * out[out.length - 1]).order(ByteOrder.nativeOrder());
        interpreter.run(input.getBuffer(), output);
        List<Category> categories = new ArrayList<>();
        for (int i = 0; i < out[out.length - 1]; i++) {
            float score = output.getFloat(i * 4);
            // The label is the class index as text, where the library reads labels from the
            // model's metadata.
            if (score >= options.scoreThreshold) categories.add(new Category(String.valueOf(i), score, i));
        }
        categories.sort((a, b) -> Float.compare(b.getScore(), a.getScore()));
        if (options.maxResults > 0 && categories.size() > options.maxResults) categories = categories.subList(0, options.maxResults);
        return Collections.singletonList(new Classifications(categories, 0));
    }

    public static final class ImageClassifierOptions {
        private final float scoreThreshold;
        private final int maxResults;

        private ImageClassifierOptions(float scoreThreshold, int maxResults) {
            this.scoreThreshold = scoreThreshold;
            this.maxResults = maxResults;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private float scoreThreshold = Float.NEGATIVE_INFINITY;
            private int maxResults = -1;

            /**
             * The base options are ignored, so a thread count set on them has no effect; the
             * library applies them to its interpreter.
             */
            public Builder setBaseOptions(BaseOptions baseOptions) {
                return this;
            }

            public Builder setScoreThreshold(float scoreThreshold) {
                this.scoreThreshold = scoreThreshold;
                return this;
            }

            public Builder setMaxResults(int maxResults) {
                this.maxResults = maxResults;
                return this;
            }

            public ImageClassifierOptions build() {
                return new ImageClassifierOptions(scoreThreshold, maxResults);
            }
        }
    }
}
