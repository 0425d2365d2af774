/*
 * Wraps the fused location client's last known location in an RxJava Single. Each subscription
 * checks the fine-location permission first and fails with SecurityException when it is missing.
 * Otherwise it asks the client for its cached location and emits it. It fails with
 * NullPointerException when no location is cached, and passes on the task's own failure unchanged.
 */
package app.image

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import io.reactivex.Single
import io.reactivex.SingleEmitter

class LocationSource(private val context: Context) {
    /**
     * Created once per instance from the given context and reused by every subscription.
     */
    private val locationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    fun getLastKnownLocation(): Single<Location> {
        return Single.create { emitter: SingleEmitter<Location> ->
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                emitter.onError(SecurityException("Location permission not granted"))
                return@create
            }

            val lastLocation = locationClient.lastLocation
            lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        emitter.onSuccess(location)
                    } else {
                        emitter.onError(NullPointerException("No last known location available"))
                    }
                }
                .addOnFailureListener { exception -> emitter.onError(exception) }
        }
    }
}
