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
import maputils.repeatOnStarted
import maputils.toGeoJsonMultiPolygon
import maputils.toGeoJsonPolygon
import app.util2.CommonUtils

class InfoFragment : MapBaseFragment<FragmentInfoHostBinding>() {
    private val viewModel: InfoViewModel by viewModels()
    private val mapLongClickListener = MapLongClickListener(this)
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getBindingInflater() = FragmentInfoHostBinding::inflate



    override fun setUpViews() {
        mapView = binding.mapView
        mapView?.getMapboxMap()?.addOnMapLongClickListener(mapLongClickListener)

        // Fauna and heritage open the species list with type 0 and 1. Flora and traffic open item
        // information at index 0 and 1.
        binding.faunaButton.setOnClickListener { openSpecieList(DEFAULT_INDEX) }
        binding.floraButton.setOnClickListener { viewModel.openItemInformation(DEFAULT_INDEX) }
        binding.heritageButton.setOnClickListener { openSpecieList(1) }
        binding.trafficButton.setOnClickListener { viewModel.openItemInformation(1) }

        viewModel.liveState.observe(viewLifecycleOwner) {
            when (it) {
                is Ready -> {
                    setCenterPolygonBasedOnSpecies(it.state)
                }

                else -> Unit
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnStarted(this@InfoFragment){

                launch {
                    // collectLatest cancels an unfinished drawing pass when a newer list arrives.
                    // Annotations are cleared first, so a null list leaves the map empty.
                    viewModel.eventsAFlow.collectLatest { featureList ->
                        clearPolygonAnnotations()
                        clearViewAnnotations()
                        // map is used only for its side effects. Each feature refits the camera,
                        // so the last polygon in the list decides the final view.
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
                    viewModel.eventsBFlow.collectLatest { pair ->
                        clearPolygonAnnotations()
                        clearViewAnnotations()

                        // Every feature in the pair shares the same species (pair.first) for its
                        // marker label, image and tap action.
                        pair.second.map { feature ->

                            when (val geo = feature.geometry) {
                                is Geometry.Polygon -> {
                                    AppLogger.log("Draw Polygon")
                                    val featurePolygon = toGeoJsonPolygon(geo)
                                    addPolygonAnnotation(featurePolygon, "#38761d", "#274e13")
                                    fitCamera(featurePolygon)

                                    // The marker sits at the center of the first ring only.
                                    // first() throws if the polygon has no rings.
                                    val firstPolygonPoint =
                                        featurePolygon.coordinates().first().centerPoint()
                                    showPictureMarker(
                                        firstPolygonPoint,
                                        pair.first.image?.internalPath ?: "",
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
                                    // The annotation manager is created once and then reused by
                                    // later emissions.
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

                                    // The camera is fitted right away and does not wait for the
                                    // style to finish loading.
                                    fitCamera(featureMultiPolygon)

                                    val firstMultiPolygonPoint =
                                        featureMultiPolygon.coordinates().first().first().centerPoint()
                                    showPictureMarker(
                                        firstMultiPolygonPoint,
                                        pair.first.image?.internalPath ?: "",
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
                    // collect rather than collectLatest, so each open request finishes its
                    // navigation. Null events are ignored.
                    viewModel.eventsCFlow.collect { openInfo ->
                        openInfo?.let { it ->
                            val title = it.specie.name
                            val items = CommonUtils.toItemInformationList(title, openInfo.informations)
                                .toTypedArray()


                            val bundle = Bundle()
                            // The keys "title" and "items" must match what the item information
                            // destination reads.
                            bundle.putString("title", title)
                            bundle.putParcelableArray("items", items as Array<Parcelable>)
                            findNavController().navigate(
                                R.id.action_action_parkinfo_to_item_information_fragment, bundle
                            )
                        }
                    }
                }
            }
        }




        (requireActivity() as MainActivity).navController.currentBackStackEntry?.savedStateHandle?.let {
            // The specie id is read from this entry's saved state under "specieId". Whoever
            // returns the selection must write the same key.
            it.getLiveData<SpecieId>("specieId").observe(viewLifecycleOwner) { specieId ->
                viewModel.onSpecieSelected(specieId)
            }
        }



    }

    /**
     * The "specieType" key must match the argument the species list dialog reads.
     */
    private fun openSpecieList(specieType: Int) {
        (requireActivity() as MainActivity).navController.navigate(
            R.id.action_parkinfo_to_specieListDialogFragment,
            Bundle().apply { putInt("specieType", specieType) })
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        // The same listener instance added in setUpViews is removed here, before super tears the
        // view down.
        mapView?.getMapboxMap()?.removeOnMapLongClickListener(mapLongClickListener)
        super.onDestroyView()


    }



}
