/*
 * Exposes one permission name as a constant string joined from two literals.
 */
package com.telrelio.chivebox;

public final class Manifest {

    public static final class permission {
        public static final String chivebox = "getui.permission.GetuiService"
            + ".com.telrelio.chivebox";
    }
}
