/*
 * Holds a fixed set of lifecycle handlers in static fields and forwards activity create, resume
 * and destroy to each one that has been set, always in the same order, skipping nulls. As a
 * FallbackController it walks a static fallback index: each getNextFallbackNetwork call advances
 * it and scans the remaining slots up to maxFallbackIndex for one matching a configured index. On
 * a match it creates that handler lazily, binds it to this controller and asks it about a
 * container found by AdPlacement. All state is static, so every instance shares the index and the
 * handlers.
 */
package com.mivorio.dev703525.app760792;

import android.app.Activity;
import android.view.View;

public final class FallbackManager implements FallbackController {
    /**
     * Shared across all instances; each dispatcher skips a handler that is still null.
     */
    private static PrimaryLifecycleHandler primaryHandler;
    private static SecondLifecycleHandler secondHandler;
    private static ThirdLifecycleHandler thirdHandler;
    private static FourthLifecycleHandler fourthHandler;
    private static FifthLifecycleHandler fifthHandler;
    private static NoOpFallbackNetwork noOpHandler;

    private static FallbackLifecycleHandler fallbackHandler;

    private static SeventhLifecycleHandler seventhHandler;
    private static EighthLifecycleHandler eighthHandler;
    private static NinthLifecycleHandler ninthHandler;
    private static TenthLifecycleHandler tenthHandler;

    /**
     * Compile-time constant; while it is false, no slot in getNextFallbackNetwork can match.
     */
    private static final boolean fallbackEnabled = false;

    private static final boolean cachingEnabled = false;

    /**
     * Slot indexes; -1 and 0 never equal a scanned value, because scanning starts at 1 or above.
     */
    private static int firstIndex = -1;
    private static int secondIndex = -1;
    private static int thirdIndex = -1;
    private static int fourthIndex = -1;
    private static int fifthIndex = -1;
    private static int sixthIndex = 0;
    private static int seventhIndex = -1;
    private static int eighthIndex = -1;
    private static int ninthIndex = -1;
    private static int tenthIndex = -1;
    private static int eleventhIndex = -1;
    private static int twelfthIndex = -1;
    private static int thirteenthIndex = -1;
    private static int fourteenthIndex = -1;
    private static int fifteenthIndex = -1;
    private static int sixteenthIndex = -1;
    private static int seventeenthIndex = -1;
    private static int eighteenthIndex = -1;
    private static int nineteenthIndex = -1;
    private static int twentiethIndex = -1;
    private static int twentyFirstIndex = -1;
    private static int twentySecondIndex = -1;

    private static boolean autoAdvance = false;
    /**
     * Last slot tried; 0 means none yet, so the first call scans from 1.
     */
    private static int currentFallbackIndex = 0;

    private static final int maxFallbackIndex;

    static {
        // With the flag false this gives max(0, 9) = 9, so slots 1 through 9 are scanned; with it
        // true, max(1, 9) is also 9.
        final int fallbackIdx = fallbackEnabled ? 1 : 0;
        maxFallbackIndex = Math.max(fallbackIdx, 9);
    }

    /**
     * Fixed order: the five numbered handlers, then the fallback and no-op handlers, then seventh
     * to tenth; resume and destroy use the same order.
     */
    static void dispatchCreate(final Activity ctx) {
        if (primaryHandler != null) {
            primaryHandler.onCreate(ctx);
        }
        if (secondHandler != null) {
            secondHandler.onCreate(ctx);
        }
        if (thirdHandler != null) {
            thirdHandler.onCreate(ctx);
        }
        if (fourthHandler != null) {
            fourthHandler.onCreate(ctx);
        }
        if (fifthHandler != null) {
            fifthHandler.onCreate(ctx);
        }
        if (fallbackHandler != null) {
            fallbackHandler.onCreate(ctx);
        }
        if (noOpHandler != null) {
            noOpHandler.onCreate(ctx);
        }
        if (seventhHandler != null) {
            seventhHandler.onCreate(ctx);
        }
        if (eighthHandler != null) {
            eighthHandler.onCreate(ctx);
        }
        if (ninthHandler != null) {
            ninthHandler.onCreate(ctx);
        }
        if (tenthHandler != null) {
            tenthHandler.onCreate(ctx);
        }
    }

