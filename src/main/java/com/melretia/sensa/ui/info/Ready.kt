package com.melretia.sensa.ui.info

import com.melretia.sensa.data.remote.model.GeometryFeature

/** The park map's state once read: the features to draw (park limits, then accommodation areas). */
class Ready(val state: List<GeometryFeature>)
