/*
 * Null checks for arguments passed with ironSource reporting calls. Each method throws through
 * Intrinsics when a checked argument is null and otherwise does nothing; the ironSource argument
 * itself is never checked.
 */
package io.nn.lpop;

import com.ironsource.sl;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class IronSourceEventValidator {
    public static void validateInstanceShown(
            sl ironSource,
            com.ironsource.x instance,
            String placementName,
            com.ironsource.qh publisherDataHolder
    ) {
        Intrinsics.checkNotNullParameter(instance, "instance");
        Intrinsics.checkNotNullParameter(placementName, "placementName");
        Intrinsics.checkNotNullParameter(publisherDataHolder, "publisherDataHolder");

    }

    public static void validateWaterfall(
            sl ironSource,
            List waterfallInstances,
            com.ironsource.x winnerInstance
    ) {
        // Only a null list is rejected; an empty waterfall passes.
        Intrinsics.checkNotNullParameter(waterfallInstances, "waterfallInstances");
        Intrinsics.checkNotNullParameter(winnerInstance, "winnerInstance");

    }
}
