/*
 * Row of the city table, keyed by cityId, holding a name, a location string and a boolean flag.
 */
package app.cache.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "city")
class CityEntity() {
    @NonNull
    @PrimaryKey(autoGenerate = false)
    var cityId:String=""
    var name:String=""
    var location:String=""
    var flag:Boolean=false

    /**
     * Room builds rows through the no-argument constructor, and this one is only for application
     * code.
     */
    @Ignore
    constructor(id:String,name:String,flag:Boolean,location: String):this(){
        this.cityId=id
        this.name=name
        this.flag=flag
        this.location=location
    }
}
