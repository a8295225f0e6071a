// Stand-in for the Google Maps SDK's GoogleMap: nothing is drawn; the map only keeps its markers
// and camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    GoogleMap() {
    }

    // There is only the one plain map here.
    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    // Moves the camera at once.
    public void moveCamera(CameraUpdate update) {
        this.cameraPosition = update.cameraPosition;
    }

    // The position the camera was last moved to, or null before any move.
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
