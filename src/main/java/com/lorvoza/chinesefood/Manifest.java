/*
 * Holds the custom permission name as a string constant for lookups.
 */
package com.lorvoza.chinesefood;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.lorvoza.chinesefood.openadsdk.permission.TT_PANGOLIN";
    }
}
