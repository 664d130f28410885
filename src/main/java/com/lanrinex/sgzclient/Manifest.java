/*
 * Holds the package-qualified name of a custom message permission as a string constant.
 */
package com.lanrinex.sgzclient;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE=
            "com.lanrinex.sgzclient.kw9665.permission.JPUSH_MESSAGE";
    }
}
