/*
 * Splits a post body into a RecyclerView list of text rows and link-preview rows, and records
 * where ads should be inserted. setContent cuts the string on a URL pattern and rebuilds text and
 * URL items in order. It then splits text on newlines and keeps a running character count that
 * records an ad slot each time the count reaches 250. onBindViewHolder gives text rows clickable
 * hashtag spans and hands URL rows to UrlViewHolder, which fetches previews into a cache shared by
 * all holders. The style setters update a field and redraw every row.
 */
package com.zaldenex.boom

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import logging.Logger2
import app.network.ApiClient
import app.image2.PreviewData
import app.group.view.LinkPreviewView
import java.util.regex.Pattern

/**
 * The context must implement LifecycleOwner: the property initializer casts it, so any other
 * context throws ClassCastException when the adapter is constructed.
 */
open class ContentAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keyed by the trimmed URL string and shared by all UrlViewHolders. setContent does not clear
     * it, so previews carry over between contents. Failed lookups are stored too, so they are not
     * retried.
     */
    private val previewCache = HashMap<String, PreviewData>()

    val lifecycleProvider = AndroidLifecycle.createLifecycleProvider(mContext as LifecycleOwner)
    /**
     * Cleared at the start of setContent, which disposes every preview request still in flight for
     * the old content.
     */
    private val disposables = CompositeDisposable()

    var context = mContext
        private set

    // 支援 http://, https://, boom://語法的url
    private val urlRegex = "(\\s?(http(s?)|boom)://)[\\w.-]?[^\\s(\\[\"<,>]*\\.?[^\\s\\[\",><]*(\\n)?"

    // 包含中文(\\u4E00-\\u9FFF)
    private val hashtagRegex = "[#]([\\u4E00-\\u9FFF-A-Za-z0-9-_]+\\b)"

    var items = arrayListOf<Content>()
        private set
    /**
     * Each entry is the index an ad takes in a combined list of rows plus ads, not an index into
     * items. An ad after the very first row gets 1, because both counts are read after that row is
     * added.
     */
    var adPositions = arrayListOf<Int>()
        private set


    /**
     * isAfterAd is set on the first row and on each row that follows an ad slot. isBeforeAd is set
     * on the row that pushed the count to 250 or more.
     */
    data class Content(val content: String, val type: ContentType, var isBeforeAd:Boolean = false, var isAfterAd:Boolean = false)

    var textSizeUnit = TypedValue.COMPLEX_UNIT_SP
        private set
    var textSize = 15f
        private set
    private var textColor = ContextCompat.getColor(context, R.color.mm_black_dd000000)
    private var hashtagColor = ContextCompat.getColor(context, R.color.mm_purple_9055a2)
    private var backgroundColor = ContextCompat.getColor(context, R.color.transparent)

    /**
     * Open and nullable, so a subclass can replace the hashtag action or set it to null to turn
     * off hashtag taps.
     */
    open val hashtagClickListener: ((String) -> Unit)? = {hashtag ->
        MMHashtagPostActivity.start(null, hashtagName = hashtag, context = context)

    }

    fun setContent(content: String) {

        items.clear()
        disposables.clear()

        val blocks = content.split(urlRegex.toRegex()).toList()
        val urls = arrayListOf<String>()

        val ms = Pattern.compile(urlRegex).matcher(content)
        while (ms.find()) {
            urls.add(ms.group())
        }

        blocks.forEachIndexed { index, block ->

            if (block.isNotEmpty()) {
                items.add(Content(block, ContentType.TEXT))
            }

            if (urls.size > index) {
                items.add(Content(urls[index], ContentType.URL))
            }
        }

        var charCount = 0

        var finalCollection = arrayListOf<Content>()
        var finalAdPositions = arrayListOf<Int>()

        // TEXT rows add their length and all other rows add a flat 50. For example, lines of 100
        // and 120 characters followed by a URL give 100, 220, then 270. That records ad position
        // 3, marks the URL as isBeforeAd, and resets the count to 0.
        val prepareAdPosition: (Content) -> Unit = { it ->
            // 標記廣告後的第一個item
            if(charCount==0){
                it.isAfterAd = true
            }

            charCount += when (it.type) {
                ContentType.TEXT -> {
                    it.content.length

                }
                else -> {
                    50
                }
            }
            Logger2.log("prepareAdPosition ${finalCollection.count() + finalAdPositions.count()} ${it.content.trim()} +${when (it.type) {
                ContentType.TEXT -> {
                    it.content.length

                }
                else -> {
                    50

                }

            }} =$charCount")

            // 累計需要顯示的字數
            if (charCount >= 250) {

                Logger2.log("prepareAdPosition ${finalCollection.count() + finalAdPositions.count()} AD")

                finalAdPositions.add(finalCollection.count() + finalAdPositions.count())
                it.isBeforeAd = true

                charCount = 0

            }

        }

        items.forEach { content ->

            when (content.type) {
                ContentType.TEXT -> {

                    // Each line becomes its own TEXT row, including empty lines, which add 0 to
                    // the count. A new Content is built for each line, so its ad flags start out
                    // false.
                    content.content.split("\n").toList().map {
                        Content(
                            content = it,
                            type = ContentType.TEXT
                        )
                    }.forEach { item ->

                        finalCollection.add(item)
                        prepareAdPosition(item)
                    }

                }

                else -> {
                    finalCollection.add(content)
                    prepareAdPosition(content)
                }
            }
        }

        // items is only replaced here because the loop above reads it while building
        // finalCollection.
        items.clear()
        items.addAll(finalCollection)

        adPositions.clear()
        adPositions.addAll(finalAdPositions)

        notifyDataSetChanged()
    }


    /**
     * value is used as the RecyclerView view type. fromValue uses first, so an unmatched value
     * throws NoSuchElementException.
     */
    enum class ContentType(val value: Int) {
        BLANK(-1),
        TEXT(1),
        URL(2);

        companion object {
            fun fromValue(value: Int): ContentType = values().first { it.value == value }
        }
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].type.value
    }

    /**
     * BLANK falls into the else branch and throws, so only TEXT and URL rows can be created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (ContentType.fromValue(viewType)) {
            ContentType.TEXT -> {
                val textView = TextView(parent.context)
                textView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

                TextViewHolder(textView)
            }
            ContentType.URL -> {
                val linkPreviewView = LinkPreviewView(parent.context)
                linkPreviewView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

                UrlViewHolder(linkPreviewView)
            }
            else -> throw Exception("未知的viewType")
        }
    }

    /**
     * lastUrl and subscription belong to the holder and persist when it is recycled onto another
     * row.
     */
    inner class UrlViewHolder(val view: LinkPreviewView, private var subscription: Disposable? = null) : RecyclerView.ViewHolder(view) {

        private var lastUrl = ""

        fun bindUrl(url: String) {

            // A cached hit binds at once. This also covers the stored "not found" placeholder, so
            // a failed URL is not requested again.
            if (previewCache.containsKey(url)) {

                view.bindPreview(previewData = previewCache[url]!!, originalUrl = url)

            } else {

                // Skips a second request when the holder is rebound to the same URL while its
                // request is still running.
                if (url == lastUrl && subscription?.isDisposed == false) {
                    return
                }

                lastUrl = url

                view.setHolder(url)

                val apiGetPreviewUrl = url.replace("boom://post", "https://web.sample.example/post")

                // CompositeDisposable.remove also disposes, so switching URLs cancels the holder's
                // previous request.
                subscription?.let {
                    disposables.remove(it)
                }

                var url = url

                // bindUntilEvent ends the request when the owner reaches ON_DESTROY.
                subscription = ApiClient.client.getPreview(url = apiGetPreviewUrl).compose(lifecycleProvider?.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                            // On success it stores the data and rebinds whatever row the holder
                            // now shows. That row then takes the cache branch above.
                            previewCache[url] = it

                            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                                notifyItemChanged(bindingAdapterPosition)

                                Logger2.log("notifyItemChanged($bindingAdapterPosition)")

                            }

                    }, {

                        // The failure placeholder is bound only if the holder still shows this
                        // URL. getOrNull returns null for NO_POSITION (-1), so a detached holder
                        // skips the bind.
                        val previewData = PreviewData()
                        previewData.url = url
                        previewData.title = "找不到網頁"
                        previewData.sourceUrl = url

                        previewCache[url] = previewData
                        if (items.getOrNull(bindingAdapterPosition)?.content?.trim() == url) {
                            view.bindPreview(previewData = previewData, originalUrl = url)
                        }

                    }).addTo(disposables)


            }
        }
    }

    inner class TextViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]

        holder.itemView.setBackgroundColor(backgroundColor)

        when (item.type) {

            ContentType.BLANK -> {

            }

            ContentType.TEXT -> {

                // The loop finds the first and last characters above ' ', the same bounds
                // String.trim uses. A row of only whitespace, such as "  " or an empty line,
                // clears the text and returns before any styling is applied.
                val textView = (holder as TextViewHolder).textView

                val charSequence = item.content

                var hasText = false
                var start = 0
                var end = charSequence.length - 1

                while (start <= end) {
                    val c = charSequence[if (!hasText) start else end]
                    val isBlank = c <= ' '
                    if (!hasText) {
                        if (isBlank) {
                            start++
                        } else {
                            hasText = true
                        }
                    } else {
                        if (!isBlank) {
                            break
                        }
                        end--
                    }
                }

                if (TextUtils.isEmpty(charSequence.subSequence(start, end + 1).toString())){
                    textView.text = ""
                    return
                }

                // Adds 9dp of extra line spacing, converted to pixels for the current display
                // density.
                textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, context.resources.displayMetrics), 1.0f)

                textView.setTextIsSelectable(true)

                // LinkMovementMethod is what routes taps to ClickableSpan. Without it the hashtag
                // spans would not respond.
                textView.isClickable = false
                textView.movementMethod = LinkMovementMethod.getInstance()

                textView.setTextSize(textSizeUnit, textSize)
                textView.setTextColor(textColor)

                // Group 1 is the tag without its leading '#', and that is what the click listener
                // receives.
                val m = Pattern.compile(hashtagRegex).matcher(charSequence)
                // SpannableString內容是我們廣泛的TextView中的內容
                val spannableString = SpannableString(charSequence)

                // 最多設置20個hashtag
                var matchCount = 0
                // 找到文字字尾是#開始
                while (m.find() && matchCount < 20) {

                    // 抓出hashtag
                    val hashtag = m.group(1)

                    // 設置ClickSpan
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {

                            hashtagClickListener?.invoke(hashtag)

                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)

                            // 設置span內容style
                            ds.color = hashtagColor
                            ds.isUnderlineText = false
                        }
                    }

                    Logger2.log("開頭的字${m.start()}結尾的字${m.end()}")

                    // Only tags of 50 characters or fewer after the '#' get a span. Longer matches
                    // are skipped and do not count toward the limit of 20.
                    if(m.end() - m.start() - 1 <= 50 ){
                        spannableString.setSpan(clickableSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        matchCount ++
                    }
                }

                var offset2=0
                try {


                    for(i: Int in 0 until position ){
                        offset2 += items[i].content.length
                    }

                    applySomeThingToTextSpannableString(spannableString, offset2,item.content.length + offset2)

                    textView.text = spannableString

                }catch (e: IndexOutOfBoundsException){
                    // An IndexOutOfBoundsException from the hook falls back to the plain string,
                    // which drops the hashtag spans too.
                    textView.text = charSequence
                }

            }

            ContentType.URL -> {

                (holder as UrlViewHolder).bindUrl(item.content.trim())
            }
        }
    }

    /**
     * Each style setter changes one field and redraws every row with notifyDataSetChanged.
     */
    fun setHashtagColor(color: Int){
        hashtagColor = color
        notifyDataSetChanged()
    }

    fun setTextColor(color: Int){
        textColor = color
        notifyDataSetChanged()
    }

    fun setTextSize(unit: Int, size: Float){
        textSize = size
        textSizeUnit = unit

        notifyDataSetChanged()
    }

    /**
     * The base version only logs. Subclasses override it to add spans for the range start until
     * length in the running character count across all rows.
     */
    open fun applySomeThingToTextSpannableString(spannableString: SpannableString,start:Int, length:Int){
        Logger2.log("applySomeThingToTextSpannableString")
    }

    fun setBackgroundColor(color: Int){
        backgroundColor = color
        notifyDataSetChanged()
    }

}
