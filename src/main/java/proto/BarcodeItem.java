/*
 * Holds one barcode entry: an integer kind plus code, label and description strings, starting at
 * zero and empty. A single default instance is passed to e2.p when the class loads and both static
 * getters return it; v answers numbered requests by returning new items, a builder, a field table
 * or that default instance.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w3_2;

public final class BarcodeItem extends e2 implements m3_2 {
    private static final BarcodeItem defaultInstance = new BarcodeItem();
    private int bitField;
    private int kind_;
    private String code_ = "";
    private String label_ = "";
    private String description_ = "";

    static {
        e2.p(BarcodeItem.class, defaultInstance);
    }

    public static BarcodeItem getDefaultInstance() {
        return defaultInstance;
    }

    public static BarcodeItem getSharedInstance() {
        return defaultInstance;
    }

    public final String getLabel() {
        return this.label_;
    }

    // Stored value 0..2 maps to 1..3; anything else falls back to 1
    public final int getKind() {
        int kind = this.kind_;
        int number;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    number = 0;
                } else {
                    number = 3;
                }
            } else {
                number = 2;
            }
        } else {
            number = 1;
        }
        return number != 0 ? number : 1;
    }

    @Override
    public final Object v(int method, e2 other) {
        // Requests are numbered from 1: method 1 returns the byte 1, 3 a field table over the
        // default instance, 4 a new empty item, 5 a new ProtoBuilder built with 5, 6 the default
        // instance, and 2 or any other number returns null.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new ProtoBuilder(5);
                }
                return new BarcodeItem();
            }
            // A new array on each call; EnumVerifier.instance is its only entry that is not a
            // string.
            Object[] fields = {"", "", EnumVerifier.instance, "", "", ""};
            BarcodeItem barcodeItem = defaultInstance;
            return new w3_2(barcodeItem, "", fields);
        }
        return (byte) 1;
    }

    public final String getCode() {
        return this.code_;
    }

    public final String getDescription() {
        return this.description_;
    }
}
