/*
 * Click listener whose mode picks the action: 0 opens the alert type picker and 1 the staff
 * picker, both as coroutines in the fragment's lifecycle scope; any other value navigates to the
 * geometry screen.
 */
package alert.form

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment
import kotlinx.coroutines.launch

class CreateAlertMenuListener(private val fragment: CreateAlertFragment,
                               private val mode: Int) : View.OnClickListener{

    override fun onClick(view: View?) {
        when(mode){

            0 ->{
                fragment.lifecycleScope.launch {
                    fragment.selectAlertTypeDialog()
                }
            }

            1 ->{
                fragment.lifecycleScope.launch {
                    fragment.selectStaffsDialog()
                }
            }

            else ->{
                // An empty bundle is sent, and the cast throws unless the host activity is
                // MainActivity.
                val bundle = Bundle()
                (fragment.requireActivity() as MainActivity).navController.navigate(R.id.action_alert_create_fragment_to_alert_create_geometry_fragment, bundle, null)
            }
        } }
}
