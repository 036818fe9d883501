/*
 * Handles a click on the info screen by opening a specie list on the fragment, then clearing the
 * checked state of its toggle group.
 */
package app.species

import android.view.View
import com.melretia.sensa.ui.info.InfoFragment

// kind selects which specie list the button opens
class InfoModeClickListener(private val fragment: InfoFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 opens list 1, and every other value falls through to list 3.
        when (kind) {
            0 -> {
                with(fragment) {
                    openSpecieList(1)
                    binding.toggleGroup.clearChecked()
                }
            }

            else -> {
                with(fragment) {
                    openSpecieList(3)
                    binding.toggleGroup.clearChecked()
                }
            }
        }
    }
}
