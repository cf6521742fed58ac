package app.ads.callback

import android.content.res.Resources

/**
 * 资源与包名封装。
 */
class ResourceContext(
    val resources: Resources,
    val packageName: String
)
