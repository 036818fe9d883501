package app.di;

import base.BaseApplication;

import com.melretia.sensa.SensaApplication;

import dagger.hilt.android.internal.managers.d_2;
import dagger.hilt.android.internal.managers.e_2;

import generated.HiltInjectedComponent;

public abstract class InjectableApplication extends BaseApplication implements HiltInjectedComponent {
    public boolean injected = false;
    public final d_2 componentManager = new d_2(
            new e_2() {
            });

    @Override
    public final Object component() {
        return componentManager.c();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ApplicationInjector injector = (ApplicationInjector) component();
            // Fails fast if this is not the app's own application class
            SensaApplication application = (SensaApplication) this;
            injector.injectApplication();
        }
        super.onCreate();
    }
}
