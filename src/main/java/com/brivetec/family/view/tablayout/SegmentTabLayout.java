/*
 * setTabData makes one equal-width TextView per title and a FragmentTabAdapter over the host
 * fragment's child fragment manager and container. The adapter owns the current index, which
 * getCurrentTab reads. Clicks and setCurrentTab switch tabs through the adapter and then restyle
 * every tab, filling the selected one with the tab colour. setTabData must run before the other
 * methods, since they use the adapter or the tab list.
 */
package com.brivetec.family.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.family.view.FragmentTabAdapter;

import java.util.ArrayList;

/**
 * A row of text tabs, each showing its fragment in the host fragment's container. The selected
 * tab is filled; a tab can carry a red dot.
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int TAB_COLOR = Color.rgb(0x3F, 0x9F, 0xE0);

    /**
     * Index i matches titles[i]; showDot and hideMsg index this list directly, so their position
     * must be below the tab count.
     */
    private ArrayList<TextView> tabs = new ArrayList<>();
    private FragmentTabAdapter fragmentTabAdapter;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles, Fragment fragment, int containerViewId, ArrayList<Fragment> fragments) {
        // Each call makes a new adapter, and the previous one is no longer used.
        fragmentTabAdapter = new FragmentTabAdapter(fragment.getChildFragmentManager(), fragments, containerViewId, 0);
        // Clears the views and the list together, so the list stays aligned with the child views.
        removeAllViews();
        tabs.clear();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the selected tab only reports a reselect and does not touch the
                    // adapter.
                    if (position == getCurrentTab()) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        // Styles the tabs straight away from the adapter's current index.
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        // Skips the adapter when the tab is already current, but still restyles the tabs.
        if (position != getCurrentTab()) {
            fragmentTabAdapter.onCheckedChanged(position);
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return fragmentTabAdapter.getCurrentTab();
    }

    public void showDot(int position) {
        // 6 dp in pixels, so 12 px at density 2.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dot.setSize(size, size);
        // Places the dot at the right end of the text and replaces any other compound drawables on
        // that tab.
        tabs.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
    }

    public void hideMsg(int position) {
        // Removes every compound drawable from the tab, the dot included.
        tabs.get(position).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            // Compares each tab against the adapter's current index.
            boolean selected = i == getCurrentTab();
            tabs.get(i).setSelected(selected);
            tabs.get(i).setBackgroundColor(selected ? TAB_COLOR : Color.TRANSPARENT);
            tabs.get(i).setTextColor(selected ? Color.WHITE : TAB_COLOR);
        }
    }
}
