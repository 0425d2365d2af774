/*
 * Presenter for a turntable screen that passes requests to a TurntableRepository and hands the
 * results to the ResponseCallback view. Each public load or play method calls the repository with
 * this presenter as the callback. The repository then answers through onTurnTableResult, onUser,
 * onSelect, onApiResult or onList, which forward data to the view. The Context saved by
 * loadXmasGifts or playTurntable is what onSelect later uses to load images. playTurntable is the
 * only method whose repository call leads to onSelect, and it saves the Context first.
 */
package app.turntable

import android.content.Context
import android.graphics.Bitmap
import app.base.Presenter
import app.dating.model.TurnTableListModel
import logging.Logger2
import com.zaldenex.boom.GlideHelper
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.dating.bean.MDTurnTableResult
import com.zaldenex.boom.dating.bean.MDXmasGift
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDUser
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class TurntablePresenter(private val view: ResponseCallback) : Presenter() ,ResultCallback, UserCallback, SelectionCallback, ListCallback {
  private val model: TurntableRepository

  private lateinit var context: Context

  init {
    this.model = TurntableRepository()
  }

  fun loadXmasGifts(context: Context) {
    this.context = context
    model.loadGiftList(this, context)
  }

  override fun onTurnTableResult(mdTurnTable: MDTurnTableResult) {
    Logger2.log("SOKDKDK" + "LIST" + mdTurnTable)
    view.onTurnTable(mdTurnTable)
  }

  override fun onUser(mdUser: MDUser) {
    view.onUserUpdate(mdUser)
  }

  fun showNoTurnsLeft(context: Context) {
    model.loadUserProfile(this, context)
  }

  /**
   * Fetches the segment list and the last paired user, and answers through onSelect.
   */
  fun playTurntable(context: Context) {
    this.context = context
    model.loadTurntableWithLastUser(this, context)
  }

  /**
   * Sends the given type to the play request. The result arrives through onTurnTableResult, and
   * API errors arrive through onApiResult.
   */
  fun loadGifts(context: Context, type: String) {
    model.playTurntable(this, context, type)
  }

  /**
   * Loads each segment's image and places the image and its name at index turnTableId - 1. For
   * example, id 3 goes to slot 2. Because eight slots are pre-filled, ids must fall in 1..8 for
   * that set to have a slot.
   */
  override fun onSelect(userId: String, mdTurnTableList: TurnTableListModel) {
    val resources = ArrayList<Bitmap>(7)
    val names = ArrayList<String>(7)
    val turnTaleId = ArrayList<Int>(7)
    names.clear()
    resources.clear()
    turnTaleId.clear()
    // pre-fill so each name can be set at its id's index
    names.add("")
    names.add("")
    names.add("")
    names.add("")
    names.add("")
    names.add("")
    names.add("")
    names.add("")

    for (i in mdTurnTableList.turntable) {
      GlideHelper.getRequestManager(context)
        .asBitmap()
        .load(MMDatingAPI.activityImageUrl + i.turnTableMedia)
        .into(object : SimpleTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
          override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Used only as a count of images that have arrived, which the completion check below
            // compares against the segment count.
            turnTaleId.add(i.turnTableId)
            // The first image to arrive fills all eight slots, so later set calls at any index
            // succeed. Segments whose image is still loading keep showing that first image.
            if (resources.size == 0) {
              resources.add(resource)
              resources.add(resource)
              resources.add(resource)
              resources.add(resource)
              resources.add(resource)
              resources.add(resource)
              resources.add(resource)
              resources.add(resource)
            }
            names.set(i.turnTableId - 1, i.turnTableName)
            resources.set(i.turnTableId - 1, resource)

            // The view is updated only once every segment's image has loaded; after a failed
            // load it is never called.
            if (turnTaleId.size == mdTurnTableList.turntable.size) {
              val size = mdTurnTableList.turntable.size
              view.onPage(userId, mdTurnTableList, size, names, resources)
            }
          }
        })
    }
  }

  /**
   * Codes 2601 and 2602 are only logged. Code 2604 also passes the server message to the view, and
   * any other code is ignored.
   */
  override fun onApiResult(error: BaseApiResult) {
    when (error.code) {
      2601 -> {
        Logger2.log("\u947d\u77f3\u6578\u4e0d\u5920")
      }
      2602 -> {
        Logger2.log("\u9023\u7dda\u5c1a\u672a\u5b8c\u6210")
      }
      2604 -> {
        Logger2.log("\u804a\u5929\u5ba4\u9084\u5b58\u5728")
        view.onMessage(error.message)
      }
    }
  }

  override fun onList(mdXmasGift: ArrayList<*>) {
    view.onItems(mdXmasGift)
  }
}
