/*
 * Converts an Android Location into a maps LatLng with the same latitude and longitude, so it can
 * serve as a mapping step in a stream.
 */
package com.zaldenex.boom

import android.location.Location
import com.google.android.gms.maps.model.LatLng

object PostAddLocationToLatLng : (Location) -> LatLng {
    fun toLatLng(location: Location): LatLng {
        return LatLng(location.latitude, location.longitude)
    }

    override fun invoke(location: Location): LatLng {
        return toLatLng(location)
    }
}
