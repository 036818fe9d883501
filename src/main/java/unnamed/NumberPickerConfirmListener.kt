package unnamed

import android.content.DialogInterface
import android.widget.NumberPicker
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment

/**
 * The "Set" button of the ecosystem form's quantity dialog: the picked number becomes the
 * observation's quantity and the form shows it.
 */
class NumberPickerConfirmListener(
    private val picker: NumberPicker,
    private val fragment: EcosystemFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewModel.observationForm.quantity = picker.value
        fragment.updateForm()
    }
}
