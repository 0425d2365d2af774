// Stand-in for the ReactiveLocation library's provider (Rx streams over the device location), which
// the registry does not serve. Locations come from the platform LocationManager (GPS and network
// providers); the location settings count as satisfied when one of them is on.
package pl.charmas.android.reactivelocation2

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import io.reactivex.Observable

@SuppressLint("MissingPermission")
class ReactiveLocationProvider(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private fun enabled() = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        .filter { manager.isProviderEnabled(it) }

    /** The newest location a provider holds; completes empty when there is none. */
    fun getLastKnownLocation(): Observable<Location> = Observable.defer {
        val last = enabled().mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last == null) Observable.empty() else Observable.just(last)
    }

    /** Each new location until disposed; fails without the location permission. */
    fun getUpdatedLocation(request: LocationRequest): Observable<Location> = Observable.create { emitter ->
        val listener = LocationListener { emitter.onNext(it) }
        try {
            // Only the request's interval and minimum distance are used, not its priority, and
            // only providers on at subscribe time are registered, so with none on it never emits,
            // while the library hands the whole request to the fused provider.
            enabled().forEach {
                manager.requestLocationUpdates(it, request.intervalMillis, request.minUpdateDistanceMeters, listener, Looper.getMainLooper())
            }
            emitter.setCancellable { manager.removeUpdates(listener) }
        } catch (e: SecurityException) {
            emitter.onError(e)
        }
    }

    fun checkLocationSettings(request: LocationSettingsRequest): Observable<LocationSettingsResult> = Observable.fromCallable {
        val code = if (enabled().isEmpty()) LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE else LocationSettingsStatusCodes.SUCCESS
        // The request's contents are ignored, and the status carries no resolution, so a failure
        // cannot open the settings dialog that the library's result offers.
        LocationSettingsResult(Status(code), null)
    }
}
