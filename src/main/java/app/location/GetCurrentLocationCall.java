/*
 * Acts as a two-argument call object whose arguments mean different things in each method. n0
 * reads them as a current-location request and an optional cancellation token, and onCanceled
 * reads them as a location client and a listener key. When the client has a given feature, n0 uses
 * the service's direct current-location call. Otherwise it registers a temporary updates listener
 * and forwards that task's completion to the caller's task source. When a token is present, it
 * also attaches a second instance of this class so that cancellation removes the listener.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import o5.h_2;

public final class GetCurrentLocationCall implements m4.n, h_2 {
    public final Object param1;
    public final Object param2;

    public GetCurrentLocationCall(Object first, Object second) {
        param1 = first;
        param2 = second;
    }

    @Override
    public final void n0(l4.a_2.e_2 client, Object result) throws RemoteException {
        com.google.android.gms.location.f currentRequest = (com.google.android.gms.location.f) param1;
        o5.a_2 cancellationToken = (o5.a_2) param2;
        LocationClientImpl locationClient = (LocationClientImpl) client;
        o5.k_2 taskSource = (o5.k_2) result;
        l4.a_2 api = LocationServicesApi.API;
        // Calling getClass on a null client throws a NullPointerException here, before any request
        // is sent.
        locationClient.getClass();
        // With the feature present, the service computes the location itself and returns a handle
        // that is later used for cancellation.
        if (locationClient.hasFeature(com.google.android.gms.location.v.a)) {
            LocationService service = (LocationService) locationClient.x();
            n4.k_2 cancelHandle = service.getCurrentLocation(currentRequest, new CurrentLocationCallback(taskSource));
            // A null token means nothing is attached for cancellation; otherwise the handle is
            // wrapped and added as a success listener on the token's task, using the executor
            // o5.l_2.a.
            if (cancellationToken != null) {
                unnamed.p cancelAction = new unnamed.p(cancelHandle, 9);
                o5.q_2 token = (o5.q_2) cancellationToken;
                o5.n successListener = new o5.n(cancelAction);
                m4.v executor = o5.l_2.a;
                token.a.addOnSuccessListener(executor, successListener);
            }
            return;
        }
        // Without the feature, a listener labelled GetCurrentLocation is wrapped in a holder on
        // DirectExecutor, and the holder's key later identifies which registration to remove.
        m4.h_2 holder = m4.i_2.a(new CurrentLocationListener(locationClient, taskSource), "GetCurrentLocation", DirectExecutor.INSTANCE);
        m4.h_2.a_2 key = holder.c;
        key.getClass();
        w2.t_2 listenerKey = new w2.t_2(holder, taskSource);
        o5.k_2 updatesSource = new o5.k_2<>();
        // The fallback request uses 0 for both update intervals and copies the remaining settings
        // from currentRequest. The two checks reject a duration of 0 or less, and a max update age
        // below 0 other than -1, before anything is registered.
        LocationRequest.a_2 builder = new LocationRequest.a_2(currentRequest.u, 0L);
        builder.c = 0L;
        long duration = currentRequest.v;
        n4.p.a("durationMillis must be greater than 0", duration > 0);
        builder.e = duration;
        builder.b(currentRequest.t);
        long maxUpdateAge = currentRequest.a;
        n4.p.a("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE", maxUpdateAge == -1 || maxUpdateAge >= 0);
        builder.i = maxUpdateAge;
        builder.m = currentRequest.w;
        builder.d(currentRequest.x);
        builder.h = true;
        builder.c(currentRequest.y);
        builder.n = currentRequest.z;
        LocationRequest locationRequest = builder.a();
        locationClient.requestLocationUpdates(listenerKey, locationRequest, updatesSource);
        // The registration task's completion is passed to the caller's taskSource through
        // TaskCompletionForwarder.
        updatesSource.a.addOnCompleteListener(new TaskCompletionForwarder(taskSource));
        if (cancellationToken != null) {
            // This class is reused with the client and listener key as its two arguments, so that
            // onCanceled can remove exactly this listener.
            GetCurrentLocationCall cancelCall = new GetCurrentLocationCall(locationClient, key);
            o5.q_2 token = (o5.q_2) cancellationToken;
            o5.n successListener = new o5.n(cancelCall);
            m4.v executor = o5.l_2.a;
            token.a.addOnSuccessListener(executor, successListener);
        }
    }

    @Override
    public final void onCanceled() {
        LocationClientImpl locationClient = (LocationClientImpl) param1;
        m4.h_2.a_2 key = (m4.h_2.a_2) param2;
        try {
            // A RemoteException from the removal is swallowed, and the removal task's own result
            // is never observed.
            locationClient.removeLocationUpdates(key, true, new o5.k_2<>());
        } catch (RemoteException e) {
        }
    }
}
