package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PaletteButtonBinding
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDPostReference

/**
 * 發文: the composer, started from the home tab, a group page and the profile.
 */
class MMPostAddActivity : RxAppCompatActivity() {

    /**
     * The background themes a text post can take; the first one is no theme.
     */
    class PaletteAdapter(private val onSelect: (Palette) -> Unit) : RecyclerView.Adapter<PaletteAdapter.PaletteViewHolder>() {

        /**
         * Theme [id] with its background and text colour; all null means no theme.
         */
        data class Palette(val id: Int?, val backgroundColor: Int?, val textColor: Int?) {
            // Only a post without a theme has its image links turned into media.
            val isExtractable: Boolean
                get() = id == null
        }

        val palettes = arrayListOf<Int?>(null, 1, 2, 3, 4, 5, 6, 7).map { MDPost.getPalette(it) }
        var selected: Palette = palettes[0]
            private set

        inner class PaletteViewHolder(val binding: PaletteButtonBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.button.setOnClickListener {
                    selected = palettes[bindingAdapterPosition]
                    notifyDataSetChanged()
                    onSelect(selected)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PaletteViewHolder(PaletteButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PaletteViewHolder, position: Int) {
            val palette = palettes[position]
            holder.binding.button.backgroundTintList = ColorStateList.valueOf(palette.backgroundColor ?: 0xFFFFFFFF.toInt())
            holder.binding.button.setTextColor(palette.textColor ?: 0xFF000000.toInt())
            holder.binding.button.text = if (palette == selected) "✓" else "A"
        }

        override fun getItemCount() = palettes.size
    }

    companion object {
        const val EXTRA_GROUP = "EXTRA_GROUP"
        const val EXTRA_REFERENCE = "EXTRA_REFERENCE"

        // The video transcoding progress (0 to 1) is shown on a bar of this many steps.
        const val defaultAdultThresholdIndex = 100

        @JvmStatic
        fun newIntent(context: Context, group: MDGroup?, reference: MDPostReference?): Intent {
            val intent = Intent(context, MMPostAddActivity::class.java)
            intent.putExtra(EXTRA_GROUP, group)
            intent.putExtra(EXTRA_REFERENCE, reference)
            return intent
        }

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, group: MDGroup?, reference: MDPostReference? = null) {
            context.startActivity(newIntent(context, group, reference))
        }

        fun startActivity(context: Context, group: MDGroup?, reference: MDPostReference?) = start(context, group, reference)

        fun launch(context: Context, group: MDGroup?) = start(context, group)
    }
}
