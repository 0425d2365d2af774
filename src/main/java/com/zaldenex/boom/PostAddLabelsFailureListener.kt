/*
 * Bridges a failed Play services task to an RxJava Single by passing the exception to the emitter
 * as its error.
 */
package com.zaldenex.boom

import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.SingleEmitter

class PostAddLabelsFailureListener(private val emitter: SingleEmitter<out List<*>>) : OnFailureListener {
    override fun onFailure(error: Exception) {
        emitter.onError(error)
    }
}
