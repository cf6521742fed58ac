/*
 * Carries a Baidu location fix as an event payload.
 */
package app.event

import com.baidu.location.BDLocation

data class BDLocationEvent(val location: BDLocation)
