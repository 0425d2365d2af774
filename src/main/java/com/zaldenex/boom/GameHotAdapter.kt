/*
 * Displays a list of hot games fetched in one request, shows each game's picture in its row, and
 * opens a game entry dialog when a row is tapped. createObservable supplies the list request, and
 * createPageObservable returns null, so no separate page request is offered. bindItem sends
 * binding to bindGameHolder, and a tap goes from the view holder's click listener through
 * onItemClick to openGame.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDGame
import com.squareup.picasso.Picasso
import app.binding.RecycleGameHotBinding
import io.reactivex.Observable
import app.list.LoadMoreAdapter
import app.network.mapToArray

class GameHotAdapter(val mContext: Context) : LoadMoreAdapter() {
    private val mLayoutInflater = LayoutInflater.from(mContext)

    var itemCountListener: ((Int) -> Unit)? = null

    /**
     * RecyclerView asks for the count often, so the listener may receive the same value many times
     * and should be cheap.
     */
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        itemCountListener?.invoke(itemCount)
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHotAdapter.GameHotViewHolder {
        val binding = RecycleGameHotBinding.inflate(mLayoutInflater, parent, false)
        return GameHotViewHolder(binding)
    }

    fun bindGameHolder(holder: GameHotViewHolder, position: Int) {
        // The cast assumes every element in mArrayList is an MDGame.
        val game = mArrayList[position] as MDGame
        Picasso.get()
                .load(MMAPI.serverUrl + game.picture)
                .placeholder(R.color.colorPlaceHolder)
                .error(R.color.colorPlaceHolder)
                .into(holder.roundImage)
    }

    inner class GameHotViewHolder(binding: RecycleGameHotBinding) : RecyclerView.ViewHolder(binding.root) {
        val roundImage = binding.gameHotImage

        init {
            binding.root.setOnClickListener {
                onItemClick(this@GameHotViewHolder, this@GameHotAdapter, it)
            }
        }

        private fun onItemClick(holder: GameHotViewHolder, adapter: GameHotAdapter, view: View) {
            // -1 is RecyclerView.NO_POSITION, reported when the item was removed or the data
            // changed before the next layout, and the tap is then ignored.
            if (holder.adapterPosition == -1) {
                return
            }

            val game = adapter.mArrayList[holder.adapterPosition] as MDGame
            adapter.openGame(game)
        }
    }

    fun openGame(game: MDGame) {
        GameEntryDialog(mContext, game).verifyAndPurchase()
    }

    override fun createObservable(): Observable<*> {
        return MMAPI.gson.getGameHotList().mapToArray()
    }

    override fun createPageObservable(): Observable<*>? {
        return null
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindGameHolder(holder as GameHotViewHolder, position)
    }
}
