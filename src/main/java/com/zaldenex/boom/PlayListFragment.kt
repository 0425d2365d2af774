/*
 * Shows the chat room's play list as a single-column list and lets the moderator play, delete or
 * add songs. The adapter reads its rows from the room's playItems through NightClubChatRoom. Row
 * updates come from insert, remove, play-profile and moderator callbacks, which onResume
 * subscribes to and onPause disposes. The binding and adapter are built once per fragment instance
 * and reused when the view is recreated. Edit controls appear only when the room moderator's id
 * matches the signed-in Firebase uid.
 */
package com.zaldenex.boom

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.CustomItemAnimator
import app.binding.ChatPlayListBinding
import app.binding.ViewRecyclePlayItemBinding
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.chat.NightClubChatRoom
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import config.AppConfigHolder
import app.image.ToastUtils
import io.reactivex.disposables.Disposable
import app.network.BaseFragment

class PlayListFragment : BaseFragment() {

    /**
     * Created together with the binding on the first onCreateView, so onResume relies on that call
     * having already happened.
     */
    lateinit var mPlayListRecyclerViewAdapter: PlayListAdapter

    /**
     * Taken from the arguments and cleared after its first use, so the picker opens automatically
     * at most once per fragment instance.
     */
    private var goToAddYoutube = false;

    /**
     * Kept after the view is torn down and cleared only in onDestroy, so a view restored from the
     * back stack reuses the same view tree, adapter and scroll state.
     */
    private var binding: ChatPlayListBinding? = null

    /**
     * Each is set in onResume and disposed in onPause, so callbacks reach the adapter only while
     * the fragment is resumed.
     */
    private var insertDisposable: Disposable? = null
    private var removeDisposable: Disposable? = null

