// Stand-in for ML Kit's image label (com.google.mlkit image labelling, AutoML edition: not served):
// a label's text, confidence and index in the model.
package com.google.mlkit.vision.label

class ImageLabel(val text: String, val confidence: Float, val index: Int)
