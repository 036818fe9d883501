/*
 * Holds a text with a type, subtype and UUID plus numbered entries. addEntry appends the key to
 * keys and stores the entry in entries, so keys keeps insertion order and can repeat a key, while
 * entries keeps only the last text stored for that key.
 */
package app.text;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

/**
 * A text with numbered entries, keeping the order in which they were added.
 */
public final class TextRecord {
    public final int type;
    public final int subtype;
    public final UUID uuid;
    public final String text;

    public final Hashtable<Integer, String> entries;
    public final ArrayList<Integer> keys;

    public TextRecord(final int type, final UUID uuid, final CharSequence text, final String mood) {
        this(type, 0, uuid, text, mood);
    }
    public TextRecord(final int type, final int subtype, final UUID uuid, final CharSequence text, final String mood) {
        this.type = type;
        this.subtype = subtype;
        this.uuid = uuid;
        // Calls toString on the argument, so a null text throws NullPointerException.
        this.text = text.toString();
        new Date(0);

        entries = new Hashtable<Integer, String>();
        keys = new ArrayList<Integer>();
    }

    public final void addEntry(final int key, final CharSequence entry) {
        keys.add(key);
        entries.put(key, entry.toString());
    }
}