    private var playProfileDisposable: Disposable? = null
    private var userDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            goToAddYoutube = it.getBoolean(ARGUMENT_GO_TO_ADD_YOUTUBE)
        }
    }

    /**
     * Clearing the menu hides any options that the host activity added while this fragment is
     * shown.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        // Throws if the fragment is not attached to an activity.
        mContext = activity!!

        if (binding == null) {
            binding = ChatPlayListBinding.inflate(layoutInflater, container, false)
            mPlayListRecyclerViewAdapter = PlayListAdapter(mContext)
            // A grid with one column lays the rows out like a plain vertical list.
            val layoutManager = GridLayoutManager(
                mContext,
                1,  // One column
                RecyclerView.VERTICAL,  // Vertical
                false  // Not reverse layout
            )
            requireBinding().recyclerView.layoutManager = layoutManager
            requireBinding().recyclerView.adapter = mPlayListRecyclerViewAdapter
            requireBinding().recyclerView.itemAnimator = CustomItemAnimator()

            requireBinding().textViewAddYoutube.setOnClickListener {
                openYoutubePicker()
            }

            // This runs inside the first-inflate branch only, so a cached view never reopens the
            // picker.
            if (goToAddYoutube) {
                goToAddYoutube = false
                openYoutubePicker()
            }
        }


        // The cached view may still be attached to a previous parent
        val parent = requireBinding().root.parent as ViewGroup?
        parent?.removeView(requireBinding().root)

        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * The toast is shown only for menu_play_list, and the item is still passed on to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_play_list) {
            ToastUtils.showToast("我是播放清單")
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Images that are imported or captured are ignored on this screen.
     */
    override fun onImageImported(uri: Uri) {

    }

    override fun onImageCaptured(uri: Uri) {

    }

    /**
     * Returns the cached root instead of the framework's view, and returns null once onDestroy has
     * dropped the binding.
     */
    override fun getView(): View? {
        return if (null != binding) {
            binding!!.root
        } else {
            null
        }
    }

    /**
     * Throws if it is called before the first onCreateView or after onDestroy.
     */
    private fun requireBinding(): ChatPlayListBinding {
        return binding!!
    }


    override fun onResume() {
        // A full refresh picks up any list changes made while paused, because no callbacks were
        // subscribed then.
        mPlayListRecyclerViewAdapter.notifyDataSetChanged()

        // The callback only tells the adapter about the new index, because the adapter already
        // reads the room's playItems.
        insertDisposable = NightClubChatRoom.getInstance().subscribePlayItemAdded { index: Int
            ->
            mPlayListRecyclerViewAdapter.notifyItemInserted(index)
            val msg = "畫面已插入於index: $index"
        }

        removeDisposable = NightClubChatRoom.getInstance().subscribePlayItemRemoved { index: Int
            ->
            val extra = "收到通知要刪除index: $index"
            val thread = Thread.currentThread().name
            mPlayListRecyclerViewAdapter.notifyItemRemoved(index)
            val msg = "畫面已刪除於index: $index"

        }

        // Marks the row of the song now playing, which redraws every row.
        playProfileDisposable = NightClubChatRoom.getInstance().subscribeProfileChange {
            mPlayListRecyclerViewAdapter.setCurrentPlayId(it.info.playID)
        }

        // Applies the current moderator right away, because the change callback below only reports
        // later changes.
        updateRoomUser(NightClubChatRoom.getInstance().moderator)

        userDisposable = NightClubChatRoom.getInstance().subscribeModeratorChange {
            updateRoomUser(it)
        }

        super.onResume()


    }

    /**
     * Disposing keeps the callbacks away from the adapter while paused. The fields keep the old
     * disposables until the next onResume replaces them.
     */
    override fun onPause() {

        insertDisposable?.dispose()

        removeDisposable?.dispose()

        playProfileDisposable?.dispose()

        userDisposable?.dispose()

        super.onPause()
    }

    /**
     * Edit rights and the add-song row both follow the same check: is the moderator the signed-in
     * user?
     */
    private fun updateRoomUser(it: MDPublicRoomUser) {
        mPlayListRecyclerViewAdapter.setCanEdit(it.id == FirebaseAuth.getInstance().uid)
        requireBinding().viewAddYoutube.visibility = if (it.id == FirebaseAuth.getInstance().uid) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Declared inner so it can use the fragment's mContext and layoutInflater.
     */
    inner class PlayListAdapter(context: Context) :
        RecyclerView.Adapter<PlayListAdapter.ViewHolder>() {

        private var mPlayItemList = NightClubChatRoom.getInstance().playItems
        private var currentPlayId = NightClubChatRoom.getInstance().playProfile.info.playID

        private var canEdit = false

        private val inflater: LayoutInflater

        init {
            // Writes the enclosing fragment's mContext, not a field of the adapter.
            mContext = context
            inflater = LayoutInflater.from(context)
        }

        /**
         * Both setters rebind all rows, because every row's controls depend on canEdit and
         * currentPlayId.
         */
        fun setCanEdit(canEdit: Boolean) {
            this.canEdit = canEdit
            notifyDataSetChanged()
        }

        fun setCurrentPlayId(playID: String) {
            this.currentPlayId = playID
            notifyDataSetChanged()
        }

        override fun onViewAttachedToWindow(holder: ViewHolder) {
            super.onViewAttachedToWindow(holder)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val playItem = mPlayItemList[position]

            viewHolder.binding.textViewName.text = playItem.name
            viewHolder.binding.textViewAuthor.text = playItem.author


            // Playtime, rounded to whole seconds
            val totalSeconds = Math.round(playItem.duration / 1000f)

            viewHolder.binding.textViewTime.text = if (totalSeconds >= 3600) {
                String.format("%02d:%02d:%02d", totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60)
            } else {
                String.format("%02d:%02d", totalSeconds % 3600 / 60, totalSeconds % 60)
            }

            // Cover image
            Glide.with(mContext)
                .load(playItem.thumbnailURL)
                .centerCrop()
                .into(viewHolder.binding.imageView)

            // Click
            viewHolder.binding.root.setOnClickListener {
                showItemMenu(viewHolder)
            }

            // Both branches set all three views, because recycled holders would otherwise keep
            // visibility from an earlier row.
            if (playItem.id == currentPlayId) {
                viewHolder.binding.more.visibility = View.GONE
                viewHolder.binding.indicator.visibility = View.VISIBLE
                viewHolder.binding.indicatorBackground.visibility = View.VISIBLE
            } else {
                viewHolder.binding.more.visibility = if (canEdit) View.VISIBLE else View.GONE
                viewHolder.binding.indicator.visibility = View.GONE
                viewHolder.binding.indicatorBackground.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewRecyclePlayItemBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount(): Int {
            return mPlayItemList.size
        }

        @SuppressLint("RestrictedApi")
        private fun showItemMenu(viewHolder: ViewHolder) {
            // A click does nothing for users who cannot edit, or for a row that is being removed
            // and so has NO_POSITION.
            if (!canEdit) return

            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return;

            val playItem = mPlayItemList[viewHolder.adapterPosition]

            // Prepare the PopupMenu
            val popupMenu = PopupMenu(mContext, viewHolder.itemView, Gravity.RIGHT)
            popupMenu.menuInflater.inflate(R.menu.menu_edit_night_club_play_list, popupMenu.menu)

            // Menu item click; results and errors are ignored
            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_play_song -> {

                        NightClubChatRoom.getInstance().playItem(playItem.id)
                            .subscribe(
                                {
                                }
                                , {
                                }
                            )

                    }
                    R.id.menu_delete_song -> {

                        NightClubChatRoom.getInstance().deletePlayItem(playItem.id)
                            .subscribe(
                                {
                                }
                                , {
                                }
                            )

                    }
                }

                // Every menu click counts as handled, even for items not matched above.
                return@setOnMenuItemClickListener true
            }

            // Show the PopupMenu
            val menuHelper = MenuPopupHelper(mContext, popupMenu.menu as MenuBuilder, viewHolder.itemView)
            menuHelper.setGravity(Gravity.RIGHT)
            menuHelper.setForceShowIcon(true)
            menuHelper.show()
        }

        inner class ViewHolder(val binding: ViewRecyclePlayItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }



    /**
     * Puts the playlist picker, searched with the keyword from app config, on top of
     * R.id.frameLayout and adds it to the back stack. Choosing a playlist pushes a songs fragment
     * for that id the same way. Both transactions throw if the fragment has no fragmentManager.
     */
    fun openYoutubePicker() {
        var fragment = NightClubPlaylistFragment.newInstance(AppConfigHolder.getInstance().config.app.appNightclubYoutubeKeyword)
        fragment.setListener { playlistId ->
            fragmentManager!!.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_right_in,
                    R.anim.slide_right_out,
                    R.anim.slide_right_in,
                    R.anim.slide_right_out
                )
                .add(R.id.frameLayout, NightClubSongsFragment.newInstance(playlistId))
                .addToBackStack(null)
                .commit()
        }

        fragmentManager!!.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_right_out,
                R.anim.slide_right_in,
                R.anim.slide_right_out
            )
            .add(R.id.frameLayout, fragment)
            .addToBackStack(null)
            .commit()
    }

    companion object {

        // Arguments
        private const val ARGUMENT_GO_TO_ADD_YOUTUBE = "ARGUMENT_GO_TO_ADD_YOUTUBE"

        /**
         * The flag is passed through arguments so onCreate can read it again when the fragment is
         * recreated.
         */
        fun newInstance(goToAddYoutube: Boolean): PlayListFragment {
            val fragment = PlayListFragment()
            val args = Bundle()
            args.putBoolean(ARGUMENT_GO_TO_ADD_YOUTUBE, goToAddYoutube)
            fragment.arguments = args
            return fragment
        }
    }
}
