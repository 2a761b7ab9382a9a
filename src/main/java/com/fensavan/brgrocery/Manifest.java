/*
 * Holds the name of the app's custom C2D_MESSAGE permission as a string constant.
 */
package com.fensavan.brgrocery;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.fensavan.brgrocery.permission.C2D_MESSAGE";
    }
}
