// Stand-in for com.mapbox.maps.MapView of the Mapbox Maps SDK (a map renderer the registry does not serve).
// A plain FrameLayout that a layout can hold: it draws no map. It holds the map's state (MapboxMap: style,
// camera, long-click listeners), the annotation managers made through it and the view annotations added to it.
package com.mapbox.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.maps.plugin.annotation.AnnotationPlugin;
import com.mapbox.maps.viewannotation.ViewAnnotationManager;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final AnnotationPlugin annotationPlugin = new AnnotationPlugin();
    private final ViewAnnotationManager viewAnnotationManager = new ViewAnnotationManager(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    public AnnotationPlugin getAnnotationPlugin() {
        return annotationPlugin;
    }

    public ViewAnnotationManager getViewAnnotationManager() {
        return viewAnnotationManager;
    }

    /** Nothing renders, so the lifecycle calls have nothing to start or free. */
    public void onStart() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }
}
