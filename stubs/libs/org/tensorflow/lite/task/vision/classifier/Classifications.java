// A stand-in for the TensorFlow Lite Task library (org.tensorflow:tensorflow-lite-task-vision): the scored classes
// of one classification head.
package org.tensorflow.lite.task.vision.classifier;

import java.util.List;
import org.tensorflow.lite.support.label.Category;

public final class Classifications {
    private final List<Category> categories;
    private final int headIndex;

    public Classifications(List<Category> categories, int headIndex) {
        this.categories = categories;
        this.headIndex = headIndex;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public int getHeadIndex() {
        return headIndex;
    }

    @Override
    public String toString() {
        return "Classifications{categories=" + categories + ", headIndex=" + headIndex + "}";
    }
}
