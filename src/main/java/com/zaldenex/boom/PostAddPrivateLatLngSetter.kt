/*
 * Writes each received LatLng to the private latitude and longitude fields of the given
 * MDOPostAdd, in place, without touching its public location fields.
 */
package com.zaldenex.boom

import com.google.android.gms.maps.model.LatLng
import com.zaldenex.boom.model.output.MDOPostAdd
import io.reactivex.functions.Consumer

class PostAddPrivateLatLngSetter(private val add: MDOPostAdd) : Consumer<LatLng> {
    fun setPrivateLocation(latLng: LatLng) {
        add.privateLatitude = latLng.latitude
        add.privateLongitude = latLng.longitude
    }

    override fun accept(latLng: LatLng) {
        setPrivateLocation(latLng)
    }
}
