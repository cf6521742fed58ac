package app.callback

import app.cache.entity.CityEntity
import app.db.CacheStore

/**
 * Cities are saved one by one, so an exception part-way through leaves the earlier cities stored.
 */
suspend fun updateCities(cities: List<CityEntity>) {
    // The table is emptied first, so the cities are stored again in the given order.
    CacheStore.getInstance().cityDao.deleteAll();
    // 逐个保存城市
    for (city in cities) {
        CacheStore.getInstance().saveCity(city)
    }
}
