/*
 * Receives the signed-in FirebaseUser after joinRoom succeeds and passes it to handleUser.
 */
package com.zaldenex.boom

import com.google.firebase.auth.FirebaseUser

object UserCallback : (FirebaseUser) -> Unit {
    fun handleUser(user: FirebaseUser) {
    }

    override fun invoke(user: FirebaseUser) {
        handleUser(user)
    }

}
