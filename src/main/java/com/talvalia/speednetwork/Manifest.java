/*
 * Holds the app's C2D_MESSAGE permission name as a constant for code to reference.
 */
package com.talvalia.speednetwork;

public final class Manifest {

    public Manifest() {
    }

    public static final class  permission {

        public static final String C2D_MESSAGE = "com.talvalia.speednetwork.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
