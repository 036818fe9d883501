/*
 * Shows a Mapbox map for the park info screen and draws geometries the view model emits.
 * setUpViews registers a long-click listener and the four button listeners, then observes the view
 * model. A Ready state draws blue polygons and fits the camera to the first feature. Three flows
 * are collected: one only moves the camera, one draws green polygons with a picture marker, and
 * one navigates to an item information screen. A species id returned through the back stack's
 * saved state is forwarded to the view model. Injection happens in onAttach, and the view model
 * comes from the graph-backed factory.
 */
package com.melretia.sensa.ui.info

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Polygon
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.gestures.addOnMapLongClickListener
import com.mapbox.maps.plugin.gestures.removeOnMapLongClickListener
import com.melretia.sensa.data.remote.model.Geometry
import app.databinding.MapControlsBinding as FragmentInfoHostBinding
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import geoutils.centerPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLogger
import app.map.overlay.MultiPolygonStyleLoadedListener
import app.map.overlay.MapBaseFragment
import app.species.MapLongClickListener
import app.species.SpecieSelectAction
import app.species.SpecieSelectAltAction
import app.mapbox.tiles.FeatureFlags
import maputils.toGeoJsonMultiPolygon
import maputils.toGeoJsonPolygon
import app.util2.CommonUtils
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.di.appComponent
import app.di.graphViewModelFactory
import app.species.InfoModeAltClickListener
import app.species.InfoModeClickListener
import com.melretia.sensa.data.remote.model.GeometryFeature
import info.InfoFragmentInjector

class InfoFragment : MapBaseFragment<FragmentInfoHostBinding>() {
    /**
     * Created lazily on first access through the overridden defaultViewModelProviderFactory, so
     * the graph-backed factory must be usable by then.
     */
    internal val viewModel: InfoViewModel by viewModels()
    /**
     * One instance is kept so onDestroyView can remove exactly the listener that setUpViews added.
     */
    private val mapLongClickListener = MapLongClickListener(this, 0)
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Function reference used by the base class to inflate the binding.
     */
    override fun getBindingInflater() = FragmentInfoHostBinding::inflate



