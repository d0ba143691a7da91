/*
 * Shows the result of one assessment. It reads AssessID, UserID, tag and result from the launching
 * intent, registers a CGACompleteFunctionRealize that requests the summary, and fills the page
 * when onEventMainThread receives the message for loadProfessionalAssessSimpleSummaryUrl. A
 * successful load copies the realize's record, categories, assessment detail, customer, advice and
 * diagnosis lists. It then rebuilds the advice list, a tab strip with one DiagnoseFragment per
 * diagnosis, the header and vitals views, and the indicator lists. onResume repeats the request,
 * so each builder clears its lists or views before refilling them. createHospitalOrder sends a
 * separate request whose reply reaches httpSucceed, which either opens the pay page with the
 * returned OrderID or shows an error dialog.
 */
package com.brivetec.family.ui.cga;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.custom.adapter.CommonAdapter;
import assess.brivetec.com.library.custom.view.ColumnHorizontalScrollView;
import assess.brivetec.com.library.custom.view.CustomViewPagerHeight;
import assess.brivetec.com.library.custom.view.ScrollViewStay;
import assess.brivetec.com.library.custom.view.ViewHolder;
import assess.brivetec.com.library.dialog.LoadingManager;
import assess.brivetec.com.library.dialog.RemindDialog;
import assess.brivetec.com.library.tab.ColumnTabController;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.JsonUtils;
import assess.brivetec.com.library.util.PreferenceUtils;
import assess.brivetec.com.library.util.DelimitedTextUtil;

import com.brivetec.family.R;
import com.brivetec.family.adapter.CompleteAdapter;
import com.brivetec.family.adapter.FragmentListStatePagerAdapter;
import com.brivetec.family.adapter.HealthSuggestAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.ErrorRemindDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.CgaCompleteListener;
import com.brivetec.family.model.TempModel;
import com.brivetec.family.model.assess.AssessInfo;
import com.brivetec.family.model.assess.CompleteModel;
import com.brivetec.family.model.assess.DiagnoseInfo;
import com.brivetec.family.model.assess.HealthSuggest;
import com.brivetec.family.model.assess.MedicalRecord;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.CGACompleteFunctionRealize;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.EbcData;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.util.ViewUtils;
import com.brivetec.family.view.CustomExpandableListView;
import com.brivetec.family.view.CustomListViewHeight;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Description 家庭病床评估结果
 */
public class CGACompleteActivity extends BaseActivity {
    //布局控件
    private ImageView imageViewBack;
    private RelativeLayout navigation_bar;
    private TextView tv_title;
    private ScrollViewStay complete_scrollview;
    private ImageView complete_iv_user_head;

    //评估编号   医技科室、云跳会诊、云会诊的信息
    private RelativeLayout rl_user_base_info;
    private TextView complete_text_time;
    private TextView complete_text_number;
    private TextView complete_textview_name;
    private TextView tv_patient_info;
    private TextView psa_complete_tv_height;
    private TextView psa_complete_tv_weight;
    private View view_line;
    private TextView tv_sex_age;
    private TextView psa_complete_tv_ssy;
    private TextView psa_complete_tv_szy;
    private LinearLayout psa_complete_layout_tv_height;
    private LinearLayout psa_complete_layout_tv_weight;
    private LinearLayout psa_complete_layout_tv_ssy;
    private LinearLayout psa_complete_layout_tv_szy;
    private LinearLayout cga_complete_ll_bl;
    private LinearLayout complete_ll_bottom;

    //体检指标列表
    private CustomExpandableListView expandableListView;
    private CompleteAdapter adapter;
    /**
     * Replaced by the realize's list on every successful load. Its items become the children of
     * the single group built in compileData, and its size alone decides whether the no-result text
     * shows.
     */
    private List<CompleteModel> categorylist = new ArrayList<>();
    /**
     * Handed by reference to CompleteAdapter when that adapter is first created. Later loads must
     * clear and refill this same list object rather than assign a new one, or notifyDataSetChanged
     * would refresh the old data.
     */
    private List<CompleteModel> groupList = new ArrayList<>();
    /**
     * Rows for the health-info list, derived from healthdata by EbcData.getCGATempModel; it is
     * also the backing list of the CommonAdapter built in setDiseaseAdapter.
     */
    private List<TempModel> tempModelList = new ArrayList<>();
    private TextView pca_complete_tv_no_result;

