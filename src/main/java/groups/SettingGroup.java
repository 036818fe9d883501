package groups;

import app.text.TextRecord;

import java.util.ArrayList;

/**
 * A folder of device settings: its own options and its child folders.
 */
public final class SettingGroup {
    public final String title;
    public final String description;
    public final ArrayList<TextRecord> options;
    public final ArrayList<SettingGroup> children;
    public boolean expanded;

    public SettingGroup(String title, String description, ArrayList<TextRecord> options, ArrayList<SettingGroup> children) {
        this.title = title;
        this.description = description;
        this.options = options;
        this.children = children;
    }
}
