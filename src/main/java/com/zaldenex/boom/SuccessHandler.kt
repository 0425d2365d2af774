/*
 * Takes a loaded list and ignores it, acting as a no-op success callback.
 */
package com.zaldenex.boom

object SuccessHandler : (ArrayList<*>) -> Unit {
    override fun invoke(p1: ArrayList<*>) {
    }
}
