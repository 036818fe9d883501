/*
 * Loads each image's internal path with Glide into the view cached under that image's id.
 */
package app.ui.observers

import com.bumptech.glide.Glide
import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import app.park.model.Image

fun DetailFragment.showImages(images: List<Image>) {
        images.forEach { image ->
            val view = cache?.get(image.imageId) ?: return@forEach

            image.internalPath?.let { path ->
                Glide.with(this).load(path).into(view)
            }
        }
}
