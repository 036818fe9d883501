/*
 * Handles a click on an SOS list item by asking the view model to trigger an SOS for that user,
 * subject to flavor and loading-state checks.
 */
package app.sos

import android.widget.Toast
import logging.AppLogger
import app.model.ObservationUser
import com.melretia.sensa.rma.BuildConfig
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.protect.sos.SosFragment

/**
 * SOS项目读取点击处理器
 */
class SosItemReadClickHandler(
    private val fragment: SosFragment
) : (ObservationUser) -> Unit {

    /**
     * 执行点击处理操作
     * @param params 观察用户参数
     */
    override fun invoke(params: ObservationUser) {
        AppLogger.log("Click to read : ${params.eid}")
        // Outside the tma flavor, loadingState must also be true. In the tma flavor, only
        // rockstarId is checked.
        if (BuildConfig.FLAVOR != "tma") {
            if (this.fragment.viewModel.loadingState.value) {
                // Items with a null rockstarId are skipped silently, with no toast, in both
                // branches.
                if (params.rockstarId != null) {
                    this.fragment.viewModel.triggerSos(
                        params.iridiumId,
                        params.localId,
                        params.rockstarId!!
                    )
                }
            } else {
                // When loadingState is false, a short not-assigned toast is shown instead, even if
                // rockstarId is present.
                Toast.makeText(this.fragment.requireContext(), R.string.warning_not_assigned, Toast.LENGTH_SHORT).show()
            }
        } else if (params.rockstarId != null) {
            this.fragment.viewModel.triggerSos(
                params.iridiumId,
                params.localId,
                params.rockstarId!!
            )
        }
    }
}
