/*
 * Exposes one permission name string as a nested constant for code to reference.
 */
package com.pellaza.clookspro;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.pellaza.clookspro.permission.C2D_MESSAGE";
    }
}
