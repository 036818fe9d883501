/*
 * Wraps a Mapbox LocationEngineResult, taking equality, hashing and text from the wrapped result.
 */
package app.location2;

import androidx.annotation.NonNull;

import com.mapbox.common.location.compat.LocationEngineResult;

import java.util.Objects;

public final class EngineResult {
    public final LocationEngineResult result;

    public EngineResult(@NonNull LocationEngineResult result) {
        this.result = result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        EngineResult that = (EngineResult) obj;
        // Two wrappers are equal exactly when Objects.equals holds for their results.
        return Objects.equals(result, that.result);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(result);
    }

    @NonNull
    @Override
    public final String toString() {
        // Prints the wrapped result's own text and adds nothing.
        return result.toString();
    }
}
