package app.species

import android.view.View
import com.melretia.sensa.ui.info.InfoFragment

// kind 0 opens a specie list, any other kind only clears the toggle group
class InfoModeAltClickListener(private val fragment: InfoFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                with(fragment) {
                    openSpecieList(2)
                    binding.toggleGroup.clearChecked()
                }
            }

            else -> {
                with(fragment) {
                    // No list is opened for these kinds, but the toggle group is still unchecked,
                    // as in the kind 0 path.
                    binding.toggleGroup.clearChecked()
                }
            }
        }
    }
}
