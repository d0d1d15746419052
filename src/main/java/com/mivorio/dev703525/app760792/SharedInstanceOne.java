/*
 * Singleton built lazily when InstanceHolder is first accessed; the private constructor blocks
 * other instances.
 */
package com.mivorio.dev703525.app760792;

public final class SharedInstanceOne {
    private SharedInstanceOne() {
    }

    static final class InstanceHolder {
        public static final SharedInstanceOne instance = new SharedInstanceOne();
    }

}
