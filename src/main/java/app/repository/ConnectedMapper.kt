/*
 * Reads the .info/connected snapshot as a nullable Boolean for observeConnection.
 */
package app.repository

import com.google.firebase.database.DataSnapshot

val ConnectedMapper = { dataSnapshot: DataSnapshot ->
    dataSnapshot.getValue(
        Boolean::class.java
    )
}
