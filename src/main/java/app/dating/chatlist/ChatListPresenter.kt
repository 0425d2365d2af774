/*
 * Forwards pair-list requests from the view to a PairListLoader and hands each loaded list
 * straight back to the view's showPairs.
 */
package app.dating.chatlist

import android.content.Context
import app.base.Presenter
import app.dating.model.PairUserIdModel

class ChatListPresenter(private val mView: ChatListView) :
    Presenter(), PairListCallback {

    override fun onUserIdsLoaded(userIdList: ArrayList<PairUserIdModel>) {
        mView.showPairs(userIdList)
    }

    private var pairLoader: PairListLoader? = null


    init {
        pairLoader = PairListLoader()
    }

    fun loadPairs( context: Context) {
        pairLoader!!.loadPairs(this, context)
    }
}
