// Stand-in for RxPermissions (runtime permission requests as Rx streams), which the registry does
// not serve. A permission already granted answers true at once; otherwise a headless fragment asks
// the system and answers with the user's choice.
package com.tbruyelle.rxpermissions2

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: Activity) {

    /** true when every permission is granted. */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        if (permissions.all(::isGranted)) {
            Observable.just(true)
        } else {
            // Each request adds a new fragment, which is removed once it has the answer;
            // RxPermissions instead finds one fragment under its tag and reuses it.
            val fragment = RequestFragment()
            (activity as FragmentActivity).supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
            fragment.ask(arrayOf(*permissions))
        }
    }

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    class RequestFragment : Fragment() {
        private val result = PublishSubject.create<Boolean>()

        fun ask(permissions: Array<String>): Observable<Boolean> {
            @Suppress("DEPRECATION")
            requestPermissions(permissions, CODE)
            return result.take(1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != CODE) return
            result.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val CODE = 42
    }
}
