/*
 * Exposes the app's package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.rennonix.game.trickyfour;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.rennonix.game.trickyfour.permission.C2D_MESSAGE";
    }
}
