package app.callback

import app.cache.entity.CityEntity
import app.db.CacheStore

/**
 * Cities are saved one by one, so an exception part-way through leaves the earlier cities stored.
 */
suspend fun updateCities(cities: List<CityEntity>) {
    // The result of this query is discarded.
    CacheStore.getInstance().cityDao.getCities();
    // 逐个保存城市
    for (city in cities) {
        CacheStore.getInstance().saveCity(city)
    }
}
