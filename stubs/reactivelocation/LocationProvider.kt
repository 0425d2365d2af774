// Stand-in for the reactive location library the app imports as reactivelocation.LocationProvider
// (ReactiveLocationProvider, not served under this name): the device's last known location from
// the system location providers, or nothing when there is none or no permission.
package reactivelocation

import android.content.Context
import android.location.Location
import android.location.LocationManager
import io.reactivex.Observable

class LocationProvider(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun lastKnownLocation(): Observable<Location> = Observable.defer {
        val locations = locationManager.getProviders(true).mapNotNull { provider ->
            try {
                locationManager.getLastKnownLocation(provider)
            } catch (e: SecurityException) {
                null
            }
        }
        val newest = locations.maxByOrNull { it.time }
        if (newest == null) Observable.empty() else Observable.just(newest)
    }
}
