/*
 * Checked exception that carries a non-empty message and an integer code. The constructor that
 * takes a cause always sets the code to 13.
 */
package app.exception;

import com.google.android.gms.common.internal.Preconditions;

public final class AppException extends Exception {

    public final int code;

    public AppException(String message, int code) {
        super(requireMessage(message));
        this.code = code;
    }

    public AppException(String message, Exception cause) {
        super(requireMessage(message), cause);
        this.code = 13;
    }

    // Validates the message before it is handed to the superclass constructor.
    private static String requireMessage(String message) {
        // An empty message is rejected here with an exception, so neither constructor can build an
        // AppException without text.
        Preconditions.checkNotEmpty(message, "Provided message must not be empty.");
        return message;
    }
}
