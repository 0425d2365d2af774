/*
 * Registers itself on the fragment's lifecycle when constructed. It measures wall-clock time from
 * each resume to the next pause and writes one debug line per visit.
 */
package tracking

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.Logger2

/**
 * Tracks how long a post list stays on screen: from each resume of the fragment to its pause,
 * logged with the fragment's name.
 */
class SessionTracker(private val fragment: Fragment, private val context: Context) : DefaultLifecycleObserver {

    private var resumedAt = 0L

    init {
        fragment.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        resumedAt = System.currentTimeMillis()
    }

    override fun onPause(owner: LifecycleOwner) {
        // resumedAt is 0 before any resume and after each pause, so a pause with no recorded
        // resume logs nothing.
        if (resumedAt == 0L) return
        Logger2.d("${fragment.javaClass.simpleName} session ${System.currentTimeMillis() - resumedAt} ms")
        resumedAt = 0L
    }
}
