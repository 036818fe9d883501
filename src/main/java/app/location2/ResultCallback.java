/*
 * Callback with one method for a successful result of type T and one for a failure carrying its
 * exception.
 */
package app.location2;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception exception);
}
