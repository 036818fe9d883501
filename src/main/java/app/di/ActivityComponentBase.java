package app.di;

import factories.ViewModelFactories;

import generated.ComponentMarker;

import photo.PhotoActivityInjector;

import scan.ScanActivityInjector;

import screens.MainActivityInjector;
import screens.SplashScreenActivityInjector;

import web.WebActivityInjector;

public abstract class ActivityComponentBase implements SplashScreenActivityInjector, MainActivityInjector,
        ScanActivityInjector, PhotoActivityInjector, WebActivityInjector, ViewModelFactories.ActivityHook,
        dagger.hilt.android.internal.managers.f.a_2, ComponentMarker {}
