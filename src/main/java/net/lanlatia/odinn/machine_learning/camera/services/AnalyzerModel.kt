package net.lanlatia.odinn.machine_learning.camera.services

import kotlinx.serialization.Serializable
import net.lanlatia.odinn.machine_learning.camera.services.image_classification.LocalImageClassificationModel
import net.lanlatia.odinn.machine_learning.camera.services.object_recognition.ssd.LocalSSDObjectRecognitionModel
import net.lanlatia.odinn.machine_learning.camera.services.object_recognition.yolo.LocalYoloObjectRecognitionModel

/**
 * Sealed class representing analysis configurations (e.g., model type + local/remote).
 */
@Serializable
sealed class AnalyzerModel {
    /**
     * Only a Local variant exists, so a when over this branch needs one case.
     */
    @Serializable sealed class ImageClassificationModel : AnalyzerModel() {
        /**
         * Local model represents a pre-trained image classification model that is stored on the device.
         */
        @Serializable data class Local(val model: LocalImageClassificationModel) : ImageClassificationModel()
    }
    @Serializable sealed class ObjectRecognitionModel : AnalyzerModel() {
        /**
         * kotlinx.serialization encodes the fully qualified class name as the type discriminator,
         * so renaming or moving a subclass breaks decoding of stored values.
         */
        @Serializable
        sealed class SSD: ObjectRecognitionModel() {
            /**
             * Local model represents a pre-trained SSD object recognition model that is stored on the device.
             */
            @Serializable data class Local(val model: LocalSSDObjectRecognitionModel) : SSD()

            /**
             * Remote model represents a pre-trained SSD object recognition model.
             * The model is identified by its model id and url.
             */
            @Serializable data class Remote(val modelId: String, val modelUrl: String) : SSD()
        }
        /**
         * Yolo.Remote never equals an SSD.Remote with the same id and url, because data class
         * equality also compares the class.
         */
        @Serializable
        sealed class Yolo: ObjectRecognitionModel() {
            /**
             * Local model represents a pre-trained YOLO object recognition model that is stored on the device.
             */
            @Serializable data class Local(val model: LocalYoloObjectRecognitionModel) : Yolo()

            /**
             * Remote model represents a pre-trained YOLO object recognition model.
             * The model is identified by its model id and url.
             */
            @Serializable data class Remote(val modelId: String, val modelUrl: String) : Yolo()
        }
    }
}
