/*
 * Relays the result of a sticker-set purchase request to the Single created by
 * StickerSetPresenter.createPurchaseSingle, and on success updates the presenter's sticker set and
 * signals its purchaseSubject.
 */
package com.zaldenex.boom

import android.content.Context
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import io.reactivex.SingleEmitter
import app.network.ApiResultObserver

class PurchaseObserver(
    private val emitter: SingleEmitter<APIObjectResultKT<MDGeneralStatus>>,
    private val presenter: StickerSetPresenter,
    context: Context?
) : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(context) {
    override fun handleSuccess(result: APIObjectResultKT<MDGeneralStatus>) {
        emitter.onSuccess(result)
        // The status is set after the Single succeeds but before subscribers of purchaseSubject
        // receive the set.
        presenter.stickerSet.status = 1
        presenter.purchaseSubject.apply {
            onNext(presenter.stickerSet)
            // Completing the subject means it delivers at most one purchase, so later onNext calls
            // reach no one.
            onComplete()
        }
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        // On failure the presenter's subject is left untouched; only the base handling and the
        // Single see the error.
        emitter.onError(error)
    }
}
