package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's own ViewPager. PageTransformer and OnPageChangeListener are ViewPager's, reached
 * through this class's name.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
