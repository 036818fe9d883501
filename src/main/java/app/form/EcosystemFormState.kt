package app.form

import observation.model.ObservationPhoto

/**
 * The ecosystem observation being filled in: its category, the quantity seen (-1 until chosen),
 * the description and the paths of its photos. The observation is saved under the other names:
 * the category as [photo], the quantity as [priority] and the photo paths as [pictures].
 */
class EcosystemFormState(var category: ObservationPhoto) {
    var quantity: Int = -1
    var description: String? = null
    val photoPaths: MutableList<String> = mutableListOf()

    val photo: ObservationPhoto get() = category
    val priority: Int get() = quantity
    val pictures: List<String> get() = photoPaths
}
