/*
 * Lists hospitals 15 per page in a ListViewLoading and appends the next page whenever the list is
 * scrolled to the bottom. initData resets the list and requests page 1, and each successful
 * response appends rows and advances mPageNumber. The mLoading flag is set once a request is
 * posted and cleared by either response callback. That flag makes bottom-scroll calls that arrive
 * while a request is in flight do nothing.
 */
package com.brivetec.family.ui.doctor;

import android.view.View;
import android.widget.ImageView;

import com.brivetec.family.R;
import com.brivetec.family.adapter.HospitalAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.HospitalListener;
import com.brivetec.family.model.doctor.Hospital;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.ListViewLoading;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class HospitalActivity extends BaseActivity {

    /**
     * Next page to request; advanced only after a successful response, so a failed page is
     * requested again on the next scroll.
     */
    private int mPageNumber=1;
    /**
     * True between posting a request and receiving either callback.
     */
    private boolean mLoading;
    private int mPageSize=15;
    private ImageView mIvBack;
    private ListViewLoading mLvHospital;
    /**
     * Created in initData before the first request, so httpSucceed can always append to it; the
     * adapter shares this same list.
     */
    public List<Hospital.HospitalData.HospitalList> mHospitalList;
    private HospitalAdapter mHospitalAdapter;
    private HospitalListener mHospitalListener;

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mLvHospital = (ListViewLoading) getId(R.id.lv_doctor_inquiry);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_doctor_inquiry));
        mHospitalList=new ArrayList<>();
        mPageNumber=1;
        // Sent directly, not through getHospital, so the initial page 1 request does not check
        // mLoading.
        getHospitalData(mPageNumber,mPageSize);
        mHospitalListener=new HospitalListener(this);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        mLvHospital.setOnItemClickListener(mHospitalListener);
        mLvHospital.setScrollViewListener(new ListViewLoading.ScrollViewListener() {
            @Override
            public void scrollToBottom() {
                // Each call requests the page after the last one loaded.
                getHospital();
            }

            @Override
            public void scrollToTop() {

            }

            @Override
            public void scrollNextPage() {

            }
        });
    }



    @Override
    public void setContent() {
        setContentView(R.layout.activity_doctor_inquiry);
        ActivityStackManager.getInstance(getApplicationContext()).pushSecondaryActivity(this);
    }


    /**
     * The page number is advanced after a page loads, so the first scroll asks for page 2.
     */
    private void getHospital(){
        if (mLoading) {
            return;
        }
        getHospitalData(mPageNumber,mPageSize);
    }


    /**
     * 获取医院信息
     */
    private void getHospitalData(int pageNumber, int pageSize) {
        try {
            LoadingDialog.getInstance().showLoading(this, "...", true);
            RequestParams params = StringUtil.getRequestParams(new String[]{"pageNumber", "pageSize"}, new Object[]{pageNumber, pageSize}, true);
            NetUtil.postdefault(ApiEndpoints.loadOrgListUrl, params, this);
            // Set only after postdefault returns. If building the params or posting throws, the
            // flag stays false and the dialog opened above is left showing.
            mLoading = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // Clearing the flag without advancing the page means the next bottom scroll retries the
        // same page.
        mLoading = false;
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        mLoading = false;
        DBLog.e(TAG, "医院:" + object.toString());
        Hospital hospitalEntity = GSonUtil.jsonBean(object.toString(), Hospital.class);
        if (hospitalEntity.isSucceed()) {
            // Rows are appended and the page advances; for example, after page 1 loads mPageNumber
            // becomes 2, which the next scroll requests.
            mHospitalList.addAll(hospitalEntity.getData().getList());
            mPageNumber++;
            // The adapter is created with the first page and only notified afterwards.
            if (mHospitalAdapter == null) {
                mHospitalAdapter = new HospitalAdapter(this.getActivity(), mHospitalList);
                mLvHospital.setAdapter(mHospitalAdapter);
            } else {
                mHospitalAdapter.notifyDataSetChanged();
            }
        } else {
            // On a non-success status the page number stays put and the server message is shown.
            showToastMsg(hospitalEntity.getMsg());
        }
        LoadingDialog.getInstance().dismissLoading();
    }
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
