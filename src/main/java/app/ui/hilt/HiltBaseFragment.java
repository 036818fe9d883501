/*
 * Wires Hilt into a fragment. On attach it builds a context wrapper once, then injects itself
 * through the app component cast to FragmentInjector, casting itself to QrCodeFragment, so any
 * other subclass fails that cast on attach. getContext and the layout inflater hand out the
 * wrapper instead of the host context. The default view model factory comes from the app graph.
 */
package app.ui.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.melretia.sensa.ui.profile.qrcode.QrCodeFragment;

import app.context.Checks;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import app.di.InjectedActivityKt;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Hilt context wrapper returned by {@link #getContext()}; created lazily.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Read from the FragmentGetContextFix flag when the wrapper is first made; when true,
     * getContext keeps returning the wrapper after the host context is gone.
     */
    public boolean usesHostContext;

    /**
     * Volatile so the double-checked lock in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Both onAttach overloads test and set this, so injection runs at most once per instance even
     * if both overloads are called.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper kept from an earlier attach must belong to the same activity; otherwise the
        // check is given false with this message.
        Checks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! "
                            + "Hilt Fragments should not be retained.");

        // Runs after super.onAttach because the wrapper is built from super.getContext().
        initializeComponentContext();

        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((QrCodeFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((QrCodeFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

        // Views inflated from the returned inflater see the Hilt wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    
    /**
     * Creates the context wrapper around the host context once.
     */
    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper =
                    (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesHostContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the app's object graph; the manager created on first use is never used.
     *
     * @return the app's AppComponent.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return InjectedActivityKt.getAppComponent(super.getContext());
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return InjectedActivityKt.graphViewModelFactory(requireContext(), this, getArguments());
    }
    
    @Override
    public final Context getContext() {
    	/* Without a host context there is no wrapper, unless the flag allows one */
        if (super.getContext() == null && !usesHostContext) {
            return null;
        } else {
            // Once a wrapper exists and usesHostContext is true, this branch returns that same
            // wrapper even when the host context is null, because initializeComponentContext only
            // builds one when it is missing.
            initializeComponentContext();
            return contextWrapper;
        }
    }

    public HiltBaseFragment() {
    }

    /**
     * Constructor with a content layout.
     */
    public HiltBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

}
