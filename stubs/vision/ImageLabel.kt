// Stand-in for ML Kit's image label (com.google.mlkit image labelling, AutoML edition: not served),
// which the app imports as vision.ImageLabel: a label's text, confidence and index in the model.
package vision

class ImageLabel(private val text: String, private val confidence: Float, private val index: Int) {
    fun text() = text
    fun confidence() = confidence
    fun index() = index
}
