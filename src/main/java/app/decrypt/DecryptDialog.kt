/*
 * Shows a full-width, centered dialog that asks for a password to decrypt QR content passed in
 * through its arguments. onCreateView builds the binding by hand, onViewCreated wires the buttons,
 * and the decryptContent extension runs its work in uiScope. Results and dismissals go to the host
 * activity only if it implements DecryptListener. The job behind uiScope is cancelled in
 * onDestroy, which stops any decryption still running.
 */
package app.decrypt

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.melretia.sensa.rma.databinding.DialogDecryptBinding
import util.ViewBindingHelper
import app.mapbox.tiles.FeatureFlags
import com.melretia.sensa.rma.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

class DecryptDialog : DialogFragment() {

    /**
     * Parent of every coroutine started in uiScope, so cancelling it cancels them all.
     */
    private val job = FeatureFlags.newJob()
    /**
     * Main.immediate runs resumed UI code at once when already on the main thread; lazy, so the
     * scope is built on first use.
     */
    internal val uiScope = lazy { CoroutineScope(Dispatchers.Main.immediate + job) }

    /**
     * Missing arguments or a missing "content" key give an empty string rather than null.
     */
    internal val content = lazy { arguments?.getString("content") ?: "" }

    /**
     * Set only in onCreateView and read with !! afterwards, so it must not be used before the view
     * exists.
     */
    internal var binding: DialogDecryptBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_decrypt, container, false)

        // Remember the id being looked up so a missing view can be reported by name
        var missingId = R.id.btDecrypt
        // Views are looked up in order; the first one not found leaves its id in missingId and
        // falls through to the throw below.
        val btDecrypt = ViewBindingHelper.findChildViewById(view, R.id.btDecrypt) as Button?
        if (btDecrypt != null) {
            missingId = R.id.btDismiss
            val btDismiss = ViewBindingHelper.findChildViewById(view, R.id.btDismiss) as Button?
            if (btDismiss != null) {
                missingId = R.id.etPassword
                val etPassword = ViewBindingHelper.findChildViewById(view, R.id.etPassword) as EditText?
                if (etPassword != null) {
                    missingId = R.id.tvPassword
                    // tvPassword has to exist but is not kept in the binding.
                    if (ViewBindingHelper.findChildViewById(view, R.id.tvPassword) as TextView? != null) {
                        missingId = R.id.tvWrongPassword
                        val tvWrongPassword =
                            ViewBindingHelper.findChildViewById(view, R.id.tvWrongPassword) as TextView?
                        if (tvWrongPassword != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            val root = view as ConstraintLayout
                            binding = DialogDecryptBinding(root, btDecrypt, btDismiss, etPassword, tvWrongPassword)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        job.cancel(null)
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()
        // Full width, with the height following the content.
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setTitle(R.string.info_qrcode_detected)

        binding!!.btDecrypt.setOnClickListener { decryptContent() }
        // The listener, if any, hears of the dismissal before the dialog closes.
        binding!!.btDismiss.setOnClickListener {
            (activity as? DecryptListener)?.onDismiss()
            dismiss()
        }
    }

    companion object {
        private const val TAG = "DecryptDialog"

        /**
         * Asks [activity]'s user for the password of a scanned QR code's [content]. While a dialog
         * is shown, another scan opens none.
         */
        fun qrCodeDialog(activity: FragmentActivity, content: String) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            // The content travels in the arguments under "content", the same key the dialog's lazy
            // content field reads back.
            DecryptDialog().apply { arguments = bundleOf("content" to content) }.show(fragmentManager, TAG)
        }
    }

    /**
     * The host activity implements this; onContentDecrypted gets the UTF-8 text and onDismiss is
     * called from the dismiss button.
     */
    interface DecryptListener {
        fun onContentDecrypted(content: String)
        fun onDismiss()
    }
}
