/*
 * Fragment result callback that copies the "area" double array from the bundle into the view
 * model's geometry, keeping all other form state.
 */
package alert.form

import android.os.Bundle
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment

class AreaResultListener(private val fragment: CreateAlertFragment) : (String, Bundle) -> Unit{
    override fun invoke(requestKey: String, bundle: Bundle) {
        // A missing array becomes empty geometry, which the form shows as its empty state.
        val doubles = bundle.getDoubleArray("area") ?: doubleArrayOf()
        fragment.viewModel.mutableUiState.value =
            fragment.viewModel.uiState.value.copy(
                geometry = doubles.asList()
            )
    } }
