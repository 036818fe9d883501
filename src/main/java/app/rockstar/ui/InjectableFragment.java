/*
 * Base fragment that connects a fragment to a Hilt component. On attach it wraps the host context
 * and then asks the lazily built component to inject members into itself, cast to the concrete
 * connect fragment type. getContext and onGetLayoutInflater hand out that wrapped context, so
 * views and lookups see the component. ViewModel creation goes through Hilt's fragment factory.
 * The injected flag and the lock-guarded component manager keep repeated attach callbacks from
 * injecting twice or building two managers.
 */
package app.rockstar.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.context.Checks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a fully constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Read from the get-context fix flag; getContext uses it to decide whether to return the
     * wrapper once the host context is gone.
     */
    public boolean contextIsHilt;
    public final Object componentLock;
    /**
     * Both onAttach overloads can run for one attach, so this flag keeps injection to a single
     * time per instance.
     */
    public boolean injected;

    public InjectableFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.componentLock = new Object();
        this.injected = false;
    }

    public InjectableFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper from an earlier attach must belong to this same activity; a retained fragment
        // reattached elsewhere fails here instead of keeping the old bindings.
        Checks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        if (!this.injected) {
            // The flag is set before injecting, so a nested or second attach callback skips
            // injection.
            this.injected = true;
            ((FragmentInjector) this.generatedComponent()).injectFragment((RockstarConnectFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) this.generatedComponent()).injectFragment((RockstarConnectFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapped context, so views inflated by this fragment see
        // the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
             // The wrapper is only built once, so later host context changes are not picked up;
             // that is why onAttach(Activity) checks the activity.
             contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
             contextIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check avoids locking after creation, and the inner one
        // stops two threads from building separate managers.
        if (this.componentManager == null) {
            Object componentLock = this.componentLock;
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The platform default factory is passed to Hilt's fragment factory, which builds the
        // factory actually used.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Without a host context, the wrapper is only handed out when the context flag is set.
        if (super.getContext() == null && !this.contextIsHilt) {
            return null;
        }
        // After detach, with the flag set, this returns the wrapper built earlier instead of null.
        this.ensureContextWrapper();
        return this.contextWrapper;
    }
}
