package listeners;

import uk.rock7.connect.enums.R7ActivationDesistStatus;
import uk.rock7.connect.enums.R7ActivationError;

/**
 * Hears the activation of the app on the tracker.
 */
public interface ActivationListener {
    void onActivated(String activationCode, String note);

    void onActivationError(R7ActivationError error);

    void onActivationDesisted(R7ActivationDesistStatus status);

    void onActivationStatus(String text);
}
