// A stand-in for the TensorFlow Lite support library (org.tensorflow:tensorflow-lite-support): one scored class.
package org.tensorflow.lite.support.label;

/**
 * Without the library's equals and hashCode, categories here compare by identity.
 */
public final class Category {
    private final String label;
    private final float score;
    private final int index;

    public Category(String label, float score, int index) {
        this.label = label;
        this.score = score;
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public float getScore() {
        return score;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "<Category \"" + label + "\" (index=" + index + " score=" + score + ")>";
    }
}
