/*
 * Lists the games stored in the saved game history and opens a GameEntryDialog when one is tapped.
 * createObservable emits the whole history list as one value, and createPageObservable supplies no
 * paged source. Items are kept in the inherited mArrayList, and bindItem forwards each position to
 * bindViewHolder, which casts the item to MDGame.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.MDGame
import com.squareup.picasso.Picasso
import app.binding.ViewRecycleGameRecentBinding
import io.reactivex.Observable
import app.list.LoadMoreAdapter

class GameHistoryAdapter(private val mContext: Context) : LoadMoreAdapter() {
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * This is invoked on every getItemCount call, and RecyclerView makes that call often, so
     * listeners get the same count many times.
     */
    var countListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        countListener?.invoke(itemCount)
        return itemCount
    }

    inner class GameViewHolder internal constructor(binding: ViewRecycleGameRecentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val gameImage: RoundedImageView = binding.gameRecentImage
        val gameName: TextView = binding.gameName

        init {
            itemView.setOnClickListener {
                onItemClick(
                    this,
                    this@GameHistoryAdapter,
                    it
                )
            }
        }

        fun openGame(game: MDGame) {
            GameEntryDialog(mContext, game).verifyAndPurchase()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val binding = ViewRecycleGameRecentBinding.inflate(mLayoutInflater, parent, false)
        return GameViewHolder(binding)
    }

    fun bindViewHolder(holder: GameViewHolder, position: Int) {
        // Every item must be an MDGame; any other type in mArrayList throws ClassCastException
        // here.
        val game = mArrayList[position] as MDGame
        // The URL is gameImageUrl joined directly to the picture name, and default_image is shown
        // both while loading and on failure.
        Picasso.get().load(MMAPI.gameImageUrl + game.picture)
            .placeholder(R.drawable.default_image).error(R.drawable.default_image).into(
                holder.gameImage
            )
        holder.gameName.text = game.name
    }

    override fun createObservable(): Observable<Any>? {
        // The history is read once per subscription, so later changes to the setting only appear
        // when the observable is created again.
        val gameHistory = MMFavor.getInstance().setting.gameHistory
        return Observable.just(gameHistory)
    }

    override fun createPageObservable(): Observable<Any>? {
        return null
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, i: Int) {
        bindViewHolder(holder as GameViewHolder, i)
    }

    companion object {
        /**
         * This sits in the companion with the holder and adapter passed explicitly, so it reaches
         * mArrayList through the given adapter.
         */
        private fun onItemClick(holder: GameViewHolder, adapter: GameHistoryAdapter, view: View) {
            // -1 is RecyclerView.NO_POSITION, which a holder reports while it is unbound or its
            // position is pending, so such clicks are ignored.
            if (holder.adapterPosition == -1) return
            val game = adapter.mArrayList[holder.adapterPosition] as MDGame?
            holder.openGame(game!!)
        }
    }
}
