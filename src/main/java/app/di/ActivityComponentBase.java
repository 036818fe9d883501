/*
 * Abstract type that gathers the activity-level contracts an activity component must meet:
 * injectors for the splash, main, scan, photo and web activities, Hilt's view-model factory and
 * fragment-builder entry points, and the ActivityComponent marker; ActivityComponentImpl supplies
 * the bodies.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponent;

import photo.PhotoActivityInjector;

import scan.ScanActivityInjector;

import screens.MainActivityInjector;
import screens.SplashScreenActivityInjector;

import web.WebActivityInjector;

public abstract class ActivityComponentBase implements SplashScreenActivityInjector, MainActivityInjector,
        ScanActivityInjector, PhotoActivityInjector, WebActivityInjector, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, ActivityComponent {}
