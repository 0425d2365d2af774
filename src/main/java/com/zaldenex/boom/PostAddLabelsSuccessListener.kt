/*
 * Bridges a successful Play services task to an RxJava Single by emitting the result list; a null
 * result makes onSuccess throw through !!.
 */
package com.zaldenex.boom

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.SingleEmitter

class PostAddLabelsSuccessListener(private val emitter: SingleEmitter<List<*>>) : OnSuccessListener<List<*>> {
    fun onLabels(labels: List<*>) {
        emitter.onSuccess(labels)
    }

    override fun onSuccess(result: List<*>?) {
        onLabels(result!!)
    }
}
