/*
 * Reads the showStrangers flag as Long; absent means 1, showing strangers.
 */
package app.repository

import com.google.firebase.database.DataSnapshot

val ShowStrangersMapper: (DataSnapshot) -> Long = { dataSnapshot ->
    if (dataSnapshot.exists()) dataSnapshot.value as Long else 1
}
