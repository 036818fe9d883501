/*
 * Wraps a Mapbox LocationEngineRequest built once from mutable RequestOptions, and compares and
 * hashes instances by that request.
 */
package app.location2;

import androidx.annotation.NonNull;

import com.mapbox.common.location.compat.LocationEngineRequest;

import java.util.Objects;

public final class EngineRequest {
    @NonNull
    public final LocationEngineRequest request;

    /**
     * The fields are read only when an EngineRequest is constructed, so changing them later does
     * not alter requests already built.
     */
    public static final class RequestOptions {
        public int priority = 0;
        public long fastestInterval = 0;
    }

    public EngineRequest(@NonNull RequestOptions options) {
        // The interval of 1000, displacement 0 and max wait 0 are fixed; only priority and fastest
        // interval come from options.
        this.request = new LocationEngineRequest.Builder(1000)
                .setPriority(options.priority)
                .setDisplacement(0.0F)
                .setMaxWaitTime(0)
                .setFastestInterval(options.fastestInterval)
                .build();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        EngineRequest that = (EngineRequest) obj;
        // Equality rests entirely on Objects.equals over the two wrapped requests.
        return Objects.equals(request, that.request);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(request);
    }
}
