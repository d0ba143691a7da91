package com.brivetec.family.fragment;

import android.support.v4.view.CustomViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.custom.viewPager.CardPageTransformer;
import assess.brivetec.com.library.dialog.LoadingManager;

import com.brivetec.family.R;
import com.brivetec.family.adapter.FamilyPagerAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.FamilyMemberListener;
import com.brivetec.family.model.assess.NewMemberInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.member.SelectMemberRealize;
import com.ly.refresh.layout.a.h;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Describe:家庭成员
 */
public class FamilyActivity extends BaseActivity {

    private RelativeLayout navigation_bar;
    private TextView tv_title;
    private ImageView imageViewBreak;

    private TextView family_text_addMember;    //addFamilyMenber

    private RelativeLayout mRlNoNetwork;

    private h mRefreshLayout;

    private List<NewMemberInfo> list = new ArrayList<>();
    private NewMemberInfo memberInfoModel = new NewMemberInfo();


    private CustomViewPager viewPager;
    private TextView family_text_number;    //当前是第几个成员
    private boolean pageListenerAdded = false;


    private FamilyMemberListener mFamilyFragmentListener;

    @Override
    public void initData() {
        memberInfoModel.setCustomerName(getString(R.string.model_name));
        memberInfoModel.setCustomerAge(getString(R.string.model_age));
        memberInfoModel.setGenderName(getString(R.string.text_gender_name));
        memberInfoModel.setCultureName(getString(R.string.model_culture));
        memberInfoModel.setLiveAddress(getString(R.string.model_address));
        memberInfoModel.setIDCardNumber(getString(R.string.model_card));
        setCenterTitle(getString(R.string.text_family));
        mFamilyFragmentListener = new FamilyMemberListener(this);
        LoadingManager.getInstance().showLoading(getActivity());
        setBrivetecRealize(new SelectMemberRealize(this));
        getBrivetecRealize().getData();
    }

    @Override
    public void initEvent() {
        setBrivetecListener(mFamilyFragmentListener);
        family_text_addMember.setOnClickListener(getBrivetecListener());
        mRefreshLayout.b((com.ly.refresh.layout.c.c) getBrivetecListener());
        mRlNoNetwork.setOnClickListener(getBrivetecListener());
        mRefreshLayout.b((com.ly.refresh.layout.c.c) getBrivetecListener());
    }

    @Override
    public void initUI() {
        navigation_bar = (RelativeLayout) getId(R.id.navigation_bar);
        navigation_bar.setBackgroundColor(getColors(R.color.app_bg));
        tv_title = (TextView) getId(R.id.tv_title);
        tv_title.setTextColor(getColors(R.color.white));
        imageViewBreak = (ImageView) getId(R.id.iv_back);
        imageViewBreak.setVisibility(View.VISIBLE);
        family_text_addMember = (TextView) getId(R.id.family_text_addMember);
        mRlNoNetwork = (RelativeLayout) getId(R.id.rl_no_network);
        mRefreshLayout = (h) getId(R.id.smart_refresh_layout);
        viewPager = (CustomViewPager) getId(R.id.family_viewPager);
        family_text_number = (TextView) getId(R.id.family_text_number);

        mRefreshLayout.g(false);
    }


    private void setAdapterData() {
        adapter = new FamilyPagerAdapter<NewMemberInfo>(getActivity(), list, R.layout.item_fragment_family);
        viewPager.setAdapter(adapter);
        CardPageTransformer transformer = new CardPageTransformer(viewPager, null, false);
        transformer.setVisibleCount(6);
        viewPager.setPageTransformer(true, transformer);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(list.size() / 2);

        if (list.size() == 0) {
            family_text_number.setText("0/0");
        } else {
            family_text_number.setText((list.size() == 1 ? "" + list.size() : "" + (viewPager.getCurrentItem() + 1)) + "/" + list.size());
        }

        if (!pageListenerAdded) {
        pageListenerAdded = true;
        viewPager.addOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                family_text_number.setText((position + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        }
    }

    @Override
    public void onEventMainThread(UIMessage msg) {
        LoadingManager.getInstance().dismissLoading();
        if (getBrivetecRealize() != null && msg.whatS.equals(ApiEndpoints.loadClientFamiliesListUrl)) {
            mRefreshLayout.u();
            mRefreshLayout.t();
            if (msg.isSucceed) {
                if (!msg.isMore) {
                    list.clear();
                }
                list.addAll((Collection<? extends NewMemberInfo>) msg.object);
                if (list.size() == 0) {
                    list.add(memberInfoModel);
                }
                setAdapterData();
                mRlNoNetwork.setVisibility(View.GONE);
            } else {
                mRlNoNetwork.setVisibility(View.VISIBLE);
            }
        } else if (getBrivetecRealize() != null && msg.whatI == 2110) {
            getBrivetecRealize().getData();
        }

    }

    private FamilyPagerAdapter adapter;

    @Override
    protected void setStatusBar() {
        super.setStatusBar();

        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.app_bg));
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_family);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getBrivetecRealize() != null && isRefresh) {
            isRefresh = false;
            getBrivetecRealize().getData();
        }
    }

    private boolean isRefresh = false;

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
