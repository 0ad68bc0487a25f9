/*
 * Drives the speed dial's pointer and its six progress dots from the arc's angle progress
 * callback. Each callback rotates the pointer to its own base angle plus the reported angle. It
 * then buckets the angle into 45-degree bands, and only when the band differs from the activity's
 * shared degreeIndex does it store the new index and rewrite every dot's alpha.
 */
package com.oh.app.modules.wifisecurity;

import com.oh.app.modules.wifisecurity.view.PointerView;

import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;

import kotlin.jvm.internal.Lambda;

public final class AngleListener extends Lambda implements Transformer2<Float, UnitValue> {
    public final PointerView pointerView;
    public final WifiSecurityTestSpeedActivity activity;

    @Override
    public UnitValue transform(Float angle) {
        float angle1 = angle;
        pointerView.setRotation(pointerView.angle + angle1);
        int degree = (int) angle1;
        // Angles below 0, or at 315 and above, match no band below and keep index 1.
        int degreeIndex = 1;
        if (0 <= degree && degree < 45) {
            degreeIndex = 1;
        } else if (45 <= degree && degree < 90) {
            degreeIndex = 2;
        } else if (90 <= degree && degree < 135) {
            degreeIndex = 3;
        } else if (135 <= degree && degree < 180) {
            degreeIndex = 4;
        } else if (180 <= degree && degree < 225) {
            degreeIndex = 5;
        } else if (225 <= degree && degree < 270) {
            degreeIndex = 6;
        } else if (270 <= degree && degree < 315) {
            degreeIndex = 7;
        }
        // Comparing with the stored band means the dots are rewritten only on band changes, not on
        // every angle callback.
        if (degreeIndex != activity.degreeIndex) {
            activity.degreeIndex = degreeIndex;
            int size = activity.degreeDots.size();
            int index = 1;
            if (1 <= size) {
                while (true) {
                    int i = index;
                    index = i + 1;
                    // Dots below the band are lit and the rest dimmed. For example, an angle of
                    // 100 gives index 3, so dots 1 and 2 get alpha 1.0 and dots 3 to 6 get 0.3.
                    if (i < activity.degreeIndex) {
                        activity.degreeDots.get(i - 1).setAlpha(1.0f);
                    } else {
                        activity.degreeDots.get(i - 1).setAlpha(0.3f);
                    }
                    if (i == size) {
                        break;
                    }
                }
            }
        }
        return UnitValue.INSTANCE;
    }
    public AngleListener(PointerView p, WifiSecurityTestSpeedActivity act) {
        // Arity 1 matches the single Float argument of transform.
        super(1);
        this.pointerView = p;
        this.activity = act;
    }
}
