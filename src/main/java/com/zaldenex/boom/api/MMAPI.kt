/*
 * Builds and holds the app's single API client. On first access, the constructor fills the media
 * URL fields from remote config, then builds Gson, Retrofit and a dynamic proxy around the
 * generated endpoint interface, and stores them in companion fields that the static accessors
 * return. Every Observable returned through the proxy is tapped, so user permissions, the
 * signed-in user's profile and posts are saved or enriched before subscribers see them. The
 * instance also keeps a server-time offset, routes Youtube uploads through a server-issued token,
 * and runs logout, which signs out of every provider, clears local data and restarts the process.
 */
package com.zaldenex.boom.api

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import androidx.core.content.ContextCompat
import com.bc3ts.baoliao.R
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.annotations.Expose
import com.google.gson.reflect.TypeToken
import com.jakewharton.processphoenix.ProcessPhoenix
import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.gson.MMBooleanTypeAdapter
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDTimestamp
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.MDUserPermission
import app.network.LoadingHelper
import app.network.SortType
import app.network.StringTypeAdapter
import config.AppConfigHolder
import app.analytics.FirebaseUploadTool
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sticker.StickerRepository
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * The constructor is private, so the companion's lazy singleton is the only way to get an
 * instance, and the init block runs once per process.
 */
class MMAPI private constructor() {

