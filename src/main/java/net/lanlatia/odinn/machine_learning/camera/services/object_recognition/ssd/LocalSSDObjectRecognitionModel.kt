package net.lanlatia.odinn.machine_learning.camera.services.object_recognition.ssd

/**
 * SSD object recognition models shipped in the app's assets.
 */
enum class LocalSSDObjectRecognitionModel(val filename: String) {
    MOBILENET_V1("mobilenetv1.tflite"),
    EFFICIENTDET_LITE0("efficientdet-lite0.tflite"),
    EFFICIENTDET_LITE1("efficientdet-lite1.tflite"),
    EFFICIENTDET_LITE2("efficientdet-lite2.tflite"),
}
