/*
 * Hides the loading indicator for the context, ignoring the disposable; a null context does
 * nothing.
 */
package com.zaldenex.boom.chat

import android.content.Context
import app.network.LoadingHelper
import io.reactivex.disposables.Disposable

class DialogDismisser(val context: Context?) : (Disposable?) -> Unit {
    override operator fun invoke(disposable: Disposable?) {
        context?.let { LoadingHelper.hideLoading(it) }
    }
}
