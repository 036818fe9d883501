/*
 * Provides an implementation of the activity listener interface that adds no members of its own.
 */
package app.location;

public final class NoOpActivityListener implements com.google.android.gms.location.a_2 {
}
