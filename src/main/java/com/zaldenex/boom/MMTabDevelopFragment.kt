/*
 * Developer screen whose buttons run test actions. They create or find a dating room through
 * DatingRoomManager streams, open ad testing tools, start the group and room-list screens, and
 * load and show rewarded ads through RewardedAdRouter. One button exercises Gson with custom List
 * handling. The view binding is inflated once and cached across onCreateView calls, and the cached
 * root is detached from any old parent before it is returned. onDestroyView detaches the root
 * again, while only onDestroy clears binding, so the same views and listeners survive between view
 * lifecycles. Each room action pairs LoadingHelper.hide with the small handler objects that
 * receive the room or the error.
 */
package com.zaldenex.boom

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zaldenex.boom.ads.RewardedAdRouter
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.MDPost
import app.binding.DevelopBinding
import app.network.LoadingHelper
import logging.Logger2
import app.repository.DatingRoomManager
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections

class MMTabDevelopFragment : Fragment() {

    private var binding: DevelopBinding? = null

    /**
     * This is a non-null accessor; it throws NullPointerException if read before the first inflate
     * or after onDestroy has cleared binding.
     */
    private val viewBinding: DevelopBinding
        get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        // Inflation and listener wiring happen only on the first call; later calls reuse the same
        // views and listeners.
        if (binding == null) {
            binding = DevelopBinding.inflate(inflater, container, false)
            viewBinding.btnDevelopIns.setOnClickListener {
            }

            viewBinding.btnDevelopDatingCreate.setOnClickListener {
                // LoadingHelper.hide is reached both from doOnComplete and from the doOnEvent
                // handler, which receives either the room or the throwable, so the indicator is
                // hidden however the stream ends.
                DatingRoomManager.getInstance()
                    .createOrJoinRoom("星際聊天室", "")
                    .doOnComplete { LoadingHelper.hide() }
                    .doOnEvent(ActiveRoomLoadErrorHandler::invoke)
                    .subscribe(ActiveRoomComponentsConsumer::invoke, ListErrorConsumer::invoke)
            }

            viewBinding.btnDevelopDating.setOnClickListener {
                // This has the same shape as the create button, but it looks the room up by a
                // fixed moderator id and ends in the opened-flag check and the sync error handler.
                DatingRoomManager.getInstance()
                    .findRoomByModerator("MODERATOR_UID_PLACEHOLDER")
                    .doOnComplete { LoadingHelper.hide() }
                    .doOnEvent(ActiveRoomSyncErrorHandler::invoke)
                    .subscribe(ActiveRoomOpenedChecker::invoke, SyncErrorConsumer::invoke)
            }

            viewBinding.btnDevelopDatingIn.setOnClickListener {
            }

            viewBinding.btnDorvaRenSuite.setOnClickListener {
                MediationTestSuite.launchForAdManager(context);
            }

            viewBinding.btnOpenAdInspector.setOnClickListener {
                // The listed id is marked as a test device before the inspector opens; MobileAds
                // keeps this configuration for the whole process, not only for this screen.
                val testDeviceIds = listOf("TEST_DEVICE_ID_PLACEHOLDER")
                val configuration =
                    RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
                MobileAds.setRequestConfiguration(configuration);
                // The callback receives an error that is non-null only when the inspector could
                // not open, and only then is it logged.
                MobileAds.openAdInspector(context!!) {
                    if (it != null) Logger2.logWithValue("", it)
                }
            }

            viewBinding.btnGroup.setOnClickListener {
                MMGroupListParentActivity.start(context = context!!)
            }

            viewBinding.btnCategory.setOnClickListener {
                // The cast requires the fragment's context to be an Activity; any other context
                // throws ClassCastException.
                MMChatNightClubRoomListActivity.start(context = context!! as Activity)
            }

            viewBinding.btnTemp.setOnClickListener {
                val dialog = EditProfileDialog(mContext = activity!!)
                dialog.show()
            }

            // Each load and its show use the same id resolver: ad 1 uses resolveRewardedAdId for
            // both, and ad 2 uses getAdId. Each show therefore targets the ad its own load button
            // fetched.
            viewBinding.btnLoadAd1.setOnClickListener {
                RewardedAdRouter.instance.loadRewardedAd(
                    activity!!,
                    RewardedAdRouter.resolveRewardedAdId(),
                    RewardedAd1LoadListener()
                )
            }

            viewBinding.btnShowAd1.setOnClickListener {
                RewardedAdRouter.instance.showRewardedAdWithRewardListener(
                    activity!!,
                    RewardedAdRouter.resolveRewardedAdId(),
                    Ad1RewardListener()
                )
            }

            viewBinding.btnLoadAd2.setOnClickListener {
                RewardedAdRouter.instance.loadRewardedAd(
                    activity!!,
                    RewardedAdRouter.getAdId(),
                    RewardedAd2LoadListener()
                )
            }

            viewBinding.btnShowAd2.setOnClickListener {
                RewardedAdRouter.instance.showRewardedAdWithRewardListener(
                    activity!!,
                    RewardedAdRouter.getAdId(),
                    Ad2RewardListener()
                )
            }

            viewBinding.btnGetAdMobNativeAd.setOnClickListener {

            }

            // This Gson experiment builds a Gson with two List registrations, parses the JSON text
            // null as ArrayList<String>, and logs whatever comes back.
            viewBinding.btnGson.setOnClickListener {

                val typeToken = object : TypeToken<APIArrayResultKT<MDPost>>() {

                }.type
                val type = object : TypeToken<ArrayList<String>>() {

                }.type

                val builder = GsonBuilder()
                    .registerTypeAdapter(
                        List::class.java,
                        object : TypeAdapter<List<*>>() {
                            // A list is written as a single JSON string of its toString, not as an
                            // array; for example, a list holding a and b is written as "[a, b]".
                            override fun write(out: JsonWriter, value: List<*>?) {
                                if (value == null) {
                                    out.nullValue()
                                } else {
                                    out.value(value.toString())
                                }
                            }

                            override fun read(`in`: JsonReader): List<*> {

                                Logger2.logValue(`in`)

                                // Anything that is not an array is skipped and read as an empty list
                                if (`in`.peek() != JsonToken.BEGIN_ARRAY) {
                                    // skipValue consumes the whole non-array value, including
                                    // nested objects, so the reader ends positioned after it.
                                    `in`.skipValue()
                                    return ArrayList<Any>()
                                }
                                val typeToken = object : TypeToken<List<*>>() { }.type
                                // A fresh Gson without these registrations parses the array, so
                                // this adapter does not call itself, and elements get Gson's
                                // default types.
                                val gson = Gson()
                                return gson.fromJson<List<*>>(`in`, typeToken)
                            }
                        }
                    )
                    .registerTypeAdapter(List::class.java, parseList)
                // The built Gson carries both registrations for List::class.java, this TypeAdapter
                // and parseList.
                val gson = builder.create()
                val json = "null"
                Logger2.logValue(gson.fromJson<ArrayList<String>>(json, type))
            }
        }

