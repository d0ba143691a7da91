/*
 * Turns the step distance between a page's adapter position and the current item into the numbers
 * CardPageTransformer applies: side, scale, offset weight and sideways translation. Every method
 * is a static lookup, and getTranslation also logs its inputs.
 */
package assess.brivetec.com.library.custom.viewPager;

import android.util.Log;

public class PagerUtils {
    public static float clampScale(float distance, float offset) {
        return Math.max(distance, 1 - Math.abs(offset));
    }

    /**
     * Steps of 1, 2 and 3 map to 1.5, 2.5 and 4.0; the current page and anything farther than
     * three steps get 0, so they are not shifted.
     */
    public static float getOffsetWeight(int column, int columnIndex) {
        float offsetWeight = 0f;

        if (columnIndex == column - 1 || columnIndex == column + 1) {
            offsetWeight = 1.5f;
        } else if (columnIndex == column - 2 || columnIndex == column + 2) {
            offsetWeight = 2.5f;
        } else if (columnIndex == column - 3 || columnIndex == column + 3) {
            offsetWeight = 4.0f;
        }

        return offsetWeight;
    }

    /**
     * The shift grows with |offset| and stops at the weight: weight 2.5 gives 1.0 at offset 0.4
     * and 2.5 at offset 1.2. Right-hand pages get the negative value, which moves them toward the
     * centre.
     */
    public static float getTranslation(PagerLocation location, float offsetWeight, float offset) {
        Log.e("PagerLocation:" + location, offset + "min=" + offsetWeight);
        if (location == PagerLocation.RIGHT) {
            return -Math.min(offsetWeight, Math.abs(offset) * offsetWeight);
        } else if (location == PagerLocation.LIFT) {
            return Math.min(offsetWeight, Math.abs(offset) * offsetWeight);
        } else {
            return Math.min(offsetWeight, Math.abs(offset) * offsetWeight);
        }
    }

    /**
     * The current page and pages more than three steps away keep the 0.9 default; clampScale lifts
     * the current page to 1.0 when its position is 0.
     */
    public static float getScaleForDistance(int column, int columnIndex) {
        float scale = 0.9f;

        if (columnIndex == column - 1) {
            scale = 0.9f;
        } else if (columnIndex == column + 1) {
            scale = 0.9f;
        } else if (columnIndex == column - 2 || columnIndex == column + 2) {
            scale = 0.75f;
        } else if (columnIndex == column - 3 || columnIndex == column + 3) {
            scale = 0.6f;
        }

        return scale;
    }

    public static PagerLocation getLocation(int currentPosition, int position) {
        PagerLocation location = PagerLocation.MIDDLE;
        if (position == currentPosition) {
            location = PagerLocation.MIDDLE;
        } else if (position < currentPosition) {
            location = PagerLocation.LIFT;
        } else {
            location = PagerLocation.RIGHT;
        }
        return location;
    }
}
