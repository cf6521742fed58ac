package com.nordevio.tianqi.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.dao.CacheDao
import app.cache.dao.CityDao
import app.cache.entity.CacheEntity
import app.cache.entity.CityEntity

/**
 * The app's Room database: the saved cities and the key-value cache. The screens read it on the
 * main thread, so main-thread queries are allowed.
 */
@Database(entities = [CityEntity::class, CacheEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun cityDao(): CityDao

    abstract fun cacheDao(): CacheDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "tianqi.db")
                .allowMainThreadQueries()
                .build().also { instance = it }
        }
    }
}