    private View complete_view_bl;
    private CustomListViewHeight complete_list_jws;//既往史
    private CustomListViewHeight complete_list_healthinfo;//健康信息

    private TextView cga_complete_tv_bl_no_result;//体检指标隐藏字段

    //评估传入的AssessID   区分家庭评估和社区评估的tag
    public String mAssessID = "";
    /**
     * Filled from the launching intent. A missing extra leaves it null rather than empty, which
     * the TextUtils.isEmpty checks in initData tolerate.
     */
    public String tag = "";
    //评估传入的result
    public String result = "";

    private RemindDialog mRemindDialog;
    public String mIDCardNumber = "";
    /**
     * Public, so code handed this activity, such as the click listener, can read the loaded
     * customer; replaced on each successful load.
     */
    public AssessInfo customer = new AssessInfo();//客户所有信息
    private AssessInfo assessDetial = new AssessInfo();
    private MedicalRecord healthdata = new MedicalRecord();
    public List<HealthSuggest> healthadvicelist = new ArrayList<>();//健康建议
    /**
     * Not left null after a load: onEventMainThread swaps a null list for an empty one, because
     * setValue and initViewpagerTitle call size() on it.
     */
    public List<DiagnoseInfo> diagnoselist = new ArrayList<>();
    public CGACompleteFunctionRealize cgaCompleteFunctionRealize;
    public String mCustomerID = "";
    /**
     * Created in initEvent and shared by the header, the bottom button and every picture row in
     * the health-info list.
     */
    private CgaCompleteListener listener;

