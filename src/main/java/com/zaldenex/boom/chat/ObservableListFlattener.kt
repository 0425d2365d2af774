/*
 * Emits each element of a list as a separate Observable item, in list order, so it fits a flatMap
 * step.
 */
package com.zaldenex.boom.chat

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object ObservableListFlattener : (ArrayList<*>) -> ObservableSource<*> {
    override fun invoke(mdNightClubRoomMetadata: ArrayList<*>): ObservableSource<*> =
        Observable.fromIterable(mdNightClubRoomMetadata)
}
