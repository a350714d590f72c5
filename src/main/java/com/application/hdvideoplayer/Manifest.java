/*
 * Holds the name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.application.hdvideoplayer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.application.hdvideoplayer.permission.C2D_MESSAGE";
    }
}
