package com.zaldenex.boom.rewards

import android.content.Intent
import com.zaldenex.boom.MMBoomWebviewActivity
import com.zaldenex.boom.MMGameHotActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The games screen lists the games; entering a paid one takes its fee and opens it in the web view. */
@RunWith(RobolectricTestRunner::class)
class GamesJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun enteringAPaidGameTakesItsFee() {
        run = AppRun.start(listOf("start", "rewards"), user = "u_start")
        run.launch(Intent(run.app, MMGameHotActivity::class.java))
        run.clickText("確定")
        assertTrue(run.screen().texts.containsAll(listOf("消消樂", "拉霸機")))

        run.clickRow("拉霸機")
        assertTrue(run.screen().texts.contains("確認進入將會扣除30金幣！"))
        run.clickText("確定")
        assertEquals(90, run.backend.store.find("users", "u_start")!!.get("money").asInt)
        assertEquals(MMBoomWebviewActivity::class.java.name, run.current?.javaClass?.name)
    }

    /** The all-games call reads the server's list reply, as the games screen's list call does. */
    @Test
    fun allGamesCallListsTheGames() {
        run = AppRun.start(listOf("start", "rewards"), user = "u_start")
        run.launch(Intent(run.app, MMGameHotActivity::class.java))
        val names = ArrayList<String>()
        MMAPI.endpoint.getGameListAll(0, 20).subscribe({ r -> r.array.mapTo(names) { it.name } }, {})
        run.settle()
        assertTrue(names.toString(), names.containsAll(listOf("消消樂", "拉霸機")))
    }
}
