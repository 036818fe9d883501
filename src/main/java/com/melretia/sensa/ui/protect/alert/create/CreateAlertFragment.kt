/*
 * Runs the screen for creating an alert: it inflates the form, keeps a view binding while the view
 * exists, and hands each button to a listener object that gets a reference to this fragment. Once
 * the view exists, onViewCreated registers the area result listener and starts two coroutines in
 * the view's lifecycle scope: one runs observeUiState and the other runs the view-created
 * collector. The dialog helpers suspend the caller until the user closes a dialog. Their results
 * come back to the coroutine that opened them. The binding is only non-null between onCreateView
 * and onDestroyView, and onViewCreated depends on that with binding!!.
 */
package com.melretia.sensa.ui.protect.alert.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melretia.sensa.rma.databinding.FragmentCreateAlertBinding
import alert.form.AddChoiceClickListener
import alert.form.AlertFormFragment
import alert.form.AreaResultListener
import alert.form.ClearSelectionListener
import alert.form.ConfirmSelectionListener
import alert.form.CreateAlertActionListener
import alert.form.CreateAlertMenuListener
import alert.form.CreateAlertViewCreatedCollector
import alert.form.MultiChoiceToggleListener
import alert.form.observeUiState
import alert.form.SelectAlertTypeDialog
import alert.form.SelectStaffsDialog
import alert.form.SelectVisitorsDialog
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.rma.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger

class CreateAlertFragment : AlertFormFragment() {

    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * Suspends until the dialog ends and returns a set of item indices. The same selectedItems
         * set is shared by the choice listener and the OK listener, so OK sees every change made
         * while the dialog was open.
         */
        suspend fun showChoiceDialog(
            fragment: CreateAlertFragment,
            title: String,
            items: ArrayList<String>,
            multiChoice: Boolean,
        ): Set<Int> = suspendCancellableCoroutine { continuation ->
            val selectedItems = mutableSetOf<Int>()
            AlertDialog.Builder(fragment.requireContext()).apply {
                setTitle(title)
                // Back presses and outside taps do not close the dialog, so only the two buttons
                // can end it, and both of them receive the continuation.
                setCancelable(false)
                if (!multiChoice) {
                    // Item 0 is shown checked, so selectedItems starts with it and then changes
                    // through the click listener.
                    selectedItems.add(DEFAULT_INDEX)
                    setSingleChoiceItems(
                        items.toTypedArray(),
                        DEFAULT_INDEX,
                        AddChoiceClickListener(selectedIds = selectedItems)
                    )
                } else {
                    // In multi-choice mode every item starts unchecked, so the set starts empty
                    // and only changes through toggles.
                    setMultiChoiceItems(
                        items.toTypedArray(),
                        items.map { false }.toBooleanArray(),
                        MultiChoiceToggleListener(selectedIds = selectedItems)
                    )
                }
                setPositiveButton(
                    fragment.getString(R.string.ok),
                    ConfirmSelectionListener(continuation, selectedItems)
                )
                // The dismiss listener gets only the continuation, not the set, so choices made
                // before dismissing are not passed to it.
                setNegativeButton(
                    fragment.getString(R.string.dismiss),
                    ClearSelectionListener(continuation)
                )
            }.show()
        }
    }

    /**
     * The view model is created lazily on first access and scoped to this fragment, so it outlives
     * view recreation.
     */
    val viewModel: CreateAlertViewModel by viewModels()

    /** The choice dialog over this form (see the companion's showChoiceDialog). */
    suspend fun showChoiceDialog(title: String, items: List<String>, multiChoice: Boolean): Set<Int> =
        showChoiceDialog(this, title, ArrayList(items), multiChoice)

    suspend fun selectAlertTypeDialog() = SelectAlertTypeDialog(this).invokeSuspend()

    suspend fun selectStaffsDialog() = SelectStaffsDialog(this).invokeSuspend()

    suspend fun selectVisitorsDialog() = SelectVisitorsDialog(this).invokeSuspend()

    internal val selectedPoints = arrayListOf<Geometry.Point>()

    /**
     * This is held only while the view exists and is cleared in onDestroyView, so it does not keep
     * a destroyed view tree alive. Code that runs after that point sees null here.
     */
    internal var binding: FragmentCreateAlertBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.log("onCreateView")
        val view = inflater.inflate(
            R.layout.fragment_protect_alert_create,
            container,
            false
        )
        binding = FragmentCreateAlertBinding.bind(view)
        return binding?.root
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        AppLogger.log("onViewCreated")
        // The listener is registered with this fragment as its lifecycle owner, so results for
        // "requestArea" are delivered to it only while the fragment is at least started.
        parentFragmentManager.setFragmentResultListener("requestArea", this, AreaResultListener(this))
        // Both coroutines use the view's lifecycle scope, so they are cancelled when the view is
        // destroyed, at the same point that the binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch { observeUiState() }
        viewLifecycleOwner.lifecycleScope.launch { CreateAlertViewCreatedCollector(this@CreateAlertFragment).invokeSuspend() }
        with(binding!!) {
            // The integer selects the action within the shared listener class. Menu listeners use
            // 0 for alert type, 1 for staff recipients and 2 for area. Action listeners use 0 for
            // visitors, 1 for clear and 2 for send.
            btAlertRecipientStaff.setOnClickListener(CreateAlertMenuListener(this@CreateAlertFragment, 1))
            btCreateArea.setOnClickListener(CreateAlertMenuListener(this@CreateAlertFragment, 2))
            btAlertRecipientVisitor.setOnClickListener(CreateAlertActionListener(this@CreateAlertFragment, 0))
            btClearAlert.setOnClickListener(CreateAlertActionListener(this@CreateAlertFragment, 1))
            btAlertType.setOnClickListener(CreateAlertMenuListener(this@CreateAlertFragment, 0))
            btSendAlert.setOnClickListener(CreateAlertActionListener(this@CreateAlertFragment, 2))
        }
    }
}
