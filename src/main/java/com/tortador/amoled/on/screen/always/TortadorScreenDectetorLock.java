package com.tortador.amoled.on.screen.always;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Tells DisplayClockService whether the lock screen is protected by a PIN, pattern or password.
 */
public class TortadorScreenDectetorLock {

    public static boolean doesDeviceHaveSecuritySetup(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }
}
