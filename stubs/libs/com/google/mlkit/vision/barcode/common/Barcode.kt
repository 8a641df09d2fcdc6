// A stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning-common): one decoded code. Only the members the
// app calls; the format numbers are ML Kit's.
package com.google.mlkit.vision.barcode.common

class Barcode(val rawValue: String?, val format: Int) {
    companion object {
        const val FORMAT_CODE_128 = 1
        const val FORMAT_CODE_39 = 2
        const val FORMAT_CODE_93 = 4
        const val FORMAT_EAN_13 = 32
        const val FORMAT_EAN_8 = 64
        const val FORMAT_QR_CODE = 256
        const val FORMAT_UPC_A = 512
        const val FORMAT_UPC_E = 1024
        const val FORMAT_PDF417 = 2048
    }
}
