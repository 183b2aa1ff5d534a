// Stand-in for the GeTui SDK's in-memory push client state, saved by the store tasks in com.igexin.push.core.c.
package com.igexin.push.core;

public class f {
    /** Time of the client's latest login to the push service, in ms. */
    public static long r;
    /** Client id. */
    public static String s;
    /** Bound alias. */
    public static String x;
    /** Device id. */
    public static String z;
}
