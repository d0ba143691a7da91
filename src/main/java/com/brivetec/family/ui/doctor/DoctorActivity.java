/*
 * Shows a paged list of recommended doctors inside a refresh layout, backed by the public list
 * field. A pull-down refresh resets the page to 1 and a load-more advances it. Both go through
 * getData, which checks connectivity and posts pageNumber and pageSize, and the result comes back
 * in httpSucceed or httpRequestError. Page 1 replaces the list contents and later pages append to
 * it. Every failure path steps the page number back, so the next attempt asks for the same page.
 */
package com.brivetec.family.ui.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.adapter.RecommendDoctorAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.DoctorListener;
import com.brivetec.family.model.home.inquiry.RecommendDoctor;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorActivity extends BaseActivity implements a, c {


    private ImageView mIvBack;
    private ListView mLvDoctor;
    /**
     * Public because httpSucceed deserializes the response into a DoctorActivity instance and
     * reads this field from it. The adapter holds this same list object, so it is cleared and
     * refilled in place and never reassigned.
     */
    public List<RecommendDoctor> list = new ArrayList<>();
    private RecommendDoctorAdapter recommendDoctorAdapter;
    /**
     * 1-based page being requested or last loaded; moved by onRefresh, onLoadmore and
     * setmPageNumber, and rolled back when a request fails.
     */
    private int mPageNumber = 1;
    /**
     * Sent as pageSize and also used by isLoadMore to detect a short, final page.
     */
    private int mPageSize = 20;
    private h mRefreshLayout;
    private TextView tv_info;
    private DoctorListener mDoctorListener;


    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mLvDoctor = (ListView) getId(R.id.lv_doctor);
        tv_info = (TextView) getId(R.id.tv_info);
        mRefreshLayout = (h) getId(R.id.smart_refresh_layout);
    }

    @Override
    public void initData() {
        // A non-empty reservationId on the application instance picks the select-doctor title;
        // otherwise the plain doctor-list title is used.
        if (!AssessmentApplication.getInstance().reservationId.equals("")){
            setCenterTitle(getString(R.string.select_doctor));
        }else {
            setCenterTitle(getString(R.string.text_doctor_list));
        }
        mRefreshLayout.p();

    }

    @Override
    public void initEvent() {
        // The same listener handles list item taps and taps on the info text shown for the empty
        // and network-failure states.
        mDoctorListener = new DoctorListener(this);

        mRefreshLayout.b((c) this);
        mRefreshLayout.b((a) this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        mLvDoctor.setOnItemClickListener(mDoctorListener);
        tv_info.setOnClickListener(mDoctorListener);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_doctor_list);
        ActivityStackManager.getInstance(getApplicationContext()).pushSecondaryActivity(this);
    }

    private void setDoctorAdapter(int size) {

        // The adapter is built once over the shared list; later pages only need a change
        // notification because the list is mutated in place.
        if (recommendDoctorAdapter == null) {
            recommendDoctorAdapter = new RecommendDoctorAdapter(this.getActivity(), list, R.layout.item_doctor_library);
            mLvDoctor.setAdapter(recommendDoctorAdapter);
        } else {
            recommendDoctorAdapter.notifyDataSetChanged();
        }

        // The empty-state choice is made only for page 1, since a later page that comes back empty
        // still leaves the earlier rows on screen.
        if (mPageNumber == 1) {
            if (list.size() != 0) {
                noRecord(0);
            } else {
                noRecord(1);
            }
        }
        isLoadMore(size);
    }

    /**
     * type 0 shows the list and hides the info text, 1 shows the no-doctor message with its icon,
     * and 2 shows the network-failure message with its icon; any other value changes nothing.
     */
    private void noRecord(int type) {
        if (type == 0) {
            mRefreshLayout.getLayout().setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
        } else if (type == 1) {
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_order, 0, 0);
            tv_info.setText(getResources().getString(R.string.text_no_consult_doctor));
        } else if (type == 2) {
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getResources().getString(R.string.text_network_fail));
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
        }
    }

    private void isLoadMore(int size) {
        // With a page size of 20, a page of 12 items passes false and a full page of 20 passes
        // true, so a final page of exactly 20 still passes true.
        if (size < mPageSize) {
            mRefreshLayout.j(false);
        } else {
            mRefreshLayout.j(true);
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // Undoes the increment from onLoadmore, for example a failed page 3 returns the counter to
        // 2 so the next load-more asks for page 3 again; page 1 is never decremented.
        if (mPageNumber > 1) mPageNumber--;
        mRefreshLayout.u();
        mRefreshLayout.t();
        // Existing rows stay visible after a failure; the network-failure message appears only
        // when nothing has been loaded.
        noRecord(list.size() != 0 ? 0 : 2);
    }

    @Override
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        DBLog.e(TAG, "医生: " + object.toString());
        mRefreshLayout.u();
        mRefreshLayout.t();
        BaseBean bean = GSonUtil.jsonBean(object.toString(), BaseBean.class);
        // On a non-success status the page is rolled back and the server's error is shown, leaving
        // the list and adapter untouched.
        if (!bean.isSucceed()) {
            if (mPageNumber > 1) mPageNumber--;
            showToastMsg(bean.getErr());
            return;
        }
        try {
            // The body is parsed a second time into this class only to fill its list field. A
            // parse failure is caught and printed, which leaves the list unchanged without rolling
            // back the page number.
            DoctorActivity doctorActivity = GSonUtil.jsonBean2(object.toString(), DoctorActivity.class);
            if (mPageNumber == 1) list.clear();
            list.addAll(doctorActivity.list);
            setDoctorAdapter(doctorActivity.list.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The next getData call requests whatever page is set here.
     */
    public void setmPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }

    public void getData() {
        if (StringUtil.IsConnected(this.getActivity())) {
            // Skips the request when the refresh layout has not been bound yet.
            if (mRefreshLayout != null) {
                getDoctorLibraryData(mPageNumber, mPageSize);
            }
        } else {
            // Offline, the page rolls back as it does on a failed request, and existing rows are
            // kept if there are any.
            if (mPageNumber > 1) mPageNumber--;
            noRecord(list.size() != 0 ? 0 : 2);
            showToastMsg(this.getActivity().getString(R.string.text_no_network));
        }
    }

    /**
     * 获取医生信息
     *
     * @param pageNumber 页码
     * @param pageSize   每页大小
     */
    private void getDoctorLibraryData(int pageNumber, int pageSize) {
        try {

            RequestParams params = StringUtil.getRequestParams(new String[]{"pageNumber", "pageSize"}, new Object[]{pageNumber, pageSize}, true);
            NetUtil.postdefault(ApiEndpoints.loadOrgListUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(h refreshLayout) {
        // Refresh always restarts from page 1; httpSucceed then clears the list before adding the
        // new rows.
        mPageNumber = 1;
        getData();
        refreshLayout.s();
        refreshLayout.u();
    }

    //刷新加载
    @Override
    public void onLoadmore(h refreshLayout) {
        // The page number is advanced before the request and stepped back on any failure.
        mPageNumber++;
        getData();
    }
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
