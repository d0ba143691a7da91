/*
 * Handles taps on the assessment list screen. process routes a click by view id: the add button
 * opens member selection, and any other id is ignored. The inner item listener turns a tapped list
 * position into an opening of the completed assessment page for that entry's assess ID.
 */
package com.brivetec.family.clicks;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.model.assess.NewAssessInfo;

import java.util.List;

public class AssessListClickHandler extends BaseBrivetecListener {
    
    public AssessListClickHandler(Activity activity) {
        super(activity);
    }
    
    @Override
    public void process(Object v) {
        // The cast assumes process only receives View objects; any other argument fails with
        // ClassCastException.
        View view = (View) v;
        switch (view.getId()) {
            case R.id.textView_add_assess:
                PageNavigator.openSelectMember(activity);
                break;
            default:
                break;
        }
    }
    
    /**
     * The class is inner and non-static so it can reach the enclosing handler's activity, which
     * means it can only be created through a handler instance.
     */
    public class AssessItemClickListener implements AdapterView.OnItemClickListener {
        
        /**
         * The list is held by reference, so position indexes whatever the list holds at click
         * time; it must match the adapter's order, or get opens the wrong entry or throws
         * IndexOutOfBoundsException.
         */
        List<NewAssessInfo> assessList;
        
        public AssessItemClickListener(List<NewAssessInfo> assessList) {
            this.assessList = assessList;
        }
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the tapped row's assess ID is supplied; the three trailing arguments are passed
            // as empty strings.
            PageNavigator.openCgaComplete(activity, assessList.get(position).getAssessID(),
                    "", "", "");
        }
    }
}
