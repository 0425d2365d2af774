package com.zaldenex.boom.testing

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Runs the app under Robolectric against the stand-ins, as a user starts it:
 *
 *     val run = AppRun.start(listOf("start"), user = "u_alice")   // seeds, uid to sign in as (null: signed out)
 *     run.launch()                        // the launcher; follows the screens the app opens
 *     run.screen()                        // Screen(activity, texts): what shows now
 *     run.clickText("社團"); run.backend.store.all("posts") ...
 *     run.close()                         // in @After: stops the backend, clears the stand-ins' state
 *
 * Seeds are names under src/test/resources/seed/ ("start" = seed/start.json) or file paths; their
 * collections are merged. A uid found in the seeds' users signs in as that user; any other uid is a
 * Firebase account the backend does not know (a new user). The app's classes are looked up by
 * name, so this builds while they are still left out of the build (src/build/excluded.txt).
 */
class AppRun private constructor(val backend: Backend, val seed: JsonObject) : AutoCloseable {

    val app: Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()

    /** Intents the app started that lead outside it (browser, store, share sheet). */
    val external = ArrayList<Intent>()

    /** The activity on top, or null before launch / after the app finished them all. */
    val current: Activity? get() = stack.lastOrNull()?.get()

    data class Screen(val activity: String, val texts: List<String>) {
        override fun toString() = "$activity\n" + texts.joinToString("\n") { "  $it" }
    }

    /** Starts the launcher activity named in the manifest (or [intent]) and follows the app. */
    fun launch(intent: Intent? = null): Activity? {
        val start = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        open(start)
        return follow()
    }

    /**
     * Lets the app work (main looper, backend replies, timers) until it is quiet, then starts
     * the activities it asked for in the order it asked (Robolectric hands them back newest
     * first; startActivities puts the first at the bottom, the last on top), again until nothing
     * new is started. Returns the top activity.
     */
    fun follow(timeoutMs: Long = 20_000): Activity? {
        while (true) {
            settle(timeoutMs)
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            if (started.isEmpty()) break
            started.asReversed().forEach { open(it) }
        }
        dropFinished()
        return current
    }