    static void noOpOne() {
    }

    static void dispatchResume(final Activity ctx) {
        if (primaryHandler != null) {
            primaryHandler.onResume(ctx);
        }
        if (secondHandler != null) {
            secondHandler.onResume(ctx);
        }
        if (thirdHandler != null) {
            thirdHandler.onResume(ctx);
        }
        if (fourthHandler != null) {
            fourthHandler.onResume(ctx);
        }
        if (fifthHandler != null) {
            fifthHandler.onResume(ctx);
        }
        if (fallbackHandler != null) {
            fallbackHandler.onResume(ctx);
        }
        if (noOpHandler != null) {
            noOpHandler.onResume(ctx);
        }
        if (seventhHandler != null) {
            seventhHandler.onResume(ctx);
        }
        if (eighthHandler != null) {
            eighthHandler.onResume(ctx);
        }
        if (ninthHandler != null) {
            ninthHandler.onResume(ctx);
        }
        if (tenthHandler != null) {
            tenthHandler.onResume(ctx);
        }
    }

    static void noOpTwo() {
    }

    static void dispatchDestroy(final Activity ctx) {
        if (primaryHandler != null) {
            primaryHandler.onDestroy(ctx);
        }
        if (secondHandler != null) {
            secondHandler.onDestroy(ctx);
        }
        if (thirdHandler != null) {
            thirdHandler.onDestroy(ctx);
        }
        if (fourthHandler != null) {
            fourthHandler.onDestroy(ctx);
        }
        if (fifthHandler != null) {
            fifthHandler.onDestroy(ctx);
        }
        if (fallbackHandler != null) {
            fallbackHandler.onDestroy(ctx);
        }
        if (noOpHandler != null) {
            noOpHandler.onDestroy(ctx);
        }
        if (seventhHandler != null) {
            seventhHandler.onDestroy(ctx);
        }
        if (eighthHandler != null) {
            eighthHandler.onDestroy(ctx);
        }
        if (ninthHandler != null) {
            ninthHandler.onDestroy(ctx);
        }
        if (tenthHandler != null) {
            tenthHandler.onDestroy(ctx);
        }
    }

    static void noOpThree() {
    }

    @Override
    public final void resetFallbackIndex() {
        currentFallbackIndex = 0;
    }

    @Override
    public final void getNextFallbackNetwork(final Activity ctx, final View parentContainer) {
        FallbackNetwork fallbackNetwork = null;

        // A null container returns before the index moves.
        if (parentContainer == null) {
            return;
        }
        // The index advances even when no network is found.
        currentFallbackIndex = 1 + currentFallbackIndex;
        // Example: after a reset the first call scans 1 to 9; with the flag on and firstIndex 3,
        // the index becomes 3 and the next call scans 4 to 9. Once the index passes 9, the loop
        // body no longer runs.
        for (int i = currentFallbackIndex; i <= maxFallbackIndex; ++i) {
            if (fallbackEnabled && i == firstIndex) {
                currentFallbackIndex = i;
                // Created once and reused on later calls.
                if (fallbackHandler == null) {
                    fallbackHandler = new FallbackLifecycleHandler();
                }
                fallbackNetwork = fallbackHandler;
                break;
            }
        }

        if (fallbackNetwork != null) {
            fallbackNetwork.controller = this;

            fallbackNetwork.isFallback = true;
        }

        if (fallbackNetwork != null) {
            // The container is chosen by the network's priority; if none is found, the network is
            // not asked.
            final View newContainer = AdPlacement.findContainer(parentContainer,
                    fallbackNetwork.getPriority());
            if (newContainer != null) {
                fallbackNetwork.isAvailableFor(ctx, newContainer);
            }
        }
    }

}
