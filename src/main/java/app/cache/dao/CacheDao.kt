/*
 * Room access to the cache table: an insert replaces any row with the same key, and a lookup
 * returns null when the key is absent.
 */
package app.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.cache.entity.CacheEntity

@Dao
interface CacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: CacheEntity):Long

    @Query("select *from cache where `key`=:key")
    fun findByKey(key: String):CacheEntity?
}
