// Stand-in for the resource ids of the Mapbox Maps SDK (com.mapbox.maps.R), which the registry does not serve. In an
// app build a library's ids are the app's merged ids, so the id here is the app's id of the same name.
package com.mapbox.maps;

public final class R {
    public static final class id {
        public static int mapView = com.melretia.sensa.rma.R.id.mapView;
    }
}