    private class SerializeExclusionStrategy : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>): Boolean {
            val annotation = clazz.getAnnotation(Expose::class.java)
            return annotation != null && !annotation.serialize
        }

        override fun shouldSkipField(f: FieldAttributes): Boolean {
            val annotation = f.getAnnotation(Expose::class.java)
            return annotation != null && !annotation.serialize
        }
    }

    private class DeserializeExclusionStrategy : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>): Boolean {
            val annotation = clazz.getAnnotation(Expose::class.java)
            return annotation != null && !annotation.deserialize
        }

        override fun shouldSkipField(f: FieldAttributes): Boolean {
            val annotation = f.getAnnotation(Expose::class.java)
            return annotation != null && !annotation.deserialize
        }
    }

    /**
     * Set by initRetrofit; the same instance backs the Retrofit Gson converter.
     */
    private var gson: Gson? = null

    /** 時光機時間,毫秒 (與網際時間的差)  */
    private var serverTimeDiff: Long = 0

    /** ms */
    var syncedTime: Long = 0

    /**
     * Order matters here: the media URLs are derived first, then initRetrofit sets the endpoint
     * fields. The companion accessors use !! on those fields, so they depend on this having run.
     */
    init {
        apiVersion = "2.0.0"
        updateMediaUrls()
        initRetrofit()
    }

    /**
     * Rebuilds every media URL from the configured media base. When the base is empty it returns
     * early and leaves the previous values in place, which are empty strings on first run. For
     * example, a base B yields userImageUrl B/image/user/tumb/.
     */
    fun updateMediaUrls() {
        val newBaseUrl = AppConfigHolder.getInstance().config.app.appMediaBaseUrl
        if (TextUtils.isEmpty(newBaseUrl)) {
            return
        }
        mediaBaseUrl = newBaseUrl
        userImageUrl = "$mediaBaseUrl/image/user/tumb/"
        userBackgroundUrl = "$mediaBaseUrl/image/user_background/tumb/"
        postImageUrl = "$mediaBaseUrl/image/post/tumb/"
        commentImageUrl = "$mediaBaseUrl/image/comment/tumb/"
        groupImageUrl = "$mediaBaseUrl/image/group/tumb/"
        groupBackgroundUrl = "$mediaBaseUrl/image/group_background/tumb/"
        groupCategoryUrl = "$mediaBaseUrl/image/group_category/tumb/"
        systemNewsImageUrl = "$mediaBaseUrl/image/system_news/tumb/"
        // Unlike the folder URLs, this one is a format pattern whose %d must be filled with
        // String.format; for example, 3 gives .../photo_nightclub_3.jpg.
        nightclubCoverUrl = "$mediaBaseUrl/image/nightclub/cover/photo_nightclub_%d.jpg"
        stickerUrl = "$mediaBaseUrl/image/sticker/"
        videoUploadUrl = "$mediaBaseUrl/video/post/upload/"
        gameImageUrl = "$mediaBaseUrl/image/game/"
        gameSmallImageUrl = "$mediaBaseUrl/image/game_small/"
        marketingActivityUrl = "$mediaBaseUrl/image/marketing_activity/"
        groupActivityUrl = "$mediaBaseUrl/image/group_activity/"
        productImageUrl = "$mediaBaseUrl/image/product/"
        tabImageUrl = "$mediaBaseUrl/image/tab/"
        achievementImageUrl = "$mediaBaseUrl/image/achievement/"
        medalImageUrl = "$mediaBaseUrl/image/medal/"
    }

    /** Deletes the FCM token and then requests a new one */
    private fun deleteFcmToken(): Completable {
        // Completes only after both steps finish: first the token delete, then the fetch of a
        // fresh token in its completion listener. It completes whether or not either task
        // succeeded. An exception thrown while starting the calls is logged and also completes, so
        // logout carries on.
        return Completable.create { emitter ->
            try {
                FirebaseMessaging.getInstance()
                    .deleteToken()
                    .addOnCompleteListener({ task ->
                        FirebaseMessaging.getInstance()
                            .token
                            .addOnCompleteListener({ task ->
                                emitter.onComplete()
                            })
                    })
            } catch (e: Exception) {
                Logger2.e(e, "")
                emitter.onComplete()
            }
        }
    }

    /**
     * Keeps the path, query and fragment of the given URL but takes the scheme and authority,
     * including any port, from mediaBaseUrl. For example, a URL on old-host with path /image/x.jpg
     * becomes the same path on the media base host.
     */
    fun rebaseUrl(original_url: String): String {
        val srcUrl = Uri.parse(original_url)
        val newBaseUrl = Uri.parse(mediaBaseUrl)
        val rebasedUrl = srcUrl.buildUpon()
            .scheme(newBaseUrl.scheme)
            .authority(newBaseUrl.authority)
            .build()
        return rebasedUrl.toString()
    }

    fun hashSignature(signature: Signature): String? {
        // The salt is appended to the signature's hex character form before hashing, so the digest
        // depends on both the salt and the signature.
        val signatureString = signature.toCharsString() + "YOUR_SIGNATURE_SALT"
        Logger2.d("signature: ${signature.toCharsString()}")
        val md: MessageDigest
        try {
            // The result is SHA-1 of the salted string encoded as Base64 without line breaks. It
            // is null only when the SHA-1 algorithm is unavailable.
            md = MessageDigest.getInstance("SHA-1")
            // Kotlin's toByteArray encodes with UTF-8, so the digest does not vary with the device
            // locale.
            val signatureBytes = signatureString.toByteArray()
            md.update(signatureBytes)
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            Logger2.e(e, "")
        }
        return null
    }

    /**
     * Chooses the list by relation code: 1 gives the follows of the given user, 2 the caller's
     * block list (firebase_uid is not sent), and 3 or any other value the given user's fans. skip
     * and limit pass straight through for paging.
     */
    fun getUserRelations(
        firebase_uid: String,
        skip: Int,
        limit: Int,
        relation: Int
    ): Observable<com.zaldenex.boom.model.APIArrayResultKT<MDUser>> = when (relation) {
        1 -> endpointInterface!!.getUserFollowList(firebase_uid, skip, limit)
        2 -> endpointInterface!!.getUserBlockList(skip, limit)
        3 -> endpointInterface!!.getUserFansList(firebase_uid, skip, limit, null)
        else -> endpointInterface!!.getUserFansList(firebase_uid, skip, limit, null)
    }

    /** 向 API Server 請求 Youtube Upload Token */
    fun requestYoutubeUploadToken(callback: Callback<Any?>) {
        val request = JsonObject()
        request.addProperty("firebase_uid", FirebaseAuth.getInstance().uid)
        // The request body carries only the current Firebase uid, which is null when no one is
        // signed in. Generics are erased, so casting the callback to Callback<JsonObject> lets the
        // response body reach the caller as a JsonObject typed as Any?.
        endpointInterface!!
            .getYoutubeUploadToken(request)
            ?.enqueue(callback as Callback<JsonObject>)
    }

    /** 儲存 API 回應的資料到 MMFavor */
    private class ApiInvocationHandler(internal val mmaei: MMApiEndpointInterface) : InvocationHandler {

        companion object {
            /**
             * Handles each emitted response. For a single-object result, a MDUserPermission is
             * stored in the settings, a MDUser replaces the saved account profile only when its id
             * equals the signed-in uid, and a MDPost gets image extraction. For an array result,
             * the element type is judged from the first item, so an empty array is left alone.
             */
            private fun saveResponseData(responseData: Any?) {
                if (responseData is com.zaldenex.boom.model.APIObjectResultKT<*>) {
                    // Takes the fourth component of the result, which is the payload; the first
                    // three are ignored.
                    val (_, _, _, data) = responseData
                    if (data is MDUserPermission) {
                        Logger2.i("保存 MDUserPermission 設定")
                        MMFavor.getInstance().setting.userPermission = data
                    }
                    if (data is MDUser) {
                        val mdUser = data
                        if (mdUser.id == FirebaseAuth.getInstance().uid) {
                            Logger2.i("保存個人檔案")
                            MMFavor.getInstance().account.userProfile = mdUser
                        }
                    }
                    if (data is MDPost) applyMediaExtraction(data)
                } else if (responseData is com.zaldenex.boom.model.APIArrayResultKT<*>) {
                    if (responseData.array.firstOrNull() is MDPost) {
                        for (post in responseData.array as ArrayList<MDPost>) {
                            applyMediaExtraction(post)
                        }
                    }
                }
            }
        }

        /**
         * Each call on the proxy is forwarded to the Retrofit-generated implementation with the
         * same arguments, or an empty array when the method has none. Observable results gain a
         * doOnNext that runs saveResponseData before downstream operators, so posts are mutated in
         * place before subscribers get them. Other return types, such as plain Call objects, are
         * returned unchanged and nothing is saved for them.
         */
        override fun invoke(proxy: Any?, method: Method?, args: Array<Any>?): Any? {
            val result = method!!.invoke(mmaei, *args ?: emptyArray<Any>())
            if (result is Observable<*>) {
                return result.doOnNext({ responseData -> saveResponseData(responseData) })
            }
            return result
        }
    }

    /**
     * Each run replaces BASE_URL, the signature digest, Gson, Retrofit and both endpoint fields.
     * Objects already obtained from an earlier endpoint keep pointing at the proxy that existed
     * when they were obtained.
     */
    fun initRetrofit() {
        // 設定背後 Server URL
        val favor = MMFavor.getInstance()
        val setting = favor.setting
        // When the maMaHorse setting is on, its saved address overrides serverUrl, so it must be a
        // URL that Retrofit's baseUrl accepts.
        if (setting.maMaHorse) {
            BASE_URL = setting.maMaHorseIp
        } else {
            BASE_URL = serverUrl
        }
        // 計算數位簽章
        try {
            val app = MMApplication.requireContext()
            // Reads this app's own signing certificates. When several are returned,
            // signatureDigest ends up holding the hash of the last one; an empty or null array
            // leaves the previous value.
            val signatures = app.packageManager.getPackageInfo(
                app.packageName, PackageManager.GET_SIGNATURES
            ).signatures
            for (signature in signatures.orEmpty()) {
                signatureDigest = hashSignature(signature)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger2.e(e, "")
        }

        // 設定 GSON 與 Interceptor 參數
        val serialization = JsonSerializer<com.zaldenex.boom.model.MDEGroupStatus> { src, _, _ -> JsonPrimitive(src.value) }

        val groupStatusConverterFactory = GroupStatusConverterFactory()

        // Dates use the pattern with a numeric zone offset such as +0800. Both boxed and primitive
        // Boolean go through MMBooleanTypeAdapter, because Gson looks up adapters by exact type
        // and registering only one would leave the other on the default adapter.
        gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .addSerializationExclusionStrategy(SerializeExclusionStrategy())
            .addDeserializationExclusionStrategy(DeserializeExclusionStrategy())
            .registerTypeAdapter(Boolean::class.javaObjectType, MMBooleanTypeAdapter())
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, MMBooleanTypeAdapter())
            .registerTypeAdapter(com.zaldenex.boom.model.MDEGroupStatus::class.java, serialization)
            .registerTypeAdapter(String::class.java, StringTypeAdapter())
            .create()

        // Gson converts request and response bodies. The group-status factory only supplies string
        // converters, which are used for parameter values. Rx calls subscribe on the io scheduler
        // by default, and the OkHttp client comes from ApiClient, which also owns the token that
        // clearCache clears.
        retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(this.gson))
            .addConverterFactory(groupStatusConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(ApiClient.getInstance().client)
            .build()

        // Every endpoint call goes through ApiInvocationHandler. MMApiEndpoint is built on the
        // proxy, so calls made through it are tapped as well.
        endpointInterface = Proxy.newProxyInstance(
            MMApiEndpointInterface::class.java.classLoader,
            arrayOf(MMApiEndpointInterface::class.java),
            ApiInvocationHandler(retrofit!!.create(MMApiEndpointInterface::class.java))
        ) as MMApiEndpointInterface
        apiEndpoint = MMApiEndpoint(endpointInterface!!)
    }

    /**
     * Only the token held by ApiClient is cleared; Retrofit, Gson and stored settings are
     * untouched.
     */
    fun clearCache() {
        ApiClient.getInstance().clearToken()
    }

    /**
     * Rebuilds the client without re-reading media URLs, so updateMediaUrls must be called
     * separately if the media base changed.
     */
    fun reinitialize() {
        initRetrofit()
    }

    /** 自己的個人檔案更新時間，圖片快取用它分辨大頭貼是否換過 */
    val userImageUpdateTime: Long
        get() = MMFavor.getInstance().account.userProfile.updatedTime

    /** 沒有登入的使用者: 清除資料並重新啟動，回到登入畫面 */
    fun handleNoSession(activity: Activity) {
        // Delegates entirely to logout, so it also shows the loading dialog and ends with a
        // process restart.
        logout(activity)
    }

    /**
     * Both the fine-location runtime permission and the user's friend-map setting must be on; if
     * either is false, the feature is off.
     */
    fun isFriendMapEnabled(): Boolean {
        val permissionOK = ContextCompat.checkSelfPermission(
            MMApplication.requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val settingOK = MMFavor.getInstance().setting.friendMapEnable
        return permissionOK && settingOK
    }

    /**
     * Sign-out runs in two phases. Synchronously, it shows the loading dialog, takes the realtime
     * database offline, registers an auth listener and signs out of the extra Firebase apps, the
     * main auth, Facebook and Google. When the listener later sees no current user, it renews the
     * FCM token, clears stored data and stickers, and restarts the process.
     */
    fun logout(activity: Activity) {
        LoadingHelper.show(activity)

        val auth = FirebaseAuth.getInstance()
        FirebaseDatabase.getInstance().goOffline()
        // The listener is registered before signOut so it sees the transition. Firebase also calls
        // it once on registration, so if nobody is signed in at that moment the cleanup starts at
        // once. It removes itself on the first call that finds no user.
        auth.addAuthStateListener(object : FirebaseAuth.AuthStateListener {
            override fun onAuthStateChanged(p0: FirebaseAuth) {
                if (p0.currentUser == null) p0.removeAuthStateListener(this)
                if (auth.currentUser == null) {
                    // Token deletion is subscribed on the io scheduler. Its completion is
                    // delivered to the main thread, where the cleanup chain is then subscribed.
                    deleteFcmToken()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .andThen(createSignOutCompletable(activity))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
                }
            }
        })

        // Sign out of Firebase all related app
        FirebaseAuth.getInstance(FirebaseUploadTool.getAuthEditApp()).signOut()
        // Each extra Firebase app keeps its own auth session, so each one is signed out
        // separately.
        FirebaseAuth.getInstance(FirebaseUploadTool.getTempApp()).signOut()
        auth.signOut()

        // Facebook
        LoginManager.getInstance().logOut()

        // Google
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        // signOut on the Google client clears the cached account, so the account picker appears
        // again on the next Google sign-in.
        val client = GoogleSignIn.getClient(activity, gso)
        client.signOut()
    }

    /** Requests the server timestamp and stores its difference to the local time */
    fun subscribeServerTimestamp() {
        // Destructures MDTimestamp to its first component, the server time in ms. The offset is
        // positive when the server clock is ahead; for example, server 10000 and local 9000 give
        // +1000. Errors are only logged and leave the previous offset, which is 0 before any
        // success.
        getEndpoint().getServerTimestamp()
            .map { (timestampMs): MDTimestamp -> timestampMs }
            .subscribe(Consumer<Long> { ts ->
                                    // 服務器時間 -  本機時間的差,毫秒
                                    serverTimeDiff = ts - Calendar.getInstance().timeInMillis
                                    Logger2.d("ServerTimestamp: $ts")
                                    Logger2.d("時間校正參數(ms): $serverTimeDiff")
            }, { e -> Logger2.e(e, "") })
    }

    /**
     * This is the local clock corrected by the last measured offset; for example, an offset of
     * +1000 with local 20000 gives 21000. Until subscribeServerTimestamp succeeds, it equals the
     * local time.
     */
    val currentServerTime: Long
        get() = serverTimeDiff + Calendar.getInstance().timeInMillis

    /**
     * Uploads in two steps: the token request comes first, and only its 200 reply triggers the
     * multipart upload, whose result goes to the caller's callback. A failed token request or a
     * non-200 reply reaches that same callback's onFailure.
     */
    fun uploadVideoToYoutube(video: File, callback: Callback<Any?>) {
        requestYoutubeUploadToken(object : retrofit2.Callback<Any?> {
            override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
                // Only an HTTP 200 reply is treated as success. Any other status is reported as a
                // failure carrying the status code.
                if (response.code() === 200) {
                    // A 200 body must be a JSON object with a string token field; a missing body
                    // or field throws here, inside the callback.
                    val tokenJson = response.body()!! as JsonObject
                    val token = tokenJson.get("token").asString

                    // Every upload sends the same fixed metadata: a constant title and
                    // description, with privacy set to public.
                    val metaJsonString = "{\"snippet\":{\"title\":\"我的老天鵝\",\"description\":\"老鵝吃\uD83D\uDC14\"},\"status\":{\"privacyStatus\":\"public\"}}"
                    val metaJson = JsonParser().parse(metaJsonString).asJsonObject

                    val metaMediaType = "application/json".toMediaTypeOrNull()
                    val metaBody = RequestBody.create(metaMediaType, metaJson.toString())
                    // The metadata and the video travel as two form parts, named json and video,
                    // in one multipart request.
                    val metaPart = MultipartBody.Part.createFormData("json", "json", metaBody)

                    val videoFileType = "application/octet-stream".toMediaTypeOrNull()
                    val videoBody = RequestBody.create(videoFileType, video)
                    val videoPart = MultipartBody.Part.createFormData("video", "video", videoBody)

                    val headers = HashMap<String, String>()
                    // The server-issued token is sent as a bearer token in the headers map passed
                    // to the upload call.
                    headers["Authorization"] = "Bearer $token"

                    endpointInterface!!.uploadToYoutube(headers, metaPart, videoPart)
                        ?.enqueue(callback as Callback<JsonObject>)
                } else {
                    callback.onFailure(call, RuntimeException("HTTP " + response.code()))
                }
            }

            // Network or conversion errors from the token request are forwarded unchanged.
            override fun onFailure(call: retrofit2.Call<Any?>, t: Throwable) {
                callback.onFailure(call, t)
            }
        })
    }

    /**
     * Delegates to ApiClient on every read; nothing is cached here.
     */
    val refreshTokenObservable: Observable<*>
        get() = ApiClient.getInstance().refreshToken()

    // Clear up and logout
    private fun createSignOutCompletable(activity: Activity): Completable {
        // Steps run in order: stored settings and account data are cleared when subscribed, all
        // stickers are deleted, a one-second delay passes, and then ProcessPhoenix relaunches the
        // app in a fresh process.
        return Completable.create { emitter ->
            MMFavor.getInstance().clean()
            emitter.onComplete()
        }
            .andThen(StickerRepository.instance.deleteAllStickers())
            .delay(1, TimeUnit.SECONDS)
            .andThen(CompletableSource { completableObserver -> ProcessPhoenix.triggerRebirth(activity) })
    }

    /**
     * Converts group status and sort type query values to their numeric values
     */
    private class GroupStatusConverterFactory : Converter.Factory() {
        /**
         * Retrofit asks this factory when turning parameter values into strings. MDEGroupStatus
         * and SortType are sent as their numeric value; for example, a SortType whose value is 2
         * becomes "2". Any other type gets null, so Retrofit falls back to its default toString
         * conversion.
         */
        override fun stringConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<*, String>? {
            // TypeToken.get(...).getType() is the plain class here, so only that exact type
            // matches, not generic wrappers around it.
            return if (type == TypeToken.get(com.zaldenex.boom.model.MDEGroupStatus::class.java).getType()) {
                Converter<Any, String> { value -> (value as com.zaldenex.boom.model.MDEGroupStatus).value.toString() }
            } else if (type == TypeToken.get(SortType::class.java).getType()) {
                Converter<Any, String> { value -> (value as SortType).value.toString() }
            } else null
        }
    }

    companion object {
        /**
         * Set by every initRetrofit run; because it is lateinit, reading it before the first
         * instance exists throws.
         */
        lateinit var BASE_URL: String

        /**
         * Replaced on each initRetrofit run, together with endpointInterface and apiEndpoint.
         */
        private var retrofit: Retrofit? = null

        private var endpointInterface: MMApiEndpointInterface? = null

        private var apiEndpoint: MMApiEndpoint? = null

        /**
         * Created on first read of instance or endpoint and never reset in this class.
         */
        private var singleton: MMAPI? = null

        /**
         * The constructor sets it to 2.0.0; it stays empty until the first instance exists.
         */
        var apiVersion = ""
            private set

        /**
         * Used as BASE_URL unless maMaHorse is on. It can be written from Java, but a change only
         * takes effect on the next initRetrofit.
         */
        @JvmField
        var serverUrl = "https://app.mediaportal.example/"
        private var defaultServerUrl = "https://app.mediaportal.example/"

        /**
         * Overwritten with the computed hash whenever initRetrofit reads at least one signature.
         */
        private var signatureDigest: String? = "YOUR_SIGNATURE_DIGEST"

        /**
         * Stays empty until updateMediaUrls finds a non-empty config value; rebaseUrl and every
         * derived media URL depend on it.
         */
        @JvmField
        var mediaBaseUrl = ""

        @JvmField
        var communityStandardsUrl = "https://app.mediaportal.example/communitystandards"
        @JvmField
        var privacyUrl = "https://web.mediaportal.example/privacy"
        @JvmField
        var termsUrl = "https://web.mediaportal.example/termsofuse"
        @JvmField
        var stickerStoreUrl = "https://store.mediaportal.example/sticker"
        var paymentUrl = "https://store.mediaportal.example/payment"
            private set
        var gameUrl = "https://game.mediaportal.example"
            private set

        var userImageUrl = ""
            private set
        var userBackgroundUrl = ""
            private set
        @JvmField
        var postImageUrl = ""
        var commentImageUrl = ""
            private set
        @JvmField
        var groupImageUrl = ""
        @JvmField
        var groupBackgroundUrl = ""
        var groupCategoryUrl = ""
            private set
        @JvmField
        var systemNewsImageUrl = ""
        var nightclubCoverUrl = ""
            private set
        var stickerUrl = ""
            private set
        @JvmField
        var videoUploadUrl = ""
        var gameImageUrl = ""
            private set
        var gameSmallImageUrl = ""
            private set
        var marketingActivityUrl = ""
            private set
        var groupActivityUrl = ""
            private set
        var productImageUrl = ""
            private set
        var tabImageUrl = ""
            private set
        var achievementImageUrl = ""
            private set
        var medalImageUrl = ""
            private set

        /** 顯示圖片 thumb 的相關參數  */
        @JvmField
        var userThumbPath = "/image/user/tumb/"
        @JvmField
        var userBackgroundThumbPath = "/image/user_background/tumb/"
        @JvmField
        var postThumbPath = "/image/post/tumb/"
        var commentThumbPath = "/image/comment/tumb/"
            private set
        var pollPath = "/image/poll/"
            private set
        @JvmField
        var groupThumbPath = "/image/group/tumb/"
        @JvmField
        var groupBackgroundThumbPath = "/image/group_background/tumb/"
        @JvmField
        var systemNewsThumbPath = "/image/system_news/tumb/"
        var insChatThumbPath = "/image/chat/ins-chat/tumb/"
            private set
        @JvmField
        var privateChatThumbPath = "/image/chat/private/tumb/"
        @JvmField
        var datingChatThumbPath = "/image/chat/dating/tumb/"
        var datingActivityThumbPath = "/image/chat/dating_activity/tumb/"
            private set
        @JvmField
        var publicChatThumbPath = "/image/chat/public/tumb/"
        var nightclubChatThumbPath = "/image/chat/nightclub/tumb/"
            private set
        @JvmField
        var videoPostUploadPath = "/video/post/upload/"
        var imagePath: String = "/image/"
            private set
        var storageBucketUrl = "gs://storage.mediaportal.example"
            private set

        @JvmStatic
        val instance: MMAPI
            get() {
                if (singleton == null) {
                    singleton = MMAPI()
                }
                return singleton!!
            }

        @JvmName("requireInstance")
        fun getInstance(): MMAPI = instance

        @JvmStatic
        val endpoint: MMApiEndpoint
            get() {
                if (singleton == null) {
                    singleton = MMAPI()
                }
                return apiEndpoint!!
            }

        @JvmName("requireEndpoint")
        fun getEndpoint(): MMApiEndpoint = endpoint

        val apiEndpointInstance: MMApiEndpoint
            get() = endpoint

        @JvmStatic
        fun getEndpointInstance(): MMApiEndpoint = endpoint

        val api: MMApiEndpoint
            get() = endpoint

        val gson: MMApiEndpoint
            get() = endpoint

        @JvmStatic
        val service: MMApiEndpoint
            get() = endpoint

        @JvmStatic
        fun getApiService(): MMApiEndpoint = endpoint

        /** 小圖與大圖指定大小 */
        @JvmStatic
        fun getAvatarUrl(uid: String, size: Int): String {
            // With small images enabled, a size above 200 gets the 400x400 webp and 200 or below
            // gets the 200x200 one; for example, size 300 gives uid_400x400.webp. Otherwise the
            // full jpg is used and size is ignored.
            return if (AppConfigHolder.getInstance().config.app.appUserSmallImageEnable) {
                userImageUrl +
                        uid +
                        (if (size > 200) "_400x400.webp" else "_200x200.webp")
            } else {
                userImageUrl + uid + ".jpg"
            }
        }

        @JvmStatic
        fun getInstanceWithContext(context: Context): MMAPI {
            // The loading dialog is shown for the context before the shared instance is returned.
            LoadingHelper.show(context)
            return instance
        }

        // Extracts image URLs from the post content as media when the post has none
        private fun applyMediaExtraction(post: MDPost) {
            // Runs only for posts with no media whose palette is extractable, so posts that
            // already carry media are never changed. Each http or https link in the content ending
            // in jpg, jpeg, png, gif or webp becomes an MDMedia whose first argument is 0. The
            // match is case-sensitive, so .JPG links are skipped.
            if (post.media.isNullOrEmpty() && post.palette.isExtractable) {
                val possibleMedia = ArrayList<MDMedia>()
                val matcher = Pattern.compile("((http(s?))://)[\\w.-]?[^\\s(\\[\"<,>]*\\.?[^\\s\\[\",><]*\\.(jpg|jpeg|png|gif|webp)\\b").matcher(post.content)
                while (matcher.find()) {
                    possibleMedia.add(MDMedia(0, matcher.group(), _mediaUrl = matcher.group()))
                }
                // A post with no matching links still gets an empty list and is flagged as
                // extracted.
                post.media = possibleMedia
                post.isExtractedMedia = true
            }
        }
    }
}
