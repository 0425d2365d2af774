/*
 * Copies the latitude and longitude of each received LatLng onto the public location fields of the
 * given MDOPostAdd. It changes that object in place, and a later value overwrites an earlier one.
 */
package com.zaldenex.boom

import com.google.android.gms.maps.model.LatLng
import com.zaldenex.boom.model.output.MDOPostAdd
import io.reactivex.functions.Consumer

class PostAddLatLngSetter(private val add: MDOPostAdd) : Consumer<LatLng> {
    fun setLocation(latLng: LatLng) {
        add.latitude = latLng.latitude
        add.longitude = latLng.longitude
    }

    override fun accept(latLng: LatLng) {
        setLocation(latLng)
    }
}
