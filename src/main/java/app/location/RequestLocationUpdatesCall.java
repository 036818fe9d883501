/*
 * Registers for location updates on a LocationClientImpl, with the behaviour chosen by the mode
 * given at construction. Mode 0 delegates to the client's requestLocationUpdates. Any other mode
 * does the work inline: it reuses or replaces the ListenerTransport stored under the listener key
 * in the client's listeners map. It then registers through either the newer or the legacy service
 * call, depending on a feature check.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import m4.h_2;

public final class RequestLocationUpdatesCall implements m4.n {
    public final int mode;
    public final ListenerSource param1;
    public final LocationRequest param2;

    public RequestLocationUpdatesCall(ListenerSource listenerSource, LocationRequest locationRequest, int mode) {
        this.mode = mode;
        param1 = listenerSource;
        param2 = locationRequest;
    }

    @Override
    public final void n0(l4.a_2.e_2 client, Object result) throws RemoteException {
        switch (mode) {
            case 0: {
                LocationClientImpl locationClient = (LocationClientImpl) client;
                o5.k_2 taskSource = (o5.k_2) result;
                l4.a_2 api = LocationServicesApi.API;
                locationClient.requestLocationUpdates(this.param1, this.param2, taskSource);
                break;
            }
            default: {
                ListenerSource listenerKey = this.param1;
                LocationRequest locationRequest = this.param2;
                LocationClientImpl locationClient = (LocationClientImpl) client;
                o5.k_2 taskSource = (o5.k_2) result;
                l4.a_2 api = LocationServicesApi.API;
                locationClient.getClass();
                // The key taken from the listener holder identifies this listener both in the
                // listeners map and in the service registration.
                h_2 holder = listenerKey.getListenerHolder();
                h_2.a_2 key = holder.c;
                key.getClass();
                boolean hasFeature = locationClient.hasFeature(com.google.android.gms.location.v.e);
                // The map lookup, any replacement and the service call all run under the map's
                // lock, so registrations for the same key cannot interleave.
                synchronized (locationClient.listeners) {
                    ListenerTransport previous = (ListenerTransport) locationClient.listeners.getOrDefault(key, null);
                    ListenerTransport transport;
                    // A new transport is created when none is stored or when the feature is
                    // present. Without the feature, the stored transport is kept and pointed at
                    // the new holder, and previous is cleared so that no old transport is passed
                    // on.
                    if (previous == null || hasFeature) {
                        transport = new ListenerTransport(listenerKey);
                        locationClient.listeners.put(key, transport);
                    } else {
                        previous.holderRef.c(holder);
                        transport = previous;
                        previous = null;
                    }
                    String keyId = key.a();
                    if (hasFeature) {
                        LocationService service = (LocationService) locationClient.x();
                        // The old transport, or null if there was none, and the current one are
                        // sent as the two binders, together with session id 1 and the key's id as
                        // the attribution tag.
                        ActivityUpdateRequest activityUpdateRequest = new ActivityUpdateRequest(1, previous, transport, null, null, keyId);
                        service.registerLocationUpdates(activityUpdateRequest, locationRequest, new StatusCallback(null, taskSource));
                    } else {
                        LocationService service = (LocationService) locationClient.x();
                        // The legacy path clears the tag on a copy of the request, wraps that copy
                        // with fromRequest, and gives the transport both to the update request and
                        // to the callback.
                        LocationRequest.a_2 builder = new LocationRequest.a_2(locationRequest);
                        builder.c(null);
                        LegacyLocationRequest legacyLocationRequest = LegacyLocationRequest.fromRequest(builder.a());
                        LegacyStatusCallback callback = new LegacyStatusCallback(taskSource, transport);
                        LocationUpdateRequest updateRequest = new LocationUpdateRequest(1, legacyLocationRequest, transport, null, null, callback, keyId);
                        service.registerLegacyLocationUpdates(updateRequest);
                    }
                }
                break;
            }
        }
    }
}
