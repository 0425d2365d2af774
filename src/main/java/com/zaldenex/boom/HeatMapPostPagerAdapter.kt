/*
 * Shows a horizontally paged list of posts, each page a recycled MMPostView, with every page 90%
 * of the pager width. Pages removed by destroyItem go into a recycle queue with their view holder
 * in the view tag, and instantiateItem reuses them before inflating new ones. A post not yet
 * complete is fetched in full. The result replaces the original entry in the shared post list, and
 * it is drawn only if the same holder still shows that post. Every data change rebuilds all pages,
 * because getItemPosition always answers POSITION_NONE.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bc3ts.baoliao.R
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.custom_view.MMPostView
import com.zaldenex.boom.model.MDPost
import io.reactivex.android.schedulers.AndroidSchedulers
import app.network.subscribeMM
import com.zaldenex.boom.model.APIObjectResultKT
import java.util.LinkedList

class HeatMapPostPagerAdapter(private val mContext: Context): PagerAdapter() {
  private val inflater: LayoutInflater = LayoutInflater.from(mContext)
  /**
   * Views handed back by destroyItem, reused first-in-first-out by instantiateItem so only as many
   * views exist as the pager has kept alive at once.
   */
  private val recycledViews = LinkedList<View>()
  private var posts = ArrayList<MDPost>()
  private var count = 0

  fun clear() {
    this.posts.clear()
    notifyDataSetChanged()
  }

  fun setPosts(data: ArrayList<MDPost>) {
    // The caller's list itself is kept, not a copy, so the caller sees the in-place replacements
    // made when incomplete posts finish loading.
    this.posts = data
    notifyDataSetChanged()
  }

  /**
   * Returns the live list, including any fully loaded posts that have replaced their partial
   * entries.
   */
  fun getPosts() = this.posts

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val view: View
    val postViewHolder: PostViewHolder
    if (recycledViews.size == 0) {
      view = inflater.inflate(R.layout.viewpager_heatmap_post, null)
      postViewHolder = PostViewHolder()
      postViewHolder.postView = view.findViewById(R.id.mmPostView)
      view.tag = postViewHolder
    } else {
      view = recycledViews.removeFirst()
      postViewHolder = (view.tag as PostViewHolder)
    }
    // Hidden before binding so a recycled view never briefly shows the post it held before; it
    // becomes visible only once real data is set.
    postViewHolder.postView?.visibility = View.INVISIBLE
    val post = posts[position]
    // Recorded so the async load can tell whether this view still belongs to this post when the
    // response arrives.
    postViewHolder.boundPost = post
    if (post.isComplete) {
      postViewHolder.postView!!.setPostData(post)
      postViewHolder.postView?.visibility = View.VISIBLE
      YoYo.with(Techniques.FadeIn)
        .duration(200)
        .playOn(postViewHolder.postView)
    } else {
      // incomplete posts are loaded in full; the loaded post replaces the original wherever it still is
      MMAPI.apiEndpointInstance.getPostContent(post.id)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeMM(onMMSuccess = {
          @Suppress("UNCHECKED_CAST")
          val mdPost = (it as APIObjectResultKT<MDPost>).data
          mdPost.latitude = post.latitude
          mdPost.longitude = post.longitude
          val index = posts.indexOfFirst { p -> p === post }
          if (index >= 0) posts[index] = mdPost
          if (postViewHolder.boundPost === post) {
            // Reached only when the holder was not recycled or rebound meanwhile; otherwise the
            // loaded post is only stored in the list and drawn the next time its page is built.
            postViewHolder.postView!!.setPostData(mdPost)
            postViewHolder.postView?.visibility = View.VISIBLE
            YoYo.with(Techniques.FadeIn)
              .duration(200)
              .playOn(postViewHolder.postView)
          }
        })
    }
    // A new or recycled view is attached to the container here, and isViewFromObject relies on
    // this same view being returned as the page key.
    container.addView(view)
    return view
  }


  override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
    return arg0 === arg1
  }

  override fun getItemPosition(`object`: Any): Int {
    // Marks every existing page as changed, so after setPosts or clear all pages are destroyed and
    // rebuilt from the current list rather than kept by position.
    return POSITION_NONE
  }

  override fun getCount(): Int {
    return posts.size
  }

  override fun getPageWidth(position: Int): Float {
    // Each page takes 90% of the pager width, leaving the next page partly visible.
    return 0.90f
  }

  override fun notifyDataSetChanged() {
    count = getCount()
    super.notifyDataSetChanged()
  }

  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    val view = `object` as View
    container.removeView(view)
    (view.tag as? PostViewHolder)?.boundPost = null
    recycledViews.add(view)
  }

  private inner class PostViewHolder {
    var postView: MMPostView? = null
    var boundPost: MDPost? = null
  }
}
