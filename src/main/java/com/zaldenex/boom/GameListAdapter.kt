/*
 * Shows a paged list of games in a RecyclerView, loading the first 20 from the game-list endpoint
 * and each later page at an offset equal to the current item count, with both results passed
 * through mapToArray. Each row binds an MDGame's image, name, category and action label, and
 * colors the label by whether it holds a digit. Tapping a row looks up the game at the holder's
 * current position and opens a GameEntryDialog through verifyAndPurchase. getItemCount also passes
 * every count to onItemCountChanged, so the callback fires each time RecyclerView asks for the
 * count, not only when data changes.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.GameAllItemBinding
import app.list.LoadMoreAdapter
import app.network.mapToArray
import com.bc3ts.baoliao.R
import com.makeramen.roundedimageview.RoundedImageView
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDGame
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import java.util.regex.Pattern

class GameListAdapter(val mContext: Context) : LoadMoreAdapter() {

    private val inflater = LayoutInflater.from(mContext)
    var onItemCountChanged: ((Int) -> Unit)? = null
    override fun getItemCount(): Int {
        val count = super.getItemCount()
        onItemCountChanged?.invoke(count)
        return count
    }

    fun containsDigit(s: String): Boolean {
        // The pattern must match the whole string, so this is true when at least one digit appears
        // anywhere: "100" and "Pay 5" give true, "Play" gives false, and an empty string gives
        // false.
        val p = Pattern.compile(".*\\d+.*")
        val m = p.matcher(s)
        return m.matches()
    }

    inner class GameViewHolder(binding: GameAllItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The position is resolved when the click happens rather than captured at bind time,
            // so a recycled holder opens the game it currently shows.
            binding.root.setOnClickListener{ onItemClick(this, this@GameListAdapter, it) }
        }
        val imageView: RoundedImageView = binding.gameAllImage
        val nameText: TextView = binding.gameAllText
        val categoryText: TextView = binding.gameCategoryText
        val moneyText: TextView = binding.moneyText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val binding = GameAllItemBinding.inflate(inflater, parent, false)
        return GameViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindGame(holder as GameViewHolder, position)
    }

    fun bindGame(holder: GameListAdapter.GameViewHolder, position: Int) {
        val game = mArrayList[position] as MDGame
        // placeholder and error image
        Picasso.get()
                .load(MMAPI.gameImageUrl + game.picture)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(holder.imageView)
        holder.nameText.text = game.name
        holder.categoryText.text = game.category
        if (game.money == 0) {
            holder.moneyText.text = game.actionName
        } else {
            holder.moneyText.text = game.actionName
        }
        // A label containing a digit, such as a price, is shown in red and any other label in dark
        // grey.
        if (containsDigit(game.actionName)) {
            holder.moneyText.setTextColor(ContextCompat.getColor(mContext, R.color.mm_red_e44d42))
        } else {
            holder.moneyText.setTextColor(ContextCompat.getColor(mContext, R.color.mm_black_4a4a4a))
        }
    }

    override fun createObservable(): Observable<*> {
        return MMAPI.endpoint.getGameList(0, 20).mapToArray()
    }

    override fun createPageObservable(): Observable<*> {
        // With 20 games loaded, this requests 20 more starting at offset 20. Reading itemCount
        // here also triggers onItemCountChanged.
        return MMAPI.endpoint.getGameList(itemCount, 20).mapToArray()
    }

    fun openGameDetail(game: MDGame) {
        val dialog = GameEntryDialog(mContext, game)
        dialog.verifyAndPurchase()
    }

    private fun onItemClick(holder: GameViewHolder, adapter: GameListAdapter, view: View) {
    	// Ignore clicks on a holder without a position
    	if(holder.adapterPosition == -1) return
	    val game = adapter.mArrayList[holder.adapterPosition] as MDGame
	    adapter.openGameDetail(game)
    }
}
