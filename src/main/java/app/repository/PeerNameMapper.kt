/*
 * Reads a name snapshot as a String, giving empty when absent.
 */
package app.repository

import com.google.firebase.database.DataSnapshot

val PeerNameMapper: (DataSnapshot) -> String = { dataSnapshot ->
    if (dataSnapshot.exists()) dataSnapshot.value as String else ""
}
