/*
 * Accepts only the numbers 0, 1 and 2, using the same 0..2 to 1..3 table as BarcodeItem.getKind:
 * a(2) gives kind 3 and returns true, while a(5) leaves kind at 0 and returns false.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h2_2;

public final class EnumVerifier implements h2_2 {
    public static final EnumVerifier instance = new EnumVerifier();

    @Override
    public final boolean a(int number) {
        int kind;
        if (number != 0) {
            if (number != 1) {
                if (number != 2) {
                    kind = 0;
                } else {
                    kind = 3;
                }
            } else {
                kind = 2;
            }
        } else {
            kind = 1;
        }
        return kind != 0;
    }
}
