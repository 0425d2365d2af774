/*
 * The view contract through which a loaded pair list reaches the screen.
 */
package app.dating.chatlist

import app.dating.model.PairUserIdModel

interface ChatListView {
    fun showPairs(userIdList: ArrayList<PairUserIdModel>)
}
