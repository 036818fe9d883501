package com.melretia.sensa.ui.protect

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mapbox.geojson.Point
import app.databinding.TripMapBinding as FragmentTripMapBinding
import logging.AppLogger
import protectui.BaseMapFragment

// Shows a single location from the arguments on a map
class ProtectMapFragment : BaseMapFragment<FragmentTripMapBinding>() {

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentTripMapBinding =
        FragmentTripMapBinding::inflate

    /**
     * mapView is assigned before setupMapView, setupAnnotations and the marker calls run.
     */
    override fun initView() {
        mapView = binding!!.mapView

        // Retrieve arguments
        val lat = arguments?.getString("latitude", "0.0")?.toDouble() ?: 0.0
        // A missing bundle or key gives 0.0. A present but non-numeric string throws
        // NumberFormatException.
        val lng = arguments?.getString("longitude", "0.0")?.toDouble() ?: 0.0
        val text = arguments?.getString("text", null)

        // Point.fromLngLat below takes longitude first, the reverse of addMarker.
        setupMapView()
        setupAnnotations()

        // Clear old annotations if needed
        pointAnnotationManager?.deleteAll()

        // Add single point marker with optional text
        addMarker(lat, lng, text)

        // Move camera to marker
        moveCamera(Point.fromLngLat(lng, lat))
    }
}
