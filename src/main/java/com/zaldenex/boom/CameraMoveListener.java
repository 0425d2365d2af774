/*
 * Turns the Maps SDK camera-move callback into an RxJava stream. Each move sends the map's current
 * CameraPosition to the emitter it was built with. observeCameraMoves installs one of these per
 * subscription and debounces what it emits.
 */
package com.zaldenex.boom;

import com.google.android.gms.maps.GoogleMap;

import io.reactivex.ObservableEmitter;

public class CameraMoveListener implements GoogleMap.OnCameraMoveListener {
    private final FriendMapFragment fragment;
    private final ObservableEmitter emitter;
    private final GoogleMap map;

    public CameraMoveListener(FriendMapFragment __fragment, ObservableEmitter __emitter, GoogleMap __map) {
        fragment = __fragment;
        emitter = __emitter;
        map = __map;
    }

    @Override
    public void onCameraMove() {
        var position = map.getCameraPosition();
        emitter.onNext(position);
    }
}
