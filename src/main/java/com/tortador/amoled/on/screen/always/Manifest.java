/*
 * Holds one permission name string constant, C2D_MESSAGE, scoped to this app's package.
 */
package com.tortador.amoled.on.screen.always;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.tortador.amoled.on.screen.always.permission.C2D_MESSAGE";
    }
}
