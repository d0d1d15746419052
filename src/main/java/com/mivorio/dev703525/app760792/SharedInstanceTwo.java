/*
 * Lazily built singleton: the instance is created when InstanceHolder first loads, and nothing
 * else can construct one.
 */
package com.mivorio.dev703525.app760792;

public final class SharedInstanceTwo {
    private SharedInstanceTwo() {
    }

    static final class InstanceHolder {
        public static final SharedInstanceTwo instance = new SharedInstanceTwo();
    }

}
