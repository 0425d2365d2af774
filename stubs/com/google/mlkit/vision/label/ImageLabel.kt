// Stand-in for ML Kit's image label (com.google.mlkit image labelling, AutoML edition: not served):
// a label's text, confidence and index in the model.
package com.google.mlkit.vision.label

class ImageLabel(private val text: String, private val confidence: Float, private val index: Int) {
    fun text() = text
    fun confidence() = confidence
    fun index() = index
}