    /**
     * mapView must be set first; every map call below uses safe calls, so a null mapView silently
     * skips registration.
     */
    override fun setUpViews() {
        mapView = binding.mapView
        mapView?.getMapboxMap()?.addOnMapLongClickListener(mapLongClickListener)

        // Fauna, flora and heritage open the species list of their type (1, 2 and 3); traffic only
        // unchecks the toggle group.
        binding.faunaButton.setOnClickListener(InfoModeClickListener(this, DEFAULT_INDEX))
        // Fauna and heritage use InfoModeClickListener with indexes 0 and 1; flora and traffic use
        // the Alt variant with the same two indexes.
        binding.floraButton.setOnClickListener(InfoModeAltClickListener(this, DEFAULT_INDEX))
        binding.heritageButton.setOnClickListener(InfoModeClickListener(this, 1))
        binding.trafficButton.setOnClickListener(InfoModeAltClickListener(this, 1))

        // Only Ready redraws; other states leave whatever is already on the map.
        viewModel.liveState.observe(viewLifecycleOwner) {
            when (it) {
                is Ready -> {
                    setCenterPolygonBasedOnSpecies(it.state)
                }

                else -> Unit
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The three launches below run side by side as children of this block's scope.
            FeatureFlags.repeatOnViewLifecycle(this@InfoFragment) {

                launch {
                    // collectLatest cancels unfinished work for an older list when a new one
                    // arrives. Annotations are cleared first, so a null list leaves an empty map
                    // with the camera unchanged.
                    viewModel.eventsAFlow.collectLatest { featureList ->
                        clearPolygonAnnotations()
                        clearViewAnnotations()
                        // Nothing is drawn here; fitCamera is called once per polygon feature in
                        // list order. The map result is discarded.
                        featureList?.map { feature ->
                            when (val geo = feature.geometry) {
                                is Geometry.Polygon -> {
                                    val polygon: Polygon =
                                        toGeoJsonPolygon(geo)
                                    fitCamera(polygon)
                                }

                                is Geometry.MultiPolygon -> {
                                    val polygon: MultiPolygon =
                                        toGeoJsonMultiPolygon(geo)
                                    fitCamera(polygon)
                                }

                                else -> Unit
                            }
                        }
                    }
                }
                launch {
                    // pair.first supplies the icon, name and selection action for the marker;
                    // pair.second holds the features to draw.
                    viewModel.eventsBFlow.collectLatest { pair ->
                        clearPolygonAnnotations()
                        clearViewAnnotations()

                        pair.second.map { feature ->

                            when (val geo = feature.geometry) {
                                is Geometry.Polygon -> {
                                    AppLogger.log("Draw Polygon")
                                    val featurePolygon = toGeoJsonPolygon(geo)
                                    // Green colors keep these shapes distinct from the blue park
                                    // shapes drawn for the Ready state.
                                    addPolygonAnnotation(featurePolygon, "#38761d", "#274e13")
                                    fitCamera(featurePolygon)

                                    // The marker sits at the center of the first ring, which is
                                    // the outer ring of a GeoJSON polygon.
                                    val firstPolygonPoint =
                                        featurePolygon.coordinates().first().centerPoint()
                                    // Each polygon feature gets its own marker. A missing icon or
                                    // path is passed as an empty string.
                                    showPictureMarker(
                                        firstPolygonPoint,
                                        pair.first.icon?.internalPath ?: "",
                                        pair.first.specie.name,
                                        SpecieSelectAction(
                                            this@InfoFragment,
                                            pair.first
                                        )
                                    )
                                }

                                is Geometry.MultiPolygon -> {
                                    AppLogger.log("Draw MultiPolygon")
                                    val featureMultiPolygon =
                                        toGeoJsonMultiPolygon(geo)
                                    // The manager is created once and reused. If mapView is null
                                    // it stays null, and the multipolygon is not drawn, although
                                    // the camera fit and marker below still run.
                                    polygonManager =
                                        polygonManager ?: mapView?.let { it.annotations }
                                            ?.createPolygonAnnotationManager()
                                    // The multipolygon is drawn once the style has been (re)loaded
                                    polygonManager?.let { pvManger ->
                                        mapView?.getMapboxMap()?.loadStyleUri(
                                            "mapbox://styles/mapbox/streets-v11",
                                            MultiPolygonStyleLoadedListener(
                                                featureMultiPolygon,
                                                pvManger,
                                                this@InfoFragment
                                            )
                                        )
                                    }

                                    // Runs right after the style load is requested, without
                                    // waiting for the listener to draw.
                                    fitCamera(featureMultiPolygon)

                                    // Only the outer ring of the first polygon is used, so a
                                    // multipolygon gets a single marker.
                                    val firstMultiPolygonPoint =
                                        featureMultiPolygon.coordinates().first().first().centerPoint()
                                    showPictureMarker(
                                        firstMultiPolygonPoint,
                                        pair.first.icon?.internalPath ?: "",
                                        pair.first.specie.name,
                                        SpecieSelectAltAction(
                                            this@InfoFragment,
                                            pair.first
                                        )
                                    )
                                }

                                else -> Unit
                            }
                        }
                    }
                }


                launch {
                    // Uses collect rather than collectLatest, so each event is handled in full; a
                    // null event does nothing.
                    viewModel.eventsCFlow.collect { openInfo ->
                        openInfo?.let { it ->
                            val title = it.specie.name
                            // The list is turned into an array so it can be stored with
                            // putParcelableArray.
                            val items = CommonUtils.toItemInformationList(title, openInfo.informations)
                                .toTypedArray()


                            val bundle = Bundle()
                            bundle.putString("title", title)
                            bundle.putParcelableArray("items", items as Array<Parcelable>)
                            // Navigates with the fragment's own controller, while openSpecieList
                            // uses the activity's navController.
                            findNavController().navigate(
                                R.id.action_action_parkinfo_to_item_information_fragment, bundle
                            )
                        }
                    }
                }
            }
        }




        (requireActivity() as MainActivity).navController.currentBackStackEntry?.savedStateHandle?.let {
            // LiveData from SavedStateHandle also delivers an already stored value when
            // observation starts. A previously returned id can therefore reach onSpecieSelected
            // again when the view is recreated.
            it.getLiveData<String>("specieId").observe(viewLifecycleOwner) { specieId ->
                viewModel.onSpecieSelected(specieId)
            }
        }



    }

    /**
     * The species type is passed to the dialog under the key "specieType".
     */
    internal fun openSpecieList(specieType: Int) {
        (requireActivity() as MainActivity).navController.navigate(
            R.id.action_parkinfo_to_specieListDialogFragment,
            Bundle().apply { putInt("specieType", specieType) })
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        // Removed before super.onDestroyView while mapView is still reachable, matching the
        // registration in setUpViews.
        mapView?.getMapboxMap()?.removeOnMapLongClickListener(mapLongClickListener)
        super.onDestroyView()


    }



    /**
     * The component cast throws if the app component does not implement InfoFragmentInjector.
     * Injection runs on attach, before any view setup.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.appComponent as InfoFragmentInjector).injectInfoFragment(this)
    }

    /**
     * Passes the fragment's arguments into the factory, so the view model is built from this
     * fragment's navigation arguments.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graphViewModelFactory(requireContext(), this, arguments)

    /**
     * Draws the park's features (its limits, then its accommodation areas) and fits the camera to
     * the first one, the park limits.
     */
    private fun setCenterPolygonBasedOnSpecies(features: List<GeometryFeature>) {
        // Every feature is drawn in the same blue. Each polygon of a multipolygon becomes its own
        // annotation.
        features.forEach { feature ->
            when (val geo = feature.geometry) {
                is Geometry.Polygon -> addPolygonAnnotation(toGeoJsonPolygon(geo), "#1565c0", "#0d47a1")
                is Geometry.MultiPolygon -> toGeoJsonMultiPolygon(geo).polygons().forEach {
                    addPolygonAnnotation(it, "#1565c0", "#0d47a1")
                }
                else -> Unit
            }
        }
        // An empty list leaves the camera unchanged; only the first feature's geometry decides the
        // fit.
        when (val first = features.firstOrNull()?.geometry) {
            is Geometry.Polygon -> fitCamera(toGeoJsonPolygon(first))
            is Geometry.MultiPolygon -> fitCamera(toGeoJsonMultiPolygon(first))
            else -> Unit
        }
    }
}
