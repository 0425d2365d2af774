/*
 * Shows a Google Map that the user pans to choose a point, and returns that point to the caller as
 * a LatLng extra named RESULT_LAT_LON. Camera moves become a debounced Rx stream. Each settled
 * camera target is stored as the selection and reverse-geocoded on the io scheduler, and the
 * address text is shown on the main thread. If fine location is granted, the map shows the device
 * position and animates to the last known location. All map wiring waits for onMapReady, because
 * mMap is lateinit.
 */
package com.zaldenex.boom.module.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import app.binding.ActivityGpsSelectionBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import com.bc3ts.baoliao.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.zaldenex.boom.api.BaseRewardActivity
import com.trello.rxlifecycle3.android.ActivityEvent
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.Logger2

class GpsSelectionMapActivity : BaseRewardActivity(), OnMapReadyCallback {
    private lateinit var binding: ActivityGpsSelectionBinding
    private val defaultLatLng = LatLng(23.97565, 120.97388194)
    /**
     * Updated from each debounced camera target and read when the select button is tapped, so it
     * keeps defaultLatLng until the first debounced move.
     */
    private var selectedLatLng: LatLng = defaultLatLng
    private lateinit var mRxPermissions: RxPermissions
    private lateinit var mMap: GoogleMap
    private lateinit var mReactiveLocationProvider: ReactiveLocationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGpsSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
        mReactiveLocationProvider = ReactiveLocationProvider(this)
        mRxPermissions = RxPermissions(this)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady is called back once the map is ready; nothing touches mMap before then.
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, CAM_ZOOM))
        // Geocode failures become an empty string inside flatMapMaybe, so one failed lookup does
        // not end the camera stream. The DESTROY binding disposes it, and that clears the move
        // listener.
        cameraMoveObservable(mMap)
            .map { it.target }
            .doOnNext { selectedLatLng = it }
            .flatMapMaybe { reverseGeocodeMaybe(it.latitude, it.longitude).onErrorReturn { throwable -> Logger2.log(throwable, ""); "" } }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { binding.addressView.text = it },
                {
                    binding.addressView.text = ""
                    Logger2.log(it, "")
                }
            )
        // Because of the 500 ms debounce, a tap made within half a second of the last pan returns
        // the position from before that pan.
        binding.selectThisLocation.setOnClickListener {
            val intent = Intent()
            intent.putExtra("RESULT_LAT_LON", selectedLatLng)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // isMyLocationEnabled needs this permission, so the location steps run only when it is
        // granted.
        mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe { granted ->
                if (granted) {
                    mMap.isMyLocationEnabled = true
                    mReactiveLocationProvider.getLastKnownLocation()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { location ->
                                Logger2.logLocation(location)
                                val lng = LatLng(location.latitude, location.longitude)
                                mMap.stopAnimation()
                                // Any running camera animation is stopped first, then the camera
                                // zooms to 15 over 100 ms. This move also fires the camera
                                // listener, so the device position becomes the selection and is
                                // geocoded after the debounce.
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lng, 15f), 100, null)
                            },
                            {
                                Logger2.log(it, "")
                            }
                        )
                }
            }
    }

    // Emits the camera position while the map is moved; the listener is removed on dispose
    private fun cameraMoveObservable(googleMap: GoogleMap): Observable<CameraPosition> {
        // Each camera move emits the current position. debounce passes a value only after 500 ms
        // without a newer one, so a continuous drag yields a single position when it stops.
        return Observable.create(ObservableOnSubscribe<CameraPosition> { emitter ->
            googleMap.setOnCameraMoveListener { emitter.onNext(googleMap.cameraPosition) }
        }).debounce(500, TimeUnit.MILLISECONDS)
            .doOnDispose { googleMap.setOnCameraMoveListener(null) }
    }

    // Joins all address lines of the first geocoder result into one string
    private fun reverseGeocodeMaybe(latitude: Double, longitude: Double): Maybe<String> {
        // Runs on Schedulers.io() because Geocoder lookups block. At most one result is requested.
        // Address lines are joined with no separator, so lines "A" and "B" give "AB". A
        // maxAddressLineIndex of -1 skips the loop and leaves s empty.
        return Maybe.create<String> {
            var s = ""
            val geocoder = Geocoder(this, Locale.getDefault())
            try {
                val addresses: List<Address>? = geocoder.getFromLocation(latitude, longitude, 1)
                if (addresses != null) {
                    val returnedAddress = addresses[0]
                    for (i in 0..returnedAddress.maxAddressLineIndex) {
                        s += returnedAddress.getAddressLine(i)
                    }
                } else {
                    it.onError(IllegalStateException("No Address returned!"))
                }
            } catch (e: Exception) {
                it.onError(e)
            }
            it.onSuccess(s)
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Callers start this screen for a result and match requestCode in onActivityResult. CAM_ZOOM 8
     * is the wider starting zoom, compared with zoom 15 used for the device location.
     */
    companion object Launcher {
        private const val CAM_ZOOM = 8f
        fun launch(context: Activity, requestCode: Int) {
            val intent = Intent(context, GpsSelectionMapActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

}
