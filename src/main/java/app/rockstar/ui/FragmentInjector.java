/*
 * Contract for injecting dependencies into the connect fragment, called by the base fragment when
 * it attaches.
 */
package app.rockstar.ui;

import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment;

public interface FragmentInjector {
    void injectFragment(RockstarConnectFragment fragment);
}
