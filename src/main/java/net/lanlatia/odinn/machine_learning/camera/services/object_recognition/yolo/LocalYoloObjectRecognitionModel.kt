package net.lanlatia.odinn.machine_learning.camera.services.object_recognition.yolo

/**
 * YOLO object recognition models shipped in the app's assets.
 */
enum class LocalYoloObjectRecognitionModel(val filename: String) {
    YOLOV8N("yolov8n.tflite"),
}
