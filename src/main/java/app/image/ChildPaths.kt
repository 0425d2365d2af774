/*
 * Builds an absolute, slash-separated path by walking a DatabaseReference up through its parents.
 */
package app.image

import com.google.firebase.database.DatabaseReference

/**
 * Firebase 路徑: 給 updateChildren 一次更新多個位置時，當作 key 用
 */
object ChildPaths {

    /** 從 root 到這個 reference 的路徑，例如 "/rooms/abc/last-message" */
    @JvmStatic
    fun getChildPath(reference: DatabaseReference): String {
        // Keys are prepended while walking up, and the root's null key ends the loop. E.g. rooms →
        // abc → last-message gives "/rooms/abc/last-message", and the root itself gives "/".
        val keys = ArrayList<String>()
        var ref: DatabaseReference? = reference
        while (ref?.key != null) {
            keys.add(0, ref.key!!)
            ref = ref.parent
        }
        return "/" + keys.joinToString("/")
    }
}
