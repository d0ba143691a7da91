/*
 * Handles taps in the list of not-yet-diagnosed assessments. A row opens the CGA result page when
 * its assessType is 1 and the evaluation conclusion page when it is 4, passing the assessment ID
 * and diagnosing doctor ID. Rows of any other type do nothing. tv_info resets to page one and
 * reloads through isNetwork.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.fragment.consult.NoDiagnosedFragment;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class NoDiagnosedItemListener extends BaseListener {

	private NoDiagnosedFragment fragment;


	public NoDiagnosedItemListener(NoDiagnosedFragment fragment, Activity activity){
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The row's assessType picks the page: 1 opens the CGA page, 4 opens the conclusion page
		// with 0 as its fourth argument, and a type such as 2 opens nothing.
		if (fragment.list.get(position).getAssessType() == 1) {
			PageNavigator.openCgaComplete(fragment.getActivity(),
					fragment.list.get(position).getAssessID(), fragment.list.get(
							position).getDiagnoseDoctorID(),"","");
		} else if (fragment.list.get(position).getAssessType() == 4) {
			PageNavigator.openEvaluationConclusion(fragment.getActivity(),
                    fragment.list.get(position).getAssessID(), fragment.list.get(
                            position).getDiagnoseDoctorID(), 0, "");
		}
	}

	@Override
	public void process(Object view) {
		switch (((View) view).getId()) {

		case R.id.tv_info:
			// The page is reset to 1 before isNetwork, so the refresh starts from the first page.
			fragment.setPageNumber(1);
			fragment.isNetwork();
			break;
		default:
			break;
		}
	}
}
