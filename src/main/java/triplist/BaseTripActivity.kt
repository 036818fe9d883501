package triplist

import app.di.InjectedActivity
import com.melretia.sensa.ui.triplist.TripListActivity

/**
 * Base of TripListActivity: calls its injector before onCreate; TripListViewModel comes from
 * InjectedActivity's factory over ViewModelComponent.
 */
abstract class BaseTripActivity : InjectedActivity() {
    override fun inject() = (appComponent as TripListFragmentInjector).injectTripListActivity(this as TripListActivity)
}
