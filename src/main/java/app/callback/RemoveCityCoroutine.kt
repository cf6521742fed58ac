/*
 * Deletes one city's cached row by id through the cache database.
 */
package app.callback

import app.db.CacheStore

class RemoveCityCoroutine(private val cityId: String) {
    suspend fun removeCity() {
        CacheStore.getInstance().cityDao.deleteById(cityId)
    }
}
