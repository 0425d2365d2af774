/*
 * Receives the pair list once the loader's request succeeds.
 */
package app.dating.chatlist

import app.dating.model.PairUserIdModel

interface PairListCallback {
    fun onUserIdsLoaded(userIdList: ArrayList<PairUserIdModel>);
}
