/*
 * One Robolectric test with native graphics reads two system properties, starts and launches an
 * AppRun, saves a screenshot and prints the screen; the @After hook closes the run.
 */
package com.zaldenex.boom.testing

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README "Start the program"): starts the app from its launcher with the
 * backend stand-in holding -Dstart.seed (default: seed/start.json), signed in as -Dstart.user (a
 * uid; empty: signed out), follows the app's own navigation and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    /**
     * A field, not a local, so stop can close the run when start throws after AppRun.start; it
     * stays null if that call throws.
     */
    private var run: AppRun? = null

    @Test
    fun start() {
        // Splits on commas, so -Dstart.seed=a,b gives two seeds; unset or blank gives the single
        // seed start.
        val seeds = System.getProperty("start.seed").orEmpty().ifBlank { "start" }.split(',')
        val user = System.getProperty("start.user").orEmpty().ifBlank { null }
        val run = AppRun.start(seeds, user).also { run = it }
        run.launch()
        val screenshot = run.screenshot("start")
        println("=== screen reached (seed ${seeds.joinToString()}, user ${user ?: "signed out"}) ===")
        println(run.screen())
        println("screenshot: ${screenshot?.path ?: "(none)"}")
    }

    @After
    fun stop() {
        run?.close()
    }
}
