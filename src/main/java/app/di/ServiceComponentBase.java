/*
 * Abstract type for the activity-retained component, joining Hilt's ActivityRetainedComponent
 * marker with the entry points for the retained lifecycle and for building activity components;
 * ServiceComponentImpl implements it.
 */
package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceComponentBase implements ActivityRetainedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint, GeneratedComponent {}