    //家床结果页面整合ui
    protected TextView cga_complete_tv_seekDoctor;
    protected RelativeLayout cga_complete_rl_botton;
    //分诊建议
    private LinearLayout layout_assess_offer_ll_content;
    private LinearLayout layout_assess_offer_ll_suggest;
    private RelativeLayout layout_assess_offer_rl_health;
    private HealthSuggestAdapter healthSuggestAdapter;
    private CustomListViewHeight layout_assess_offer_listView;
    private LinearLayout layout_assess_info_ll_doctor;
    private TextView layout_assess_info_tv_office;
    private TextView layout_assess_info_tv_person;
    private TextView layout_assess_info_tv_doctor;
    private TextView layout_assess_info_tv_info;
    //多次评估
    private LinearLayout layout_assess_offer_chs_ll;
    /**
     * Rebuilt on every call to initViewpagerTitle. It must exist before the tab loop there,
     * because each tab takes its click listener from it by index.
     */
    protected ColumnTabController columnHorizontalScrollViewAdapter;
    private ColumnHorizontalScrollView layout_assess_offer_chs;
    private CustomViewPagerHeight layout_assess_offer_viewPager;
    private FragmentListStatePagerAdapter viewPagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ErrorRemindDialog errorDialog;
    private String OrderID = "";
    /**
     * Compared with each diagnosis's doctor ID to find the tab that belongs to the current user;
     * null when the intent lacks the UserID extra.
     */
    private String userId = "";
    private RelativeLayout rl_all;
    /**
     * Index of the diagnosis tab whose doctor matches userId. It is assigned only on a match and
     * never reset, so a load with no match keeps the value from an earlier load. Zero means
     * setViewPagerAdapter makes no delayed jump.
     */
    private int indexMy = 0;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_cga_complete);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Tints the status bar with the app background color after super.setStatusBar has run.
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.app_bg));
    }

    @Override
    public void initUI() {
        rl_all = getId(R.id.rl_all);
        expandableListView = getId(R.id.complete_expandableListView);
        //1.标题部分
        imageViewBack = getId(R.id.iv_back);
        imageViewBack.setVisibility(View.VISIBLE);
        imageViewBack.setImageResource(R.mipmap.icon_back_white);
        navigation_bar = getId(R.id.navigation_bar);
        navigation_bar.setBackgroundResource(R.color.app_bg);
        tv_title = getId(R.id.tv_title);
        tv_title.setText(R.string.assess_result);
        tv_title.setTextColor(getResources().getColor(R.color.white));


        //2.发布病例  评估编号
        rl_user_base_info = getId(R.id.rl_user_base_info);
        complete_text_time = getId(R.id.complete_text_time);
        complete_text_number = getId(R.id.complete_text_number);
        complete_textview_name = getId(R.id.complete_textview_name);
        complete_scrollview = getId(R.id.complete_scrollview);
        complete_iv_user_head = getId(R.id.complete_iv_user_head);
        view_line = getId(R.id.view_line);
        complete_ll_bottom = getId(R.id.rl_bottom);

        tv_patient_info = getId(R.id.tv_patient_info);//评估的患者信息  楼层 房间号
        psa_complete_tv_height = getId(R.id.psa_complete_tv_height);
        psa_complete_tv_weight = getId(R.id.psa_complete_tv_weight);
        psa_complete_tv_ssy = getId(R.id.psa_complete_tv_ssy);
        psa_complete_tv_szy = getId(R.id.psa_complete_tv_szy);
        psa_complete_layout_tv_height = getId(R.id.psa_complete_layout_tv_height);
        psa_complete_layout_tv_weight = getId(R.id.psa_complete_layout_tv_weight);
        psa_complete_layout_tv_ssy = getId(R.id.psa_complete_layout_tv_ssy);
        psa_complete_layout_tv_szy = getId(R.id.psa_complete_layout_tv_szy);

        cga_complete_ll_bl = getId(R.id.cga_complete_ll_bl);
        tv_sex_age = getId(R.id.tv_sex_age);

        complete_list_healthinfo = getId(R.id.complete_list_healthinfo);
        complete_list_jws = getId(R.id.complete_list_jws);

        complete_scrollview.setFocusable(false);
        expandableListView.setFocusable(false);
        complete_list_healthinfo.setFocusable(false);
        complete_list_jws.setFocusable(false);
        pca_complete_tv_no_result = getId(R.id.cga_complete_tv_no_result);

        cga_complete_tv_bl_no_result = getId(R.id.cga_complete_tv_bl_no_result);
        complete_view_bl = getId(R.id.complete_view_bl);
        cga_complete_rl_botton = getId(R.id.cga_complete_rl_botton);
        cga_complete_tv_seekDoctor = getId(R.id.cga_complete_tv_seekDoctor);


        layout_assess_offer_listView = getId(R.id.layout_assess_offer_listView);
        layout_assess_offer_listView.setFocusable(false);
        layout_assess_info_ll_doctor = getId(R.id.layout_assess_info_ll_doctor);
        layout_assess_info_tv_office = getId(R.id.layout_assess_info_tv_office);
        layout_assess_info_tv_person = getId(R.id.layout_assess_info_tv_person);
        layout_assess_info_tv_doctor = getId(R.id.layout_assess_info_tv_doctor);
        layout_assess_info_tv_info = getId(R.id.layout_assess_info_tv_info);
        layout_assess_offer_ll_content = getId(R.id.layout_assess_offer_ll_content);
        layout_assess_offer_rl_health = getId(R.id.layout_assess_offer_rl_health);
        layout_assess_offer_ll_suggest = getId(R.id.layout_assess_offer_ll_suggest);
        layout_assess_offer_chs = getId(R.id.layout_assess_offer_chs);
        layout_assess_offer_chs_ll = getId(R.id.layout_assess_offer_chs_ll);
        layout_assess_offer_viewPager = getId(R.id.layout_assess_offer_viewPager);

    }

    @Override
    public void initData() {
        errorDialog = new ErrorRemindDialog(this);
        // The token is lower-cased here and later compared with equalsIgnoreCase, so letter case
        // never affects the creator check.
        mToken = PreferenceUtils.getStringPref(getApplicationContext(), "token").toLowerCase();
        Bundle bundle = getIntent().getExtras();
        // Without extras, all four fields keep their empty defaults; with extras, any missing key
        // yields null.
        if (bundle != null) {
            mAssessID = bundle.getString("AssessID");
            userId = bundle.getString("UserID");
            tag = bundle.getString("tag");
            result = bundle.getString("result");
        }
        // A non-empty tag switches the bottom button to the send-assessment-report label; an empty
        // or null tag keeps the find-doctor label.
        if (!TextUtils.isEmpty(tag)) {//处理云跳
            cga_complete_tv_seekDoctor.setText(getText(R.string.text_send_assessment_report));
        } else {//普通家床评估
            cga_complete_tv_seekDoctor.setText(getText(R.string.text_find_doctor));
        }
        // Any non-empty result hides the button entirely, whatever the tag is.
        if (!TextUtils.isEmpty(result)) {
            cga_complete_tv_seekDoctor.setVisibility(View.GONE);
        } else {
            cga_complete_tv_seekDoctor.setVisibility(View.VISIBLE);
        }
        // The cancelable loading dialog opened here is closed by onEventMainThread or
        // httpRequestError.
        LoadingManager.getInstance().showLoadingWithMessageCancelable(CGACompleteActivity.this, "", true);
    }

    @Override
    public void initEvent() {
        // One listener instance handles the clicks that need this activity's state; it is also
        // registered with the base class through setBrivetecListener.
        listener = new CgaCompleteListener(CGACompleteActivity.this);

        imageViewBack.setOnClickListener(new BackClickListener(this));
        rl_user_base_info.setOnClickListener(listener);
        cga_complete_tv_seekDoctor.setOnClickListener(listener);

        //数据
        cgaCompleteFunctionRealize = new CGACompleteFunctionRealize(this);
        // The realize must be registered before getBrivetecRealize is used on the next lines, and
        // AssessID must be in its value map before getData starts the summary request.
        setBrivetecRealize(cgaCompleteFunctionRealize);
        setBrivetecListener(listener);
        getBrivetecRealize().getValue().put("AssessID", mAssessID);
        getBrivetecRealize().getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the application-wide reservation ID to empty whenever this page is destroyed.
        AssessmentApplication.getInstance().reservationId = "";
    }

    @Override
    public void finish() {
        // The result code is set before super.finish, so every exit that goes through finish hands
        // 12345 back to the caller.
        setResult(12345);
        super.finish();
    }

    @Override
    public void onEventMainThread(UIMessage message) {
        // The loading dialog is dismissed for any message, even one belonging to a different
        // request.
        LoadingManager.getInstance().dismissLoading();
        //设置界面值
        if (getBrivetecRealize() != null)
            if (message.whatS.equals(ApiEndpoints.loadProfessionalAssessSimpleSummaryUrl)) {
                rl_all.setVisibility(View.VISIBLE);
                if (cgaCompleteFunctionRealize.getmRequestResponse().isSucceed()) {
                    /**
                     * 获取数据
                     */
                    jyscState = cgaCompleteFunctionRealize.jyscState;
                    healthdata = cgaCompleteFunctionRealize.healthdata;
                    categorylist = cgaCompleteFunctionRealize.categorylist;
                    assessDetial = cgaCompleteFunctionRealize.assessDetial;
                    customer = cgaCompleteFunctionRealize.customer;
                    healthadvicelist = cgaCompleteFunctionRealize.healthadvicelist;
                    diagnoselist = cgaCompleteFunctionRealize.diagnoselist;
                    // The null check must come before the builders below, which call size() on
                    // diagnoselist and iterate over it.
                    if (diagnoselist == null) {
                        diagnoselist = new ArrayList<>();
                    }
                    // initViewpagerTitle and setValue read diagnoselist after the null fix.
                    // compileData runs last, rebuilding the indicator lists from the healthdata
                    // just copied.
                    setOfferAdapter();
                    initViewpagerTitle();
                    setValue();
                    compileData();
                }
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the request each time the page returns to the foreground. The builders reached
        // from onEventMainThread clear their lists and views first, so repeated loads do not
        // duplicate rows or tabs.
        if (getBrivetecRealize() != null) {
            getBrivetecRealize().getData();
        }
    }

    /**
     * 数据处理
     */
    private void compileData() {
        //体检指标列表
        tempModelList.clear();
        // Rebuilt from the latest healthdata on each load; clearing first stops rows from earlier
        // loads piling up.
        tempModelList.addAll(EbcData.getCGATempModel(healthdata));
        // groupList is cleared on every load and only refilled when categorylist has items.
        groupList.clear();
        if (categorylist != null && categorylist.size() > 0) {
            // Wraps the whole category list in one synthetic group with a fixed name and workflow
            // ID. With an empty or null categorylist, groupList stays empty and the expandable
            // list shows nothing.
            CompleteModel completeModel = new CompleteModel();
            completeModel.setWorkFlowName(getString(R.string.text_lnzhpg));
            completeModel.setWorkFlowID("5D04917B98224A0696D5177CB3A08750");
            completeModel.setCategorylist(categorylist);
            groupList.add(completeModel);
        }
        // setDiseaseAdapter must follow the refill of tempModelList, because its adapter is built
        // over that list.
        setDiseaseAdapter();
        setAdapter();
    }

    //判断专家是否回复时的状态
    private int jyscState = 1;
    /**
     * Lower-cased copy of the stored token, compared case-insensitively with the customer's
     * creator ID in setValue.
     */
    private String mToken = "";

    /**
     * The advice section hides only when both lists are empty; otherwise each sub-block hides when
     * its own list is empty. For example, two advice items and no diagnoses show the health block
     * and hide the suggestion block.
     */
    private void setValue() {
        /**
         * 分诊建议
         */
        if (healthadvicelist.size() <= 0 && diagnoselist.size() <= 0) {
            layout_assess_offer_ll_content.setVisibility(View.GONE);
        } else {
            layout_assess_offer_ll_content.setVisibility(View.VISIBLE);
            if (healthadvicelist.size() == 0) {
                layout_assess_offer_rl_health.setVisibility(View.GONE);
            } else {
                layout_assess_offer_rl_health.setVisibility(View.VISIBLE);
            }
            if (diagnoselist.size() == 0) {
                layout_assess_offer_ll_suggest.setVisibility(View.GONE);
            } else {
                layout_assess_offer_ll_suggest.setVisibility(View.VISIBLE);
            }
        }
        //评估信息
        setAssessInfo();

        //体检指标是否空布局
        if (tempModelList.size() == 0) {
            complete_view_bl.setVisibility(View.GONE);
        } else {
            complete_view_bl.setVisibility(View.VISIBLE);
        }
        // jyscState picks the empty-state text: 1, 2 and 3 each map to their own string. Any other
        // value leaves the previous text in place while still showing it.
        if (categorylist.size() > 0) {
            pca_complete_tv_no_result.setVisibility(View.GONE);
        } else {
            pca_complete_tv_no_result.setVisibility(View.VISIBLE);
            if (jyscState == 1) {
                pca_complete_tv_no_result.setText(getString(R.string.no_result));
            } else if (jyscState == 2) {
                pca_complete_tv_no_result.setText(getString(R.string.assess_no_error));
            } else if (jyscState == 3) {
                pca_complete_tv_no_result.setText(getString(R.string.no_result_two));
            }
        }
        // A catch below swallows every exception from this block, so a throw partway, such as from
        // a null getter, leaves the later views with their previous content.
        try {
            /**
             * 评估信息
             */
            mCustomerID = customer.getCustomerID();
            // Only assessment state 1 shows the bottom bar. Within it, the divider line shows only
            // when the customer's creator ID matches the current token.
            if (customer.getAssessState() == 1) {//家床评估
                complete_ll_bottom.setVisibility(View.VISIBLE);
                if (customer.getCreaterID().equalsIgnoreCase(mToken)) {//同一个发布者看到的
                    view_line.setVisibility(View.VISIBLE);
                } else {
                    view_line.setVisibility(View.GONE);
                }
            } else {
                complete_ll_bottom.setVisibility(View.GONE);
            }

            complete_text_number.setText(customer.getAssessReportNumber());
            complete_textview_name.setText(customer.getCustomerName().trim());

            String louCeng = customer.getSickroomFloor();
            String fangJian = customer.getSickroomNumber();
            String areaName = customer.getSickAdmissionNumber();
            String age = customer.getCustomerAge() + "";
            String sex = customer.getGenderName();

            // Sex and age join with a bullet: "M" and 70 give "M • 70". An empty sex leaves "• 70"
            // after trimming. The text then goes through formatDelimited with the bullet as
            // delimiter before the age suffix string is appended.
            StringBuilder stringAdress = new StringBuilder();
            if (!sex.equals("")) {
                stringAdress.append(sex);
            }
            if (!age.equals("")) {
                stringAdress.append(" \u2022 ").append(age);
            }
            if (stringAdress.toString().trim().equals("")) {
                tv_sex_age.setVisibility(View.GONE);
            } else {
                tv_sex_age.setVisibility(View.VISIBLE);
                tv_sex_age.setText(DelimitedTextUtil.formatDelimited(stringAdress.toString().trim(), "\u2022").trim() + getString(R.string.text_add_family_age));
            }

            // Floor, room and admission number join with " | ": "3", "305" and "A12" give "3 | 305
            // | A12". With no admission number the trimmed text ends in "|", which is why it
            // passes through formatDelimited with "|".
            StringBuilder stringBuilder = new StringBuilder();
            if (!louCeng.equals("")) {
                stringBuilder.append(louCeng + " | ");
            }
            if (!fangJian.equals("")) {
                stringBuilder.append(fangJian + " | ");
            }
            if (!areaName.equals(""))
                stringBuilder.append(areaName);
            if (stringBuilder.toString().trim().equals("")) {
                tv_patient_info.setVisibility(View.GONE);
            } else {
                tv_patient_info.setVisibility(View.VISIBLE);
                tv_patient_info.setText(DelimitedTextUtil.formatDelimited(stringBuilder.toString().trim(), "|"));
            }


            // The vitals block depends on height alone. With a height, it shows height and weight
            // as given and uses the no_input text for each empty blood pressure. With no height,
            // the block hides and the no-result text shows instead.
            if (!healthdata.getHeight().equals("")) {
                complete_list_healthinfo.setVisibility(View.VISIBLE);
                cga_complete_tv_bl_no_result.setVisibility(View.GONE);
                cga_complete_ll_bl.setVisibility(View.VISIBLE);
                psa_complete_tv_height.setText(healthdata.getHeight());
                psa_complete_tv_weight.setText(healthdata.getWeight());

                if (!healthdata.getSBP().equals("")) {
                    psa_complete_tv_ssy.setText(healthdata.getSBP());
                } else {
                    psa_complete_tv_ssy.setText(getString(R.string.no_input));
                }

                if (!healthdata.getDBP().equals("")) {
                    psa_complete_tv_szy.setText(healthdata.getDBP());
                } else {
                    psa_complete_tv_szy.setText(getString(R.string.no_input));
                }

            } else {
                complete_list_healthinfo.setVisibility(View.GONE);
                cga_complete_tv_bl_no_result.setVisibility(View.VISIBLE);
                cga_complete_ll_bl.setVisibility(View.GONE);
            }

            // The head image is loaded last, so it is skipped whenever anything above throws.
            GlideImageLoader.displayImageHead(CGACompleteActivity.this, customer.getHeaderImage(), complete_iv_user_head);
        } catch (Exception e) {

        }
    }

    /**
     * The CompleteAdapter is created once over groupList and only notified after that. Every group
     * is then expanded, so the workflow group from compileData opens with its categories visible.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new CompleteAdapter(this, groupList);
            expandableListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        for (int i = 0; i < groupList.size(); i++) {
            expandableListView.expandGroup(i);
        }
        ViewUtils.getExpandableListChildView(expandableListView);
    }

    //评估信息
    private void setAssessInfo() {
        // Organisation and assessor names are set on every call. The doctor row and reply text
        // appear only for a non-empty suggestion, shown as the reply_content label followed by the
        // suggestion.
        layout_assess_info_tv_office.setText(assessDetial.getOrgName());
        layout_assess_info_tv_person.setText(assessDetial.getAssessorName());
        if (assessDetial.getSuggestion().equals("")) {
            layout_assess_info_ll_doctor.setVisibility(View.GONE);
            layout_assess_info_tv_info.setVisibility(View.GONE);
        } else {
            layout_assess_info_ll_doctor.setVisibility(View.VISIBLE);
            layout_assess_info_tv_doctor.setText(assessDetial.getReceivedChecker());
            layout_assess_info_tv_info.setVisibility(View.VISIBLE);
            layout_assess_info_tv_info.setText(getString(R.string.reply_content) + assessDetial.getSuggestion());
        }
    }


    //体检指标
    private void setDiseaseAdapter() {
        // A new CommonAdapter is built on every load over tempModelList; this local adapter is
        // separate from the CompleteAdapter field of the same name.
        CommonAdapter adapter = new CommonAdapter<TempModel>(CGACompleteActivity.this, tempModelList, R.layout.item_pca_complete_disease) {
            @Override
            public void convert(ViewHolder holder, TempModel t, int position) {
                RelativeLayout loadingPic = holder.findView(R.id.item_complete_layout);
                TextView select = holder.findView(R.id.item_complete_tv_select);
                // Rows whose name contains the picture-result string become picture rows. They
                // hide the text layout and offer a tappable layout only when they carry a value.
                if (t.getName().contains(getString(R.string.text_picture_result))) {
                    holder.findView(R.id.psa_complete_disease_ll).setVisibility(View.GONE);
                    loadingPic.setVisibility(View.VISIBLE);
                    holder.setText2(R.id.item_complete_child_title_health, t.getName());
                    // The listener is shared by all rows, so each row hands it its own value
                    // when clicked.
                    final String pictureValue = t.getValue();
                    if (!pictureValue.equals("")) {
                        select.setVisibility(View.VISIBLE);
                        loadingPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.setLoadingWords(pictureValue);
                                listener.onClick(v);
                            }
                        });
                    } else {
                        select.setVisibility(View.GONE);
                        // Clearing the handler matters if a row view is reused: without it, a
                        // picture row with no value could keep the previous row's click.
                        loadingPic.setOnClickListener(null);
                    }
                } else {
                    holder.setText2(R.id.psa_complete_disease_name, t.getName());
                    // For text rows, the "|" separators left after formatDelimited become
                    // full-width commas, so "a|b" shows as "a，b". An empty result shows the fixed
                    // 未填写 text.
                    String value = DelimitedTextUtil.formatDelimited(t.getValue(), "|").replace("|", "，");
                    if (value.equals("")) {
                        value = "未填写";
                    }
                    holder.setText2(R.id.psa_complete_disease_value, value);
                    holder.findView(R.id.psa_complete_disease_ll).setVisibility(View.VISIBLE);
                    loadingPic.setVisibility(View.GONE);
                }
            }
        };
        complete_list_healthinfo.setAdapter(adapter);
    }

    //诊疗建议
    private void setOfferAdapter() {
        // A new HealthSuggestAdapter over healthadvicelist is set on every load.
        healthSuggestAdapter = new HealthSuggestAdapter(CGACompleteActivity.this, healthadvicelist, R.layout.item_health_suggest);
        layout_assess_offer_listView.setAdapter(healthSuggestAdapter);
    }

    /**
     * 初始化标题
     */
    private void initViewpagerTitle() {
        // The controller is built first, because the loop below asks it for each tab's click
        // listener. Old fragments and title views are removed so a reload replaces the tabs rather
        // than appending to them.
        setColumnHorizontalScrollViewAdapter();
        fragmentList.clear();
        layout_assess_offer_chs_ll.removeAllViews();

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Tabs after the first get a 30 dp left margin through params1. The first tab uses params2
        // with no margin and starts highlighted in the app color, with its cursor selected.
        params1.leftMargin = DpUtil.dpToPx(getActivity(), 30.0F);
        for (int j = 0; j < diagnoselist.size(); j++) {
            View menu = LayoutInflater.from(getActivity()).inflate(R.layout.item_viewpager_title_two, null);
            TextView name = (TextView) menu.findViewById(R.id.item_title_text);
            name.setText(diagnoselist.get(j).getNyrdPayTime());
            View view = menu.findViewById(R.id.item_title_view);
            if (j == 0) {
                name.setTextColor(getResources().getColor(R.color.app_bg));
                view.setSelected(true);
                layout_assess_offer_chs_ll.addView(menu, j, params2);
            } else {
                layout_assess_offer_chs_ll.addView(menu, j, params1);
            }
            menu.setOnClickListener(columnHorizontalScrollViewAdapter.getClickListener(j));
            DiagnoseFragment diagnoseFragment = new DiagnoseFragment();
            Bundle bundle = new Bundle();
            // Each DiagnoseFragment receives its diagnosis as a Serializable argument under
            // "intent_value".
            bundle.putSerializable("intent_value", diagnoselist.get(j));
            diagnoseFragment.setArguments(bundle);
            fragmentList.add(diagnoseFragment);
            // When the current user is the doctor of a diagnosis, that tab becomes indexMy and the
            // bottom bar is hidden; with several matches, the last one wins.
            if (userId != null && !userId.equals("")) {
                if (diagnoselist.get(j).getDiagnoseDoctorID().equals(userId)) {
                    indexMy = j;
                    /**
                     * 查找当前选中的 fragment
                     */
                    cga_complete_rl_botton.setVisibility(View.GONE);
                }
            }
            DBLog.d(TAG, "diagnoselist=" + j + "=" + diagnoselist.get(j).toString());
        }
        setViewPagerAdapter();
    }

    /**
     * 设置ViewPager内容
     */
    private void setViewPagerAdapter() {
        // A new pager adapter is built on each call over the just-rebuilt fragmentList.
        viewPagerAdapter = new FragmentListStatePagerAdapter(getSupportFragmentManager(), fragmentList);
        layout_assess_offer_viewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();
        // A non-zero indexMy moves the pager to that tab 200 ms later through mHandler rather than
        // at once; index 0 needs no move.
        if (indexMy != 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout_assess_offer_viewPager.setCurrentItem(indexMy);
                }
            }, 200);
        }
    }

    /**
     * 初始化多次评估和初始评估
     */
    protected void setColumnHorizontalScrollViewAdapter() {
        // Binds the pager to the scroll view and its tab container. The select callbacks give the
        // chosen title the app color with its cursor selected, and return the others to the
        // navigation text color with their cursor cleared.
        columnHorizontalScrollViewAdapter =
                new ColumnTabController(getActivity(), layout_assess_offer_viewPager);
        columnHorizontalScrollViewAdapter.setup(layout_assess_offer_chs, layout_assess_offer_chs_ll);
        columnHorizontalScrollViewAdapter.setTabSelectListener(new ColumnTabController.TabSelectListener() {
            @Override
            public void titleItemClickListener(View view, int i) {
                TextView textView = (TextView) view.findViewById(R.id.item_title_text);
                textView.setTextColor(getResources().getColor(R.color.app_bg));
                View cursor = view.findViewById(R.id.item_title_view);
                cursor.setSelected(true);
            }

            @Override
            public void cancelTitle(View view, int i) {
                TextView textView = (TextView) view.findViewById(R.id.item_title_text);
                textView.setTextColor(getResources().getColor(R.color.navigation_center_text_color));
                View cursor = view.findViewById(R.id.item_title_view);
                cursor.setSelected(false);
            }
        });
    }


    /**
     * 创建诊断后的订单
     */
    public void createHospitalOrder() {
        // Posts AssessID and UserID to the order-creation endpoint with this activity as the
        // callback. The two arrays pair names with values by index, so they must keep the same
        // order and length.
        try {
            LoadingManager.getInstance().showLoadingWithMessageCancelable(CGACompleteActivity.this, "", true);
            String[] action = {"AssessID", "UserID"};
            String[] data = {mAssessID, userId};
            RequestParams params = StringUtil.getRequestParams(action, data, true);
            NetUtil.postdefault(ApiEndpoints.createHospitalFindDoctorOrderUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only closes the loading dialog; a failed request shows no message here.
     */
    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingManager.getInstance().dismissLoading();
    }


    @Override
    public void httpSucceed(Object responseObj) {
        super.httpSucceed(responseObj);
        // Handles the order-creation reply. On success, the response is parsed into an instance of
        // this class just to read its OrderID, which is then passed to the pay page.
        DBLog.e(TAG, "医院创建订单： " + responseObj.toString());
        LoadingManager.getInstance().dismissLoading();
        BaseBean baseResponse = JsonUtils.fromJson(responseObj.toString(), BaseBean.class);
        if (baseResponse.isSucceed()) {
            try {
                OrderID = JsonUtils.fromDataObject(responseObj.toString(), CGACompleteActivity.class).OrderID;
                PageNavigator.openPay(this, OrderID, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // On failure, a dialog that cannot be cancelled shows the server's error text, with
            // its left button and divider hidden.
            errorDialog.setCancelable(false);
            errorDialog.setRemindMessage(baseResponse.getErr());
            errorDialog.getLeftView().setVisibility(View.GONE);
            errorDialog.getDivider().setVisibility(View.GONE);
            errorDialog.show();
        }
    }
}
