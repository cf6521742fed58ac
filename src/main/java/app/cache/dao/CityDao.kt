/*
 * Room access to the city table: add a city, list all cities, delete one by cityId, or clear the
 * table.
 */
package app.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.cache.entity.CityEntity

@Dao
interface CityDao {
    /**
     * An existing row with the same cityId is left unchanged, and Room then returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(city: CityEntity):Long

    @Query("select * from city")
    fun getAll():List<CityEntity>

    @Query("delete from city where cityId=:id")
    fun deleteById(id:String)
    @Query("delete from city")
    fun deleteAll()
}
