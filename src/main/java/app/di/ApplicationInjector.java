/*
 * Contract the app-wide component meets so InjectableApplication.onCreate can inject the
 * application once.
 */
package app.di;

public interface ApplicationInjector {
    void injectApplication();
}
