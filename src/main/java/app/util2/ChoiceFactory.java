package app.util2;

import android.content.Context;

import app.text.TextRecord;

/**
 * Adds one choice of a device setting and gives the text of the next, for the caller to add:
 * DeviceSettingsBuilder builds its choices in such pairs.
 */
public final class ChoiceFactory {
    private ChoiceFactory() {
    }

    public static CharSequence createChoice(Context context, int text, TextRecord record, int key, int nextText) {
        record.addEntry(key, context.getText(text));
        return context.getText(nextText);
    }
}