    /**
     * Runs the main looper, with the clock following real time, until nothing happens for a while:
     * no message is due and no request or image load runs on the app's worker threads.
     */
    fun settle(timeoutMs: Long = 20_000, quietMs: Long = 400) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + timeoutMs
        var last = System.currentTimeMillis()
        var quietPolls = 0
        while (System.currentTimeMillis() < deadline) {
            val busy = !looper.isIdle || workersBusy()
            looper.idle()
            // Quiet is counted in polls of 10 ms, so a pause of this thread (a GC, a busy machine)
            // does not pass for time in which the workers did nothing.
            if (busy) quietPolls = 0
            else if (++quietPolls * 10 >= quietMs) return
            Thread.sleep(10)
            val now = System.currentTimeMillis()
            looper.idleFor(Duration.ofMillis(now - last))
            last = now
        }
    }

    private fun workersBusy(): Boolean = Thread.getAllStackTraces().keys.any { thread ->
        thread.state == Thread.State.RUNNABLE && WORKERS.any { thread.name.startsWith(it) }
    }

    /** The visible texts of the top activity and the dialogs over it, and the last toast. */
    fun screen(): Screen {
        val activity = current ?: return Screen("(none)", emptyList())
        val texts = ArrayList<String>()
        collect(activity.window.decorView, texts)
        for (dialog in shownDialogs()) dialog.window?.decorView?.let { collect(it, texts) }
        ShadowToast.getTextOfLatestToast()?.let { texts.add("toast: $it") }
        return Screen(activity.javaClass.name, texts)
    }

    /** Clicks the first shown view whose text is [text] (or which contains it), then follows. */
    fun clickText(text: String): Activity? {
        val roots = shownDialogs().mapNotNull { it.window?.decorView } + listOfNotNull(current?.window?.decorView)
        val view = roots.firstNotNullOfOrNull { find(it) { v -> v is TextView && v.text.toString() == text } }
            ?: roots.firstNotNullOfOrNull { find(it) { v -> v is TextView && v.text.contains(text) } }
            ?: error("no view shows \"$text\" on ${screen()}")
        view.performClick()
        return follow()
    }

    /** Presses back on the top activity, then follows. */
    fun back(): Activity? {
        current?.onBackPressed()
        return follow()
    }

    /**
     * Signs [uid] in in place of the current user and launches the app again, as signing out (which
     * ends in ProcessPhoenix's restart) and in again does: the screens and the app's singletons
     * start anew, the backend and the Firebase stand-ins keep their data.
     */
    fun switchUser(uid: String): Activity? {
        closeScreens()
        settle()
        FirebaseAuth.getInstance().signOut()
        resetAppStatics()
        pointAppAtBackend(backend)
        signIn(uid, true)
        return launch()
    }

    /** A PNG of the top activity under target/screens/ (a picture only with Robolectric's native graphics). */
    fun screenshot(name: String): File? {
        val root = current?.window?.decorView ?: return null
        if (root.width == 0 || root.height == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        return runCatching {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.takeIf { it.length() > 0 }
        }.getOrNull()
    }

    override fun close() {
        closeScreens()
        settle(2_000)
        backend.stop()
        runCatching { FirebaseAuth.getInstance().signOut() }
        FirebaseAuth.clearAccounts()
        FirebaseApp.clearInstancesForTest()
        resetAppStatics()
    }

    private fun closeScreens() {
        for (controller in stack.reversed()) runCatching { controller.pause().stop().destroy() }
        stack.clear()
    }

    private fun open(intent: Intent) {
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        if (name == null || name.startsWith("com.jakewharton.processphoenix")) {
            restartOrLeave(intent, name)
            return
        }
        val cls = Class.forName(name).asSubclass(Activity::class.java)
        keepPointedAtBackend()
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            for (controller in stack.reversed()) runCatching { controller.pause().stop().destroy() }
            stack.clear()
        }
        stack.lastOrNull()?.takeUnless { it.get().isFinishing }?.let { runCatching { it.pause().stop() } }
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        dropFinished()
    }

    /** ProcessPhoenix restarts the process: the harness starts the app again on the same stand-ins. */
    private fun restartOrLeave(intent: Intent, name: String?) {
        if (name == null) {
            external.add(intent)
            return
        }
        for (controller in stack.reversed()) runCatching { controller.pause().stop().destroy() }
        stack.clear()
        pointAppAtBackend(backend)
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /**
     * MMIntroActivity turns the test-server setting off after any error in its chain
     * (HorseModeErrorHandler), e.g. the 403 of a new user; the next screen would then call the
     * server the code names. Like a developer, the harness turns it on again.
     */
    private fun keepPointedAtBackend() {
        val favor = appClass("com.zaldenex.boom.api.MMFavor").getMethod("getInstance").invoke(null)
        val setting = favor.javaClass.getField("setting").get(favor)
        if (setting.javaClass.getMethod("getMaMaHorse").invoke(setting) == true) return
        pointAppAtBackend(backend)
        val api = appClass("com.zaldenex.boom.api.MMAPI")
        val instance = api.getMethod("getInstance").invoke(null)
        api.getMethod("reinitialize").invoke(instance)
    }

    /** As on a device, a finished activity pauses, the one below resumes, then the finished one stops and is destroyed. */
    private fun dropFinished() {
        val finished = stack.filter { it.get().isFinishing || it.get().isDestroyed }
        stack.removeAll(finished)
        finished.filter { isResumed(it.get()) }.forEach { runCatching { it.pause() } }
        // A resumed activity is not resumed again (a device runs onResume once until onPause).
        stack.lastOrNull()?.let { if (!it.get().isFinishing && !isResumed(it.get())) runCatching { it.resume() } }
        finished.filter { !it.get().isDestroyed }.forEach { runCatching { it.stop().destroy() } }
    }

    private fun isResumed(activity: Activity): Boolean =
        (activity as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState == androidx.lifecycle.Lifecycle.State.RESUMED

    /** The dialogs shown now, over the top activity. */
    fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    companion object {
        /** Thread names of RxJava's schedulers, OkHttp's calls, Glide's loaders and Picasso's (the app's pool). */
        private val WORKERS = listOf("Rx", "OkHttp", "glide-", "Picasso", "pool-")

        private const val PASSWORD = "password"

        /**
         * Starts the backend stand-in with [seeds], points the app at it, and signs [user] in (a uid;
         * null stays signed out). [emailVerified] false gives an account whose email is unverified.
         */
        @JvmStatic
        @JvmOverloads
        fun start(seeds: List<String>, user: String? = null, emailVerified: Boolean = true): AppRun {
            val files = seeds.map { seedFile(it) }
            val backend = Backend.start(files.firstOrNull())
            files.drop(1).forEach { backend.store.load(it) }
            val merged = JsonObject()
            for (f in files) for ((key, value) in JsonParser.parseString(f.readText()).asJsonObject.entrySet()) {
                val old = merged.get(key)
                if (old != null && old.isJsonArray && value.isJsonArray) old.asJsonArray.addAll(value.asJsonArray)
                else merged.add(key, value.deepCopy())
            }

            val app = RuntimeEnvironment.getApplication()
            // A default FirebaseApp left by an earlier test holds that test's context (and signed-in user).
            if (FirebaseApp.getApps(app).any { it.applicationContext !== app.applicationContext }) {
                FirebaseApp.clearInstancesForTest()
                FirebaseApp.initializeApp(app)
            }
            FirebaseStorage.setRootDirectory(File("target/firebase-storage/${System.nanoTime()}"))
            FirebaseAuth.clearAccounts()
            MapEngine.markers.clear()
            // A phone used by touch is in touch mode: focus does not move to a button when a focused view goes away.
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
            resetAppStatics()
            pointAppAtBackend(backend)
            val run = AppRun(backend, merged)
            if (user != null) run.signIn(user, emailVerified)
            return run
        }

        /** A seed name under src/test/resources/seed/ or a file path. */
        @JvmStatic
        fun seedFile(seed: String): File {
            File(seed).takeIf { it.isFile }?.let { return it }
            val resource = AppRun::class.java.classLoader!!.getResource("seed/$seed.json")
                ?: error("no seed \"$seed\" (a file, or src/test/resources/seed/$seed.json)")
            return File(resource.toURI())
        }

        /** The app's own test-server setting (MMFavor setting.maMaHorse / maMaHorseIp), read by MMAPI. */
        private fun pointAppAtBackend(backend: Backend) {
            val favor = appClass("com.zaldenex.boom.api.MMFavor").getMethod("getInstance").invoke(null)
            val setting = favor.javaClass.getField("setting").get(favor)
            setting.javaClass.getMethod("setMaMaHorse", Boolean::class.javaPrimitiveType).invoke(setting, true)
            setting.javaClass.getMethod("setMaMaHorseIp", String::class.java).invoke(setting, backend.baseUrl)
        }

        /**
         * Singletons that outlive a test in Robolectric's class loader: the app's settings store and
         * API client (made again for the next test's application and backend); TestMMApplication
         * clears Picasso's before the application sets it.
         */
        private fun resetAppStatics() {
            setStatic(appClass("com.zaldenex.boom.api.MMFavor"), "instance")
            val api = appClass("com.zaldenex.boom.api.MMAPI")
            for (field in listOf("singleton", "retrofit", "endpointInterface", "apiEndpoint")) setStatic(api, field)
            // The chat and dating-room singletons hold the database (and user) of the FirebaseApp they were made with.
            for (name in listOf("NightClubChatRoom", "ChatRoomManager", "FirechatRoomManager", "ChatRoomRepository")) {
                setStatic(appClass("com.zaldenex.boom.chat.$name"), "instance")
            }
            setStatic(appClass("app.repository.DatingRoomManager"), "mInstance")
            setStatic(appClass("app.repository.FireChatRepository"), "instance")
            for (name in listOf("MMFireChat", "MMFireChatIns")) resetLazy(appClass("com.zaldenex.boom.chat.$name"), "instance\$delegate")
            // The sticker cache and its repository (which holds the API client it was made with).
            resetLazy(appClass("com.zaldenex.boom.room.AppDatabase"), "instance\$delegate")
            resetLazy(appClass("sticker.StickerRepository"), "instanceLazy")
        }

        /** A new `by lazy` singleton for [cls] (the delegate is a static final field, set through Unsafe). */
        private fun resetLazy(cls: Class<*>, field: String) {
            val f = cls.getDeclaredField(field)
            val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
            unsafe.putObjectVolatile(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), lazy { cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance() })
        }

        private fun setStatic(cls: Class<*>, field: String) {
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }

        private fun appClass(name: String): Class<*> = try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            throw IllegalStateException("$name is not in the build yet (src/build/excluded.txt)", e)
        }

        /** Adds the texts of the shown TextViews under [view] to [out] (what [screen] lists). */
        fun collect(view: View, out: MutableList<String>) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
        }

        /** The first shown view under [view], itself included, that [match] takes (depth first). */
        @JvmStatic
        fun find(view: View, match: (View) -> Boolean): View? {
            if (!view.isShown) return null
            if (match(view)) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
            return null
        }
    }

    private fun signIn(uid: String, emailVerified: Boolean) {
        val record = seed.getAsJsonArray("users")?.map { it.asJsonObject }?.firstOrNull { it.get("id")?.asString == uid }
        val email = record?.get("email")?.takeIf { it.isJsonPrimitive }?.asString ?: "$uid@users.test"
        FirebaseAuth.addAccount(uid, email, PASSWORD, emailVerified)
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, PASSWORD)
        settle(5_000, 50)
        // A signed-up account carries its nickname as the display name (MMWelcomeActivity sets it).
        record?.get("name")?.takeIf { it.isJsonPrimitive }?.asString?.let {
            FirebaseAuth.getInstance().currentUser?.updateProfile(
                com.google.firebase.auth.UserProfileChangeRequest.Builder().setDisplayName(it).build())
            settle(5_000, 50)
        }
        check(FirebaseAuth.getInstance().uid == uid) { "sign-in as $uid failed" }
    }
}
