/*
 * Shows the account tab. On refresh it requests user-center data, saves the returned user data to
 * the application and to two preference stores, and fills in the avatar, nickname, masked phone,
 * pending-payment badge, balance and points. Clicks on the entries go to one MineClickListener.
 * The first onResume does no loading because initData's autoRefresh already does. Later resumes,
 * pull-to-refresh and an event message with whatI 180508 each reload through checkMine.
 */
package com.brivetec.family.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.listener.MineClickListener;
import com.brivetec.family.model.mine.UserInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.easeui.utils.SPUtil;
import com.hyphenate.easeui.widget.EaseImageView;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnRefreshListener;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.text.DecimalFormat;

public class MineFragment extends BaseFragment implements OnRefreshListener {
    private MineClickListener mMineFragmentListener;
    private RefreshLayout mRefreshLayout;
    private TextView mTvCenter;
    /**
     * The phone number as displayed, after the replacement in setAccountData.
     */
    private String mMobile = "";
    public String mPhone = "";
    public UserInfo mUserInfo;
    private EaseImageView mIvUserHead;
    private TextView mTvUserName;
    private TextView mTvUserMobile;
    public RelativeLayout mRlAboutApp;
    public RelativeLayout mRlAccountSetting;
    public RelativeLayout mRlFeedBack;
    /**
     * False until the first onResume, which lets that first resume skip a duplicate load.
     */
    private boolean isLoad = false;

    private LinearLayout ll_my_asset;
    private LinearLayout ll_my_score;
    private LinearLayout ll_already_purchased;
    //资产
    private TextView tv_assets;
    //积分
    private TextView tv_score;
    //待支付消息条数
    private TextView tv_wait_payment_message;
    //待支付
    public RelativeLayout rl_pending_payment;
    //收藏
    public RelativeLayout rl_favorite;
    @Override
    public void initData() {
        // autoRefresh calls onRefresh, which goes through checkMine to send the request.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initUI() {
        View view=getId(R.id.navigation_bar);
        view.setBackgroundColor(getResources().getColor(R.color.app_bg));
        mTvCenter = (TextView) getId(R.id.tv_title);
        mTvCenter.setText(getString(R.string.text_mine));
        mTvCenter.setTextColor(getResources().getColor(R.color.welcome_bg));
        // 下拉刷新设置
        mRefreshLayout = (RefreshLayout) getId(R.id.smart_refresh_layout);
        mIvUserHead = (EaseImageView) getId(R.id.iv_user_head);
        mTvUserName = (TextView) getId(R.id.tv_user_name);
        mTvUserMobile = (TextView) getId(R.id.tv_user_mobile);
        mRlAboutApp = (RelativeLayout) getId(R.id.rl_about_app);
        mRlAccountSetting = (RelativeLayout) getId(R.id.rl_account_setting);
        mRlFeedBack = (RelativeLayout) getId(R.id.rl_feed_back);

        //资产
        tv_assets = (TextView) getId(R.id.tv_assets);
        tv_score = (TextView) getId(R.id.tv_score);
        tv_wait_payment_message = (TextView) getId(R.id.tv_wait_payment_message);
        rl_pending_payment = (RelativeLayout) getId(R.id.rl_pending_payment);
        rl_favorite = (RelativeLayout) getId(R.id.rl_favorite);
        ll_my_asset = (LinearLayout) getId(R.id.ll_my_asset);
        ll_my_score = (LinearLayout) getId(R.id.ll_my_score);
        ll_already_purchased = (LinearLayout) getId(R.id.ll_already_purchased);

    }

    /**
     * 检查我的获取数据判断
     */
    public void checkMine() {
        // Returns silently while the views are unbound, for example when an event message arrives
        // before initUI has run.
        if (mRefreshLayout == null) {
            return;
        }
        if (StringUtil.IsConnected(getActivity())) {
            getAccountData();
        } else {
            showToastMsg(getString(R.string.text_no_network));
        }
    }

