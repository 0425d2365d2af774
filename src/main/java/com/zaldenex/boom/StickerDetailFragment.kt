/*
 * Shows one sticker set, passed in through newInstance as a serialized argument: its icon, name, a
 * free price label and the sticker grid supplied by StickerSetPresenter. The presenter is created
 * lazily on first use and observes the fragment lifecycle once the view exists. Pressing add
 * subscribes to the presenter's purchase call; success moves the button to its added state through
 * StickerAddedHandler and failure goes to ErrorLogHandler. When hosted by StickersManageActivity,
 * sets the presenter emits are forwarded to that activity until the fragment detaches and the
 * subject is completed.
 */
package com.zaldenex.boom

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.StickerSetBinding
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide
import com.zaldenex.boom.model.MDStickerSet

class StickerDetailFragment : Fragment(), ContextOwner {
    companion object {
        fun newInstance(sticker: MDStickerSet): StickerDetailFragment  =
                StickerDetailFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("BUNDLE_STICKER_ID", sticker)
                    }
                }
    }

    private var _binding: StickerSetBinding? = null

    /**
     * Non-null view binding; it is set from onCreateView until onDestroy, and reading it outside
     * that span makes the !! throw.
     */
    private val binding get() = _binding!!

    private val sticker by lazy {
        // The cast is to a non-null type, so reading this without the argument set by newInstance
        // throws.
        arguments?.getSerializable("BUNDLE_STICKER_ID") as MDStickerSet
    }

    private val stickerAdapter by lazy {
        StickerSetPresenter(this,sticker)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)


        if(activity is StickersManageActivity){
            // Subscribing here creates the presenter early; each set it emits is forwarded to the
            // activity.
            stickerAdapter.purchaseSubject.subscribe { ms ->
                val act = activity as StickersManageActivity
                act.updateStickerSet(ms)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()

        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = StickerSetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Completing the subject ends the stream subscribed to in onAttach.
        stickerAdapter.purchaseSubject.onComplete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val newAdapter = stickerAdapter

        // From here on the presenter receives this fragment's lifecycle events.
        lifecycle.addObserver(newAdapter)
        binding.stickers.adapter = newAdapter.adapter

        sticker.let {
            Glide.with(this)
                .load(it.getImageUri())
                .into(binding.stickerIcon)

            // All stickers are shown as free.
            binding.price.text = getString(
                R.string.tvStickerFree
            )

            binding.stickerName.text = it.name
        }

        updateButtonState(sticker.status)

        binding.add.setOnClickListener {
            val sp = stickerAdapter.createPurchaseSingle()

            val sh = StickerAddedHandler(this)
            sp.subscribe(
                { sh.invoke(it) },
                { ErrorLogHandler.invoke(it) }
            )
        }
    }

    override fun getTitle(): String {
        return sticker.name
    }

    // update the add button for the sticker set status
    fun updateButtonState(status: Int) {
        // Status 0 offers the add action and status 1 shows the set as added with the button
        // disabled; any other status leaves the button unchanged.
        when (status) {
            0 -> binding.add.apply {
                isEnabled = true
                background = resources.getDrawable(R.drawable.mm_shape_mama_solid_purple_9055a2)
                text = context.getString(R.string.btnAddToMyStickers)
            }
            1 -> binding.add.apply {
                isEnabled = false
                background = resources.getDrawable(R.drawable.mm_shape_button_disable)
                text = context.getString(R.string.btnStickerSetAdded)
            }
        }
    }

}
