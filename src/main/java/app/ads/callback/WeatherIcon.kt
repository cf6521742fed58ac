/*
 * Maps a weather name to a drawable, taken from a skin plugin APK or from the app's own resources,
 * and falls back to R.drawable.no_data when the lookup fails. getWeatherDrawable uses the plugin
 * only when the theme_flag preference equals 1. getWeatherDrawableId does only the app-resource
 * lookup and returns the id.
 */
package app.ads.callback

import app.util.resources.ResourceHelper
import android.content.Context
import com.nordevio.tianqi.R
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.drawable.Drawable

fun getWeatherDrawable(context: Context, weatherCode:String):Drawable{
    var mDrawable:Drawable?=null
    val skinFlag=ResourceHelper.getPreference(context,"theme_flag",0) as Int
    if(skinFlag==1){//皮肤生效中
        try {
            val pathStr=ResourceHelper.getPreference(context,"plugin_path","") as String
            val mResourceContext:ResourceContext
            // By reflection, builds plugin Resources from an AssetManager given the APK path. It
            // also takes the package name from the archive, so identifiers resolve in the plugin's
            // namespace. This setup runs under a lock on EmptyHolder's class.
            synchronized(EmptyHolder::class.java){
                val mAssetManager = AssetManager::class.java.newInstance()
                val mAssetMethod = AssetManager::class.java.getMethod("addAssetPath", String::class.java)
                mAssetMethod.invoke(mAssetManager, pathStr)
                val r = context.resources
                val mResources = Resources(mAssetManager, r.displayMetrics, r.configuration)
                val pm:PackageManager=context.packageManager
                val info: PackageInfo = pm.getPackageArchiveInfo(pathStr, PackageManager.GET_ACTIVITIES)!!
                val packageName = info.packageName
                mResourceContext= ResourceContext(mResources, packageName)
            }
            val id = mResourceContext.resources.getIdentifier(weatherCode, "drawable", mResourceContext.packageName)
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) throws; the empty
            // catch then leaves mDrawable null, so no_data is used.
            mDrawable=mResourceContext.resources.getDrawable(id)
        }catch (e:Exception){
        }
        if(mDrawable==null){
            mDrawable=context.resources.getDrawable(R.drawable.no_data)
        }
    }else{
        val id = try {
            val idInt =context.resources.getIdentifier(weatherCode, "drawable", context.packageName)
            // A name with no matching drawable gives 0, which is swapped for no_data.
            if(idInt==0){ R.drawable.no_data}else{idInt}
        } catch (e: Exception) {
            R.drawable.no_data
        }
        mDrawable=context.resources.getDrawable(id)
    }
    return mDrawable!!
}

fun getWeatherDrawableId(context: Context, weather:String):Int{
    return try {
        val id =context.resources.getIdentifier(weather, "drawable", context.packageName)
        if(id==0){ R.drawable.no_data}else{id}
    } catch (e: Exception) {
        R.drawable.no_data
    }
}
