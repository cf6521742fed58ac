/*
 * Row of the cache table: an optional byte payload stored under a unique string key, with a
 * numeric timestamp.
 */
package app.cache.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 缓存key - value
 */
@Entity(tableName = "cache")
class CacheEntity {

    @NonNull
    @PrimaryKey (autoGenerate = false)//不需要自增id
    var key:String ="" //就是Entity的主键

    var data:ByteArray?=null

    var timestamp:Long=0

}
