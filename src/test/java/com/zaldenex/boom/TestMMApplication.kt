/*
 * Runs three setup steps before the app's own onCreate. It installs a process-wide ProxySelector
 * that sends every non-loopback connection to a local port nothing answers. It initializes
 * Firebase and clears Picasso's singleton. All three must come before super.onCreate, since
 * MMApplication's startup follows them.
 */
package com.zaldenex.boom

import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * MMApplication as Robolectric runs it in the tests and the start command (Robolectric takes
 * Test + the manifest's application class when there is one). Robolectric creates none of the
 * manifest's providers, so this first does what FirebaseInitProvider does before the app's
 * onCreate; and no connection leaves this machine (the Firebase SDKs would reach Google's servers).
 */
class TestMMApplication : MMApplication() {
    override fun onCreate() {
        ProxySelector.setDefault(LocalOnly)
        FirebaseApp.initializeApp(this)
        // Picasso keeps its singleton in a static field that outlives each test's application
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }

    private object LocalOnly : ProxySelector() {
        /** An address nothing listens on: connections to other hosts fail at once. */
        private val nowhere = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))

        /**
         * Loopback hosts connect directly, so the local test backend stays reachable while all
         * other hosts fail.
         */
        override fun select(uri: URI): List<Proxy> =
            if (uri.host == "127.0.0.1" || uri.host == "localhost") listOf(Proxy.NO_PROXY) else nowhere

        /**
         * Nothing is retried or recorded; the failure surfaces as the connection's own exception.
         */
        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
    }
}
