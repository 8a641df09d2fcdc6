// A stand-in for the TensorFlow Lite Task library (org.tensorflow:tensorflow-lite-task-vision): one detected object,
// its box in image pixels and its scored classes.
package org.tensorflow.lite.task.vision.detector;

import android.graphics.RectF;
import java.util.List;
import org.tensorflow.lite.support.label.Category;

public final class Detection {
    private final RectF boundingBox;
    private final List<Category> categories;

    public Detection(RectF boundingBox, List<Category> categories) {
        this.boundingBox = boundingBox;
        this.categories = categories;
    }

    public RectF getBoundingBox() {
        return boundingBox;
    }

    public List<Category> getCategories() {
        return categories;
    }

    @Override
    public String toString() {
        return "Detection{boundingBox=" + boundingBox + ", categories=" + categories + "}";
    }
}
