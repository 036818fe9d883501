package main

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat

/**
 * The action of MainActivity's permission rationale snackbar. Kind 0: ask for the fine location
 * permission with request code 34, which onRequestPermissionsResult answers.
 */
class RationaleActionListener(
    private val activity: Activity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_REQUEST_CODE,
            )
        }
    }

    companion object {
        const val LOCATION_REQUEST_CODE = 34
    }
}
