package profile

import com.bumptech.glide.Glide
import com.melretia.sensa.ui.profile.ProfileFragment
import kotlinx.coroutines.flow.FlowCollector
import app.model.User
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Fills the profile fragment's views from each User the flow emits and ignores null emissions.
 */
class ProfileInfoCollector(private val fragment: ProfileFragment) : FlowCollector<User?> {
    override suspend fun emit(
        value: User?,
    ) {
        value?.let { me ->
            val profilePageBinding = fragment.binding!!
            profilePageBinding.apply {
                email.setText(me.email.orEmpty())
                // Null parts become empty strings, so firstName A, lastName B and semId 7 show as
                // "A B ( 7 )".
                name.setText(
                    StringBuilder().append(me.firstName.orEmpty()).append(" ")
                        .append(me.lastName.orEmpty()).append(" ")
                        .append("( " + me.semId.orEmpty() + " )")
                        .toString()
                )
                // The QR image skips both Glide caches, so it is loaded again on every emission;
                // with no path the avatar is left unchanged.
                me.qrCodePath?.let {
                    Glide.with(fragment.requireContext())
                        .asDrawable()
                        .load(it)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(profilePageBinding.avatar)
                }
            }
        }
    }
}
