/*
 * Exposes two static SQLite helpers callable from Java: execSQL throws
 * UnsupportedOperationException on every call, and isInTransaction always returns false.
 */
package db

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class SqliteStubs {

    companion object {
        @JvmStatic
        fun execSQL(database: SupportSQLiteDatabase?, sql: String, bindArgs: Array<Any?>?){
            throw UnsupportedOperationException()
        }

        @JvmStatic
        fun isInTransaction(database: SupportSQLiteDatabase?): Boolean {
            return false
        }
    }
}
