/*
 * Writes one info log line per image label, giving its text, confidence and index; an empty list
 * logs nothing.
 */
package com.zaldenex.boom

import logging.Logger2
import com.google.mlkit.vision.label.ImageLabel

object PostAddAdultResultLogger : (List<ImageLabel>) -> Unit {
    override fun invoke(adultResult: List<ImageLabel>) {
        for (adultLabel in adultResult) {
            Logger2.logInfo("adult result ${adultLabel.text} ${adultLabel.confidence} ${adultLabel.index}")
        }
    }
}
