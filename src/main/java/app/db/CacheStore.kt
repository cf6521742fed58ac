/*
 * Wraps the app database's city and cache DAOs behind one lazily created shared instance. Cities
 * are stored and read directly, while any other value is Java-serialized into a byte array under a
 * string key.
 */
package app.db

import app.cache.entity.CacheEntity
import app.cache.entity.CityEntity
import com.nordevio.tianqi.App
import com.nordevio.tianqi.db.AppDatabase
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

class CacheStore {

    val cityDao = AppDatabase.getInstance(App.getAppContext()).cityDao()

    val entryDao = AppDatabase.getInstance(App.getAppContext()).cacheDao()

    companion object {

        @Volatile
        private var instance: CacheStore? = null

        fun getInstance(): CacheStore {
            // The outer check skips locking once the instance exists, and the inner check stops
            // two threads that both saw null from each building one.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CacheStore()
                    }
                }
            }
            return instance!!
        }
    }

    fun saveCity(city: CityEntity){
        cityDao.insert(city)
    }

    fun getCities(): List<CityEntity>{
        return cityDao.getAll()
    }

    // Stores the value in Java-serialized form under the given key
    fun <T> put(key: String, t: T) {
        val entity = CacheEntity()
        entity.key = key
        val bo = ByteArrayOutputStream()
        val oo = ObjectOutputStream(bo)
        // The value and everything it references must be Serializable, or writeObject throws and
        // nothing is inserted.
        oo.writeObject(t)
        oo.flush()
        oo.close()
        entity.data = bo.toByteArray()
        // Every entry written here gets timestamp 0.
        entity.timestamp = 0L
        entryDao.insert(entity)
    }

}
