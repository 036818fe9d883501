/*
 * Lets a component inject its dependencies into a QrCodeFragment.
 */
package app.ui.hilt;

import com.melretia.sensa.ui.profile.qrcode.QrCodeFragment;

public interface FragmentInjector {

    void inject(QrCodeFragment fragment);
}
