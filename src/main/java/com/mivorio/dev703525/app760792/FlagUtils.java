/*
 * Tests whether bit 3, value 8, is set in an integer flag mask.
 */
package com.mivorio.dev703525.app760792;

public final class FlagUtils {

    public static boolean isFlagSet(final int multiFlagMask) {
        return (multiFlagMask & 0x8) != 0;
    }
}
