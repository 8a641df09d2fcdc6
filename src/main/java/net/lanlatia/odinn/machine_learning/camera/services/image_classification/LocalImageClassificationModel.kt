package net.lanlatia.odinn.machine_learning.camera.services.image_classification

/**
 * Image classification models shipped in the app's assets.
 */
enum class LocalImageClassificationModel(val filename: String) {
    MOBILENET_V1("mobilenetv1.tflite"),
}
