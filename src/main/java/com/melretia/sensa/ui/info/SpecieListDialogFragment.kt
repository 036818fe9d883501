/*
 * Shows a centred dialog with no title that lists the species of one type. The view is built by
 * hand from the layout, and the list starts with an empty adapter. SpecieListViewModel loads the
 * species for the type given in the arguments and publishes them as LiveData. Each new value
 * replaces the adapter and shows or hides the empty-list text.
 */
package com.melretia.sensa.ui.info

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ProtectAlertBinding
import app.park.model.SpecieWithIcon
import app.species.BaseDialogFragment
import app.species.SpecieAdapter
import app.species.SpecieClickHandler
import com.melretia.sensa.rma.R

class SpecieListDialogFragment : BaseDialogFragment() {

    private var _binding: ProtectAlertBinding? = null

    private val binding get() = _binding!!

    private val viewModel by viewModels<SpecieListViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.apply { requestFeature(Window.FEATURE_NO_TITLE) }

        val root = inflater.inflate(R.layout.fragment_info_specie_selector, container, false)
        // Each lookup first records its id in missingId, so when a view is absent the exception
        // below names the first one not found; rvSpecies is checked before tvEmpty.
        var missingId = R.id.rvSpecies
        val rvSpecies = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvSpecies)
        if (rvSpecies != null) {
            missingId = R.id.tvEmpty
            val tvEmpty = ViewBindings.findChildViewById<TextView>(root, R.id.tvEmpty)
            if (tvEmpty != null) {
                _binding = ProtectAlertBinding(root as FrameLayout, rvSpecies, tvEmpty, 0)
                return root
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        // The chain yields null only when there is no dialog or no window, so the also block sets
        // centre gravity only after the layout was applied.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )?.also {
            dialog?.window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let { activity ->
            (binding.list as RecyclerView).layoutManager = LinearLayoutManager(activity)
            (binding.list as RecyclerView).adapter =
                SpecieAdapter(arrayListOf(), SpecieClickHandler(this@SpecieListDialogFragment))
        }

        // getInt already returns 0 for a missing key, so DEFAULT_TYPE is used only when the
        // fragment has no arguments at all.
        val specieType = arguments?.getInt("specieType") ?: DEFAULT_TYPE
        viewModel.loadSpecies(specieType)
        // Loading starts before observing, but the result is posted later and LiveData hands its
        // latest value to a new observer, so the list is filled either way.
        viewModel.species.observe(viewLifecycleOwner, ::load)
    }

    /**
     * Replaces the adapter with one holding a copy of the list; the text view shows only for an
     * empty list, so zero species gives VISIBLE and one or more gives GONE.
     */
    private fun load(species: List<SpecieWithIcon>) {
        (binding.addButton as TextView).visibility = if (species.isEmpty()) View.VISIBLE else View.GONE
        (binding.list as RecyclerView).adapter =
            SpecieAdapter(ArrayList(species), SpecieClickHandler(this@SpecieListDialogFragment))
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
