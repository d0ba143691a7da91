/*
 * Hosts two order tabs, pending payment at index 0 and purchased at index 1, as fragments that
 * FragmentTabAdapter places in content_order. The starting tab comes from the select_state extra,
 * defaulting to 0. That value marks the matching tab text as selected and is passed to the
 * adapter. Tab clicks go to MyOrderTabListener, which is given this activity. A UIMessage whose
 * whatIII is 24857 moves the selection to the purchased tab.
 */
package com.brivetec.family.ui.mine.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.MyOrderTabListener;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.view.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 * 待付款
 * 已购买
 */

public class MyOrderActivity extends BaseActivity {

    /**
     * 我的订单Title
     */
    private ImageView mIvBack;
    /**
     * Public, like mFragmentTabAdapter, so code outside this class can change the tab selection
     * and switch fragments.
     */
    public TextView tv_pending_payment, tv_purchased;

    private MyOrderTabListener myOrderListener;
    private PendingPaymentFragment pendingPaymentFragment;/*待付款*/
    private PurchasedFragment purchasedFragment;/*已购买*/
    /**
     * The order of this list is the tab index: 0 is pending payment and 1 is purchased, matching
     * select_state and onCheckedChanged(1).
     */
    private List<Fragment> mFragmentLists = new ArrayList<>();
    public FragmentTabAdapter mFragmentTabAdapter;

    private int selectState = 0;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color)); //通知栏所需颜色
    }

    @Override
    public void initUI() {
        mIvBack = getId(R.id.iv_back);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mIvBack.setVisibility(View.VISIBLE);

        tv_pending_payment = getId(R.id.tv_pending_payment);
        tv_purchased = getId(R.id.tv_purchased);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 when the key is missing. A value other than 0 or 1 selects neither
            // tab text but is still passed to the adapter.
            selectState = bundle.getInt("select_state");
            if (selectState == 0) {
                tv_pending_payment.setSelected(true);
            } else if (selectState == 1) {
                tv_purchased.setSelected(true);
            }
        } else {
            selectState = 0;
            tv_pending_payment.setSelected(true);
        }
        initFragment(selectState);
    }

    /**
     * 初始化fragment
     */
    private void initFragment(int selectState) {
        //页面实例化
        pendingPaymentFragment = new PendingPaymentFragment();
        purchasedFragment = new PurchasedFragment();
        mFragmentLists.add(pendingPaymentFragment);
        mFragmentLists.add(purchasedFragment);

        mFragmentTabAdapter = new FragmentTabAdapter(this, mFragmentLists, R.id.content_order, selectState);
    }


    @Override
    public void initData() {
        setCenterTitle(getString(R.string.my_order));
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        myOrderListener = new MyOrderTabListener(this);
        tv_pending_payment.setOnClickListener(myOrderListener);
        tv_purchased.setOnClickListener(myOrderListener);
    }

    @Override
    public void onEventMainThread(UIMessage uiMessage) {
        super.onEventMainThread(uiMessage);
        if (uiMessage.whatIII == 24857) {
            tv_pending_payment.setSelected(false);
            tv_purchased.setSelected(true);
            // The tab texts are flipped by hand before the adapter switches to index 1, the
            // purchased fragment.
            mFragmentTabAdapter.onCheckedChanged(1);
        }
    }
}