    /**
     * 获取我的信息
     */
    private void getAccountData() {
        try {
            // No extra parameters are sent. Exceptions are printed and swallowed, so no callback
            // follows.
            RequestParams params = StringUtil.getRequestParams(new String[]{}, new String[]{}, true);
            NetUtil.postdefault(ApiEndpoints.loadUserCenterUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvent() {
        // The listener is created here, right before it is attached, so this method does not
        // depend on initData.
        mMineFragmentListener = new MineClickListener(this, getActivity());
        // 刷新监听者
        mRefreshLayout.setOnRefreshListener(this);

        mIvUserHead.setOnClickListener(mMineFragmentListener);
        ll_my_asset.setOnClickListener(mMineFragmentListener);
        ll_my_score.setOnClickListener(mMineFragmentListener);
        rl_pending_payment.setOnClickListener(mMineFragmentListener);
        ll_already_purchased.setOnClickListener(mMineFragmentListener);
        rl_favorite.setOnClickListener(mMineFragmentListener);
        mRlAboutApp.setOnClickListener(mMineFragmentListener);
        mRlAccountSetting.setOnClickListener(mMineFragmentListener);
    }

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // Both refresh and load-more states are closed on failure so the indicator does not keep
        // spinning.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void httpSucceed(Object response) {
        super.httpSucceed(response);
        DBLog.e(TAG, "我的: " + response.toString());
        mRefreshLayout.finishLoadMore();
        // The response is parsed twice: first for the success flag and error text, then as
        // UserInfo for the payload.
        BaseBean bean = JsonUtils.fromJson(response.toString(), BaseBean.class);
        if (bean.isSucceed()) {
            if (mIvUserHead != null) {
                mUserInfo = JsonUtils.fromJson(response.toString(), UserInfo.class);
                // Any exception while saving or displaying is printed, and the steps after the
                // failing one are skipped.
                try {
                    setAccountData(mUserInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showToastMsg(bean.getErr());
        }
    }

    /**
     * 设置数据
     *
     * @param userInfo
     */
    private void setAccountData(UserInfo userInfo) {
        // 保存用户信息
        UserInfo.NewData userData = userInfo.getData();
        // Saves userData in the application instance. The setters further down act on this same
        // object.
        AssessmentApplication.getInstance().saveUserData(userData);

        //存电话号码
        SPUtils.put(getActivity(), "Mobile", userInfo.getData().getsPhone());
        //存头像的
        SPUtils.put(getActivity(), "head_image", userInfo.getData().getsHeadImg());
        // The avatar URL is written under "head_image" to both preference stores, SPUtils and
        // SPUtil.
        SPUtil.put(getActivity(), "head_image", userInfo.getData().getsHeadImg());
        //存账号昵称
        SPUtil.put(getActivity(), "nick_name", userInfo.getData().getsNickName());

        userData.setIsSetPayPwd(userInfo.getData().getIsSetPayPwd());
        mPhone = userInfo.getData().getsPhone();
        userData.setsPhone(mPhone);
        userData.setsHeadImg(userInfo.getData().getsHeadImg());
        GlideImageLoader.displayCircleImageHead(AssessmentApplication.getInstance(), userInfo.getData().getsHeadImg(), mIvUserHead);
        mTvUserName.setText(userInfo.getData().getsNickName());
        // Masks the phone number with replaceAll, using the text_format resource as the regex and
        // text_replace as the replacement. The result therefore depends entirely on those two
        // strings.
        mMobile = mPhone.replaceAll(getString(R.string.text_format), getString(R.string.text_replace));
        mTvUserMobile.setText(mMobile);

        //待支付
        if (userInfo.getData().getiNeedPayOrder() != 0) {
            tv_wait_payment_message.setVisibility(View.VISIBLE);
            tv_wait_payment_message.setText(userInfo.getData().getiNeedPayOrder() + "");
        } else {
            tv_wait_payment_message.setVisibility(View.GONE);
        }
        //金额
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        tv_assets.setText(decimalFormat.format(userInfo.getData().getPrice()));
        tv_score.setText(userInfo.getData().getIntegralCount()+"");

    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume only sets the flag, and every later resume reloads the data.
        if (isLoad) {
            checkMine();
        } else {
            isLoad = true;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        checkMine();
        // checkMine only starts an asynchronous request, so the indicator closes before the
        // response arrives.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    /**
     * post事件处理
     */
    @Override
    public void onEventMainThread(UIMessage message) {
        super.onEventMainThread(message);
        // 基本信息修改后刷新
        if (message.whatI == 180508) {
            checkMine();
        }
    }
}
