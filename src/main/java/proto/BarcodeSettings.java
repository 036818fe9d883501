/*
 * Holds barcode settings: a nested settings value, title, subtitle, description and four format
 * lists. It follows the same default-instance and numbered-request pattern as BarcodeItem, adds a
 * cached initialization byte, and getSettings returns u0.x() whenever no settings value has been
 * set.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u0;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w3_2;

public final class BarcodeSettings extends e2 implements m3_2 {
    private static final BarcodeSettings defaultInstance = new BarcodeSettings();
    private int bitField;
    private u0 settings_;
    /**
     * Starts at 2; method 1 returns it and method 2 overwrites it with 0 or 1.
     */
    private byte memoizedInitialized = (byte) 2;
    private String title_ = "";
    private String subtitle_ = "";
    private l2_2 extraFormats_ = v3_2.v;
    /**
     * All four list fields start as the same object, v3_2.v, because each initializer reads the
     * field declared before it. Declaration order matters: moving a line above the field it reads
     * would give it null.
     */
    private l2_2 linearFormats_ = extraFormats_;
    private l2_2 twoDFormats_ = linearFormats_;
    private l2_2 barcodeFormats_ = twoDFormats_;
    private String description_ = "";

    static {
        e2.p(BarcodeSettings.class, defaultInstance);
    }

    public static BarcodeSettings getDefaultInstance() {
        return defaultInstance;
    }

    public static BarcodeSettings getSharedInstance() {
        return defaultInstance;
    }

    public final l2_2 getBarcodeFormats() {
        return this.barcodeFormats_;
    }

    public final l2_2 getLinearFormats() {
        return this.linearFormats_;
    }

    public final l2_2 getExtraFormats() {
        return this.extraFormats_;
    }

    public final l2_2 getTwoDFormats() {
        return this.twoDFormats_;
    }

    @Override
    public final Object v(int method, e2 other) {
        // Method 1 returns the cached byte before any other check; 3 gives the field table, 4 a
        // new empty instance, 5 a new ProtoBuilder built with 4, 6 the default instance. Method 2
        // and any other unmatched number store 1 if other is non-null and 0 if it is null, then
        // return null; for example v(2, null) leaves the byte at 0.
        int index = method - 1;
        if (index == 0) {
            return this.memoizedInitialized;
        }
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    if (index == 5) {
                        return defaultInstance;
                    }
                    this.memoizedInitialized = other == null ? (byte) 0 : (byte) 1;
                    return null;
                }
                return new ProtoBuilder(4);
            }
            return new BarcodeSettings();
        }
        // A fresh 12-entry array on each call; its class entries are w0, BarcodeItem and t0_2.
        Object[] fields = {"", "", "", "", "", w0.class, "", BarcodeItem.class, "", "", t0_2.class, ""};
        BarcodeSettings barcodeSettings = defaultInstance;
        return new w3_2(barcodeSettings, "", fields);
    }

    public final u0 getSettings() {
        u0 settings = this.settings_;
        if (settings == null) {
            return u0.x();
        }
        return settings;
    }

    public final String getSubtitle() {
        return this.subtitle_;
    }

    public final String getTitle() {
        return this.title_;
    }
}
