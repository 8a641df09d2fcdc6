// A stand-in for ML Kit's InputImage (com.google.mlkit:vision-common): holds a camera frame for the barcode stand-in.
// Only the members the app calls.
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(val mediaImage: Image, val rotationDegrees: Int) {
    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int) = InputImage(image, rotationDegrees)
    }
}
