/*
 * Two Robolectric shadows route getMapAsync to ready. On the main looper, ready passes proxies to
 * CameraUpdateFactory and BitmapDescriptorFactory, then hands the callback a GoogleMap over a
 * proxied IGoogleMapDelegate. All proxies share engine's handler, so addMarker on any map appends
 * to the one markers list, which nothing here clears.
 */
package com.zaldenex.boom.testing

import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup
import java.lang.reflect.Proxy

/**
 * Play services' map engine, which Robolectric has none of: getMapAsync of MapView and
 * SupportMapFragment (shadows registered in robolectric.properties) hands over a GoogleMap that
 * keeps the markers added to it ([markers]) and draws nothing.
 */
object MapEngine {
    val markers = ArrayList<MarkerOptions>()

    /**
     * Answers each call first by method name, then by return type: boolean gives false, float 0f
     * and int 0. Another interface gets a fresh proxy of it, so chained delegate calls never get
     * null; anything else gets null.
     */
    fun <T> engine(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, args ->
        if (m.name == "addMarker") markers.add(args[0] as MarkerOptions)
        when {
            // Object's methods also reach the handler; without these cases equals would fall to
            // the boolean rule and be false even for the proxy itself.
            m.name == "equals" -> proxy === args[0]
            m.name == "hashCode" -> System.identityHashCode(proxy)
            m.name == "toString" -> "map engine"
            m.name == "getCameraPosition" -> CameraPosition.fromLatLngZoom(LatLng(24.1568, 120.6617), 15f)
            // Needed ahead of the isInterface case, since IObjectWrapper is itself an interface
            // and would get a proxy instead.
            m.returnType == IObjectWrapper::class.java -> ObjectWrapper.wrap(Any())
            // A proxy handler returning null for a primitive return type makes the call throw
            // NullPointerException.
            m.returnType == java.lang.Boolean.TYPE -> false
            m.returnType == java.lang.Float.TYPE -> 0f
            m.returnType == java.lang.Integer.TYPE -> 0
            m.returnType.isInterface -> engine(m.returnType)
            else -> null
        }
    })

    /** As Play services does, the map comes later on the main thread (the app sets up its views first). */
    fun ready(callback: OnMapReadyCallback) {
        // Posting means onMapReady never runs inside getMapAsync itself.
        Handler(Looper.getMainLooper()).post {
            CameraUpdateFactory.zza(engine(ICameraUpdateFactoryDelegate::class.java))
            BitmapDescriptorFactory.zza(engine(com.google.android.gms.internal.maps.zzi::class.java))
            callback.onMapReady(GoogleMap(engine(IGoogleMapDelegate::class.java)))
        }
    }
}

@Implements(MapView::class)
class MapViewEngine : ShadowViewGroup() {
    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) = MapEngine.ready(callback)
}

@Implements(SupportMapFragment::class)
class MapFragmentEngine {
    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) = MapEngine.ready(callback)
}
