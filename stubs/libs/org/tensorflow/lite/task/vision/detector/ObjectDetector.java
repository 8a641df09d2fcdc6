// A stand-in for the TensorFlow Lite Task library (org.tensorflow:tensorflow-lite-task-vision): runs a model of the
// stand-in Interpreter on an image resized to the model's input and scaled to 0..1. The output [1, 4 + classes, boxes]
// holds per box its centre x, y, width and height (0..1) and one score per class; each box's best class, when it
// scores at least the threshold, is a detection (best first, up to maxResults).
package org.tensorflow.lite.task.vision.detector;

import android.content.Context;
import android.graphics.RectF;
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

public final class ObjectDetector {
    private final Interpreter interpreter;
    private final ObjectDetectorOptions options;

    private ObjectDetector(Interpreter interpreter, ObjectDetectorOptions options) {
        this.interpreter = interpreter;
        this.options = options;
    }

    public static ObjectDetector createFromFileAndOptions(Context context, String modelPath, ObjectDetectorOptions options) {
        try {
            return new ObjectDetector(new Interpreter(FileUtil.loadMappedFile(context, modelPath), new Interpreter.Options()), options);
        } catch (IOException | IllegalArgumentException e) {
            throw new IllegalStateException("Error getting native address of native library: task_vision_jni", e);
        }
    }

    public static ObjectDetector createFromBufferAndOptions(ByteBuffer modelBuffer, ObjectDetectorOptions options) {
        try {
            return new ObjectDetector(new Interpreter(modelBuffer, new Interpreter.Options()), options);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("Error getting native address of native library: task_vision_jni", e);
        }
    }

    public List<Detection> detect(TensorImage image) {
        int[] in = interpreter.getInputTensor(0).shape();
        int[] out = interpreter.getOutputTensor(0).shape();
        // The library reads a detection model's four post-processed outputs (boxes, classes,
        // scores, count); this stub instead reads one tensor holding, per box, its centre, size
        // and a score for each class.
        int channels = out[1];
        int boxes = out[2];
        // Input is always scaled from 0..255 to 0..1 here, where the library takes its
        // normalization from the model's metadata.
        TensorImage input = new ImageProcessor.Builder()
            .add(new ResizeOp(in[1], in[2], ResizeOp.ResizeMethod.BILINEAR))
            .add(new NormalizeOp(0f, 255f))
            .build()
            .process(image);
        ByteBuffer output = ByteBuffer.allocateDirect(4 * channels * boxes).order(ByteOrder.nativeOrder());
        interpreter.run(input.getBuffer(), output);
        List<Detection> detections = new ArrayList<>();
        for (int b = 0; b < boxes; b++) {
            int best = -1;
            float bestScore = Float.NEGATIVE_INFINITY;
            for (int c = 4; c < channels; c++) {
                float score = output.getFloat((c * boxes + b) * 4);
                if (score > bestScore) {
                    bestScore = score;
                    best = c - 4;
                }
            }
            if (best < 0 || bestScore < options.scoreThreshold) continue;
            float cx = output.getFloat(b * 4) * image.getWidth();
            float cy = output.getFloat((boxes + b) * 4) * image.getHeight();
            float w = output.getFloat((2 * boxes + b) * 4) * image.getWidth();
            float h = output.getFloat((3 * boxes + b) * 4) * image.getHeight();
            RectF box = new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
            // The label is the class index as text, where the library reads labels from the
            // model's metadata.
            detections.add(new Detection(box, Collections.singletonList(new Category(String.valueOf(best), bestScore, best))));
        }
        detections.sort((a, b) -> Float.compare(b.getCategories().get(0).getScore(), a.getCategories().get(0).getScore()));
        if (options.maxResults > 0 && detections.size() > options.maxResults) return detections.subList(0, options.maxResults);
        return detections;
    }

    public static final class ObjectDetectorOptions {
        private final float scoreThreshold;
        private final int maxResults;

        private ObjectDetectorOptions(float scoreThreshold, int maxResults) {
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

            public ObjectDetectorOptions build() {
                return new ObjectDetectorOptions(scoreThreshold, maxResults);
            }
        }
    }
}