        // A cached root returned a second time may still sit in the previous container; removing
        // it lets the framework add it again. endViewTransition drops any pending transition that
        // would keep the view in the old parent.
        val parent: ViewGroup? = viewBinding.root?.parent as ViewGroup?

        if (parent != null) {
            parent.removeView(viewBinding.root)
            parent.endViewTransition(viewBinding.root)
        }

        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is cleared here and not in onDestroyView, which is what lets onCreateView reuse
        // the cached views after the view is destroyed.
        binding = null
    }

    override fun onDestroyView() {
        // This detaches the cached root so the next onCreateView starts from an unattached view;
        // it requires binding to still be set at this point.
        val parent = viewBinding.root.parent as? ViewGroup
        if (parent != null) parent.removeView(viewBinding.root)
        super.onDestroyView()
    }

    /**
     * This property is initialized when the fragment is constructed, so it is ready before any
     * click on the Gson button. For a JSON array, it deserializes each element with the declared
     * element type; for example, [1,2] read as List<Int> gives a list of 1 and 2.
     */
    private val parseList = JsonDeserializer<List<*>> { json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext ->

        Logger2.logValue(json)

        if (json.isJsonArray) {
            val jsonArray = json.asJsonArray
            // typeOfT must be a parameterized type such as List<MDPost>; a raw List class or a
            // null type fails this cast.
            val type = typeOfT as ParameterizedType
            val contentType = type.actualTypeArguments[0]
            val list = mutableListOf<Any>()
            var i = 0
            val size = jsonArray.size()
            while (i < size) {
                val element = jsonArray[i]
                // Each element goes back through the context, so any adapter registered for
                // contentType applies to it.
                val item = context.deserialize<Any>(element, contentType)
                list.add(item)
                i++
            }
            return@JsonDeserializer list
        }
        // Any non-array input, such as an object or a string, yields Collections.emptyList, which
        // is immutable and rejects later additions.
        return@JsonDeserializer Collections.emptyList<Any>()
    }
}
