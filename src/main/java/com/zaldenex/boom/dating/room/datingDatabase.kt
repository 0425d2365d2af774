/*
 * Defines a Room database at version 2 whose only table holds MissionEntity rows, reached through
 * getDatingDao. The companion keeps one shared instance built on first use from the application
 * context. Tables are dropped and recreated on any version change that has no registered
 * migration.
 */
package com.zaldenex.boom.dating.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.zaldenex.boom.MMApplication

import app.dating.model.MissionEntity

import logging.Logger2

import app.mission.db.MissionDao

@Database(entities = [MissionEntity::class], version = 2)
abstract class datingDatabase: RoomDatabase() {

    abstract fun getDatingDao(): MissionDao

    companion object {

        private var instance :datingDatabase? = null
        @JvmField
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger2 . debug("migrate: MIGRATION_1_2")
            }
        }
        /**
         * Builds the database file named datingMissionTest only while instance is null. Later
         * calls return that same object until clearInstance resets it, and the next call then
         * builds a fresh one.
         */
        fun getDatabase(): datingDatabase? {
            if (instance == null) {
                synchronized (datingDatabase::class) {
                        instance =
                        Room.databaseBuilder(MMApplication.getAppContext(),
                            datingDatabase::class.java, "datingMissionTest")
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            return instance
        }

        fun clearInstance() {
            this.instance = null
        }


    }
}
