/*
 * Checks under Robolectric that the app's layouts, drawables and navigation graphs load and fit
 * together, without running the real screens. One test inflates each listed layout through its
 * view binding, or by hand against a table of expected ids and view classes, and loads the
 * drawables set from code. The other two tests build a plain AppCompatActivity, give it content
 * holding NavHostFragments, and drive their NavControllers through bottom-tab selection, generated
 * actions and a tab listener. Both navigation tests call startActivity before inflating, so the
 * blank-screen fragment factory is installed first. They idle the main looper after each step so
 * fragment work has run before destinations are read.
 */
package com.melretia.sensa.rma

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.databinding.ConnectionBinding
import app.databinding.MainActivityBinding
import app.databinding.MapControlsBinding
import app.databinding.MessageLeftBinding
import app.databinding.MessageRightBinding
import app.databinding.PagerBinding
import app.databinding.PanelBinding
import app.databinding.ProtectAlertBinding
import app.databinding.SosBinding
import app.databinding.TripMapBinding
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.textfield.TextInputLayout
import com.melretia.sensa.rma.databinding.ActivityQrcodeScanBinding
import com.melretia.sensa.rma.databinding.ActivitySplashBinding
import com.melretia.sensa.rma.databinding.DialogDecryptBinding
import com.melretia.sensa.rma.databinding.FragmentCreateAlertBinding
import com.melretia.sensa.rma.databinding.FragmentMyTripHostBinding
import com.melretia.sensa.rma.databinding.FragmentMyTripSummaryBinding
import com.melretia.sensa.rma.databinding.FragmentProfileHostBinding
import com.melretia.sensa.rma.databinding.FragmentProfileSettingBinding
import com.melretia.sensa.rma.databinding.FragmentProtectAlertDetailBinding
import com.melretia.sensa.rma.databinding.FragmentProtectCreateGeometryBinding
import com.melretia.sensa.rma.databinding.FragmentProtectHostBinding
import com.melretia.sensa.rma.databinding.FragmentTalveRelBinding
import com.melretia.sensa.rma.databinding.ListItemSpecieBinding
import com.melretia.sensa.rma.databinding.ListItemTrackerDebugBinding
import com.melretia.sensa.rma.databinding.ViewMapMarkerBinding
import navigation.ShowAlertAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import protect.NavTabSelectionListener
import protect.OpenObservationAction
import protect.ProtectToSosDirections

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    /**
     * Wraps the application in AppTheme so that attributes the layouts and widgets take from the
     * theme resolve during inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    /**
     * Built from the themed wrapper, so every layout inflated below uses AppTheme.
     */
    private val inflater = LayoutInflater.from(context)
    /**
     * Used only as the parent argument of inflate(..., parent, false), which generates layout
     * params for each root without attaching it; nothing is added to it, so one instance serves
     * all layouts.
     */
    private val parent = FrameLayout(context)

    @Test
    fun everyLayoutInflatesWithTheViewsItsCodeReads() {
        // the bindings look their views up and cast them: a missing or mistyped view throws here
        ActivitySplashBinding.inflate(inflater)
        // Called with the inflater alone, these bindings inflate with no parent, so root layout
        // attributes are ignored; only the view lookups and casts are under test.
        ActivityQrcodeScanBinding.inflate(inflater)
        PanelBinding.inflate(inflater)
        DialogDecryptBinding.inflate(inflater, parent, false)
        // This binding is handed a view the test inflated itself from
        // fragment_protect_alert_create, so its lookups and casts run against that layout's views.
        FragmentCreateAlertBinding.bind(inflater.inflate(R.layout.fragment_protect_alert_create, parent, false))
        FragmentProfileHostBinding.inflate(inflater, parent, false)
        FragmentProfileSettingBinding.inflate(inflater, parent, false)
        ConnectionBinding.inflate(inflater, parent, false)
        FragmentTalveRelBinding.inflate(inflater, parent, false)
        FragmentMyTripSummaryBinding.inflate(inflater, parent, false)
        // bind runs the same lookup and cast checks on a view inflated here from
        // fragment_fullscreen_picture_pager.
        PagerBinding.bind(inflater.inflate(R.layout.fragment_fullscreen_picture_pager, parent, false))
        // These two bindings are given a null parent, so the inflated root is attached nowhere.
        ProtectAlertBinding.inflate(inflater, null)
        SosBinding.inflate(inflater, null)
        MessageLeftBinding.inflate(inflater, parent, false)
        MessageRightBinding.inflate(inflater, parent, false)
        ListItemSpecieBinding.inflate(inflater, parent, false)
        ListItemTrackerDebugBinding.inflate(inflater, parent, false)
        ViewMapMarkerBinding.inflate(inflater, parent, false)
        // the map screens hold the Mapbox stand-in's MapView
        MapControlsBinding.inflate(inflater, parent, false)
        TripMapBinding.inflate(inflater, parent, false)
        FragmentProtectAlertDetailBinding.inflate(inflater, parent, false)
        FragmentProtectCreateGeometryBinding.inflate(inflater, parent, false)

        // the layouts the screens bind by hand: root first, then the views they look up
        val byHand = mapOf(
            R.layout.activity_login to listOf(
                View.NO_ID to ConstraintLayout::class.java, R.id.btLogin to AppCompatButton::class.java,
                R.id.btLoginWithQrCode to AppCompatButton::class.java, R.id.etEmail to AppCompatEditText::class.java,
                R.id.etEmailLayout to TextInputLayout::class.java, R.id.etPassword to AppCompatEditText::class.java,
                R.id.etPasswordLayout to TextInputLayout::class.java, R.id.imageView to ImageView::class.java,
                R.id.logoGuideline to Guideline::class.java, R.id.tvLoginOr to TextView::class.java,
            ),
            R.layout.fragment_protect_ecosystem to listOf(
                View.NO_ID to LinearLayout::class.java, R.id.etObservationDescription to EditText::class.java,
                R.id.ivCancelObservation to ImageView::class.java, R.id.ivSendObservation to ImageView::class.java,
                R.id.ivTakePicture to ImageView::class.java, R.id.pictureContainer to LinearLayout::class.java,
                R.id.rvSavedObservation to RecyclerView::class.java, R.id.sendBar to LinearLayout::class.java,
                R.id.spCategory to TextView::class.java, R.id.spQuantity to TextView::class.java,
            ),
            R.layout.dialog_full_screen to listOf(
                View.NO_ID to ConstraintLayout::class.java, R.id.ivFullScreen to PhotoView::class.java,
            ),
            R.layout.fragment_conversation_list to listOf(
                View.NO_ID to FrameLayout::class.java, R.id.rvConversations to RecyclerView::class.java,
            ),
            R.layout.fragment_info_specie_selector to listOf(
                View.NO_ID to FrameLayout::class.java, R.id.rvSpecies to RecyclerView::class.java,
                R.id.tvEmpty to TextView::class.java,
            ),
            R.layout.fragment_item_information_pager to listOf(
                View.NO_ID to ConstraintLayout::class.java, R.id.viewPager to ViewPager::class.java,
                R.id.viewPagerIndicatorContainer to LinearLayout::class.java,
            ),
            R.layout.fragment_my_trip_detail to listOf(
                View.NO_ID to ConstraintLayout::class.java, R.id.tripContainer to LinearLayout::class.java,
            ),
            R.layout.fragment_qrcode to listOf(
                View.NO_ID to ConstraintLayout::class.java, R.id.btScanQrCode to Button::class.java,
                R.id.ivQrCode to ImageView::class.java,
            ),
            R.layout.list_item_alert to listOf(
                View.NO_ID to CardView::class.java, R.id.ivAlertIcon to ImageView::class.java,
                R.id.tvAlertDate to TextView::class.java, R.id.tvAlertSolved to TextView::class.java,
                R.id.tvAlertTitle to TextView::class.java,
            ),
            R.layout.list_item_message_debug to listOf(
                View.NO_ID to CardView::class.java, R.id.guideline to Guideline::class.java,
                R.id.tvMessageDate to TextView::class.java, R.id.tvMessageMetadata to TextView::class.java,
                R.id.tvMessageStatus to TextView::class.java, R.id.tvMessageType to TextView::class.java,
            ),
            R.layout.list_item_trip to listOf(
                View.NO_ID to ConstraintLayout::class.java, R.id.tvTripId to TextView::class.java,
                R.id.tvTripName to TextView::class.java,
            ),
            R.layout.my_trip_day_detail_layout to listOf(
                View.NO_ID to LinearLayout::class.java, R.id.ll_service_container to LinearLayout::class.java,
                R.id.tv_service_locality to TextView::class.java, R.id.tv_service_date to TextView::class.java,
                R.id.ic_service_location to ImageView::class.java,
            ),
            R.layout.my_trip_day_detail_service_layout to listOf(
                View.NO_ID to ConstraintLayout::class.java, R.id.iv_service_picture to ImageView::class.java,
                R.id.tv_service_name to TextView::class.java, R.id.tv_start_hour to TextView::class.java,
                R.id.tv_end_hour to TextView::class.java,
            ),
            R.layout.my_trip_summary_step_layout to listOf(
                View.NO_ID to LinearLayout::class.java, R.id.excursion_container to LinearLayout::class.java,
                R.id.tv_step_name to TextView::class.java, R.id.iv_step_picture to ImageView::class.java,
                R.id.tv_region_name to TextView::class.java, R.id.tv_step_number to TextView::class.java,
            ),
            R.layout.my_trip_summary_service_layout to listOf(
                View.NO_ID to ConstraintLayout::class.java, R.id.tv_service_name to TextView::class.java,
            ),
            R.layout.my_trip_summary_excursion_layout to listOf(
                View.NO_ID to LinearLayout::class.java, R.id.tv_excursion_name to TextView::class.java,
                R.id.iv_excursion_picture to ImageView::class.java, R.id.service_container to LinearLayout::class.java,
            ),
        )
        // Inflates each layout once and checks every listed view against that single root.
        for ((layout, views) in byHand) {
            val root = inflater.inflate(layout, parent, false)
            for ((id, type) in views) {
                // Builds the label for failure messages from resource entry names, e.g.
                // "activity_login root" for NO_ID or "activity_login/btLogin" for an id.
                val name = context.resources.getResourceEntryName(layout) +
                    if (id == View.NO_ID) " root" else "/" + context.resources.getResourceEntryName(id)
                // NO_ID selects the root; any other id is searched in the root's subtree, and a
                // null result becomes an AssertionError naming the missing view instead of a later
                // NullPointerException.
                val view = (if (id == View.NO_ID) root else root.findViewById<View>(id))
                    ?: throw AssertionError("$name is missing")
                // isInstance accepts the expected class or any subclass of it; a mismatch reports
                // the class actually inflated.
                assertTrue("$name is a ${view.javaClass.name}", type.isInstance(view))
            }
        }

        // the drawables the code sets itself
        for (drawable in listOf(R.drawable.sat, R.drawable.sat_connected, R.drawable.background_item_counter,
            R.drawable.dot_viewpager_indicator, R.drawable.ic_send, R.drawable.ic_close, R.drawable.red_marker)) {
            // A drawable id that cannot be loaded makes getDrawable throw or return null, and
            // either outcome fails the test.
            assertNotNull(AppCompatResources.getDrawable(context, drawable))
        }
    }

    /**
     * Checks the main graph: the bottom navigation starts on action_mytrip, its Protect item opens
     * ProtectFragment, and the Protect actions reach the SOS, map, observation chat and alert
     * detail destinations, passing arguments where given.
     */
    @Test
    fun bottomTabsAndProtectActionsOpenTheirScreens() {
        // Creates the activity first so BlankScreens is the fragment factory by the time
        // MainActivityBinding inflates its nav host.
        val activity = startActivity()
        val binding = MainActivityBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        // Runs pending fragment transactions so the NavHostFragment exists and has set its graph
        // before navController looks it up.
        idle()
        val navController = navController(activity, R.id.nav_host_container)
        // setupWithNavController navigates to the destination whose id equals the selected menu
        // item's id, which is why the assertions compare destination ids with menu ids such as
        // R.id.action_protect.
        binding.navigation.setupWithNavController(navController)
        assertEquals(R.id.action_mytrip, navController.currentDestination!!.id)

        // Setting selectedItemId fires the selection listener installed above, as a tap on the
        // Protect item would.
        binding.navigation.selectedItemId = R.id.action_protect
        idle()
        assertScreen(navController, "com.melretia.sensa.ui.protect.ProtectFragment")

        // The generated directions carry the argument, which is read back from the new back stack
        // entry under the key conversationEid.
        navController.navigate(ProtectToSosDirections("conversation-1"))
        assertScreen(navController, "com.melretia.sensa.ui.protect.sos.SosFragment")
        assertEquals("conversation-1", navController.currentBackStackEntry!!.arguments!!.getString("conversationEid"))
        // A plain action id, resolved through the current SOS destination and the graphs that
        // contain it.
        navController.navigate(R.id.action_sos_fragment_to_protect_map_fragment)
        assertScreen(navController, "com.melretia.sensa.ui.protect.ProtectMapFragment")

        // Pops back to the Protect destination without removing it, so each following action is
        // launched from Protect and not from the map screen.
        navController.popBackStack(R.id.action_protect, false)
        navController.navigate(OpenObservationAction(7))
        assertScreen(navController, "com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment")
        navController.popBackStack(R.id.action_protect, false)
        navController.navigate(ShowAlertAction(3))
        assertScreen(navController, "com.melretia.sensa.ui.protect.alert.detail.AlertDetailFragment")
    }

    /**
     * Checks the two nested graphs: the My Trip host opens on summary_fragment and the Protect
     * host on sos_conversation_list_fragment, and selecting Protect tabs through
     * NavTabSelectionListener moves that graph between ecosystem_fragment and alert_fragment.
     */
    @Test
    fun tabHostsStartOnTheirFirstTabAndProtectTabsSwitch() {
        val activity = startActivity()
        // Both hosts are inflated without a parent and placed in one LinearLayout with fixed 100
        // by 100 params, so both NavHostFragments are created in the same activity and found by
        // their own container ids.
        val myTrip = FragmentMyTripHostBinding.inflate(activity.layoutInflater, null, false)
        val protect = FragmentProtectHostBinding.inflate(activity.layoutInflater, null, false)
        activity.setContentView(LinearLayout(activity).apply {
            addView(myTrip.root, LinearLayout.LayoutParams(100, 100))
            addView(protect.root, LinearLayout.LayoutParams(100, 100))
        })
        idle()
        assertEquals(R.id.summary_fragment, navController(activity, R.id.mytrip_host_container).currentDestination!!.id)

        val protectNav = navController(activity, R.id.protect_host_container)
        assertEquals(R.id.sos_conversation_list_fragment, protectNav.currentDestination!!.id)
        // The test attaches the listener itself, giving it the Protect NavController and
        // single-top NavOptions.
        protect.tabLayout.addOnTabSelectedListener(
            NavTabSelectionListener(protectNav, NavOptions.Builder().setLaunchSingleTop(true).build())
        )
        // Tab positions are zero-based: position 2 is expected to lead to ecosystem_fragment and
        // position 1 to alert_fragment, each checked after idling the looper.
        protect.tabLayout.getTabAt(2)!!.select()
        idle()
        assertEquals(R.id.ecosystem_fragment, protectNav.currentDestination!!.id)
        protect.tabLayout.getTabAt(1)!!.select()
        idle()
        assertEquals(R.id.alert_fragment, protectNav.currentDestination!!.id)
    }

    /** The graphs are checked here, not the screens: each screen opens as a blank fragment. */
    private class BlankScreens : FragmentFactory() {
        /**
         * Any class name starting with com.melretia. yields an empty Fragment, so app screens run
         * none of their own code, while library fragments such as NavHostFragment go through the
         * default factory and work normally.
         */
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            if (className.startsWith("com.melretia.")) Fragment() else super.instantiate(classLoader, className)
    }

    /**
     * Changes made through controller.get() reach the activity before setup() takes it through
     * creation and resume, so the theme and the factory are in place before any fragment is
     * inflated.
     */
    private fun startActivity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_NoActionBar)
        controller.get().supportFragmentManager.fragmentFactory = BlankScreens()
        return controller.setup().get()
    }

    /**
     * Finds the host by its container id; the cast throws if that container holds anything other
     * than a NavHostFragment.
     */
    private fun navController(activity: AppCompatActivity, host: Int): NavController =
        (activity.supportFragmentManager.findFragmentById(host) as NavHostFragment).navController

    /**
     * Compares the destination's class name rather than the shown fragment, because BlankScreens
     * replaces every app screen with a plain Fragment.
     */
    private fun assertScreen(navController: NavController, className: String) {
        idle()
        assertEquals(className, (navController.currentDestination as FragmentNavigator.Destination).className)
    }

    /**
     * Runs every task queued on Robolectric's main looper, so navigation and fragment work finish
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
