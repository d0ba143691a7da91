/*
 * Loads one organization's details by the WorkOrganID from the intent extras and shows its logo,
 * name, level and remark. initData sends the request only when connected; otherwise it just shows
 * a toast and the views keep their layout defaults. A loading dialog is shown before the post, and
 * both httpSucceed and httpRequestError dismiss it. On success the reply is parsed into a new
 * instance of this class, and its orgmodel fills the views.
 */
package com.brivetec.family.ui.home.inquiry;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.home.inquiry.Organization;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.easeui.widget.EaseImageView;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

/**
 * 机构介绍页
 */

public class OrganizationDoctorIntroduceActivity extends BaseActivity{
	private ImageView iv_back;
	private TextView tv_organization_doctor_introduce_name,tv_organization_doctor_introduce_rank,tv_introduce;
	private EaseImageView iv_organization_doctor_introduce_head;
	private Organization orgmodel;
	/**
	 * Stays "" without extras; becomes null when extras lack the WorkOrganID key.
	 */
	private String workOrganID = "";
	@Override
	public void setContent() {
		setContentView(R.layout.activity_organization_doctor_introduce);
	}

	@Override
	protected void setStatusBar() {
		super.setStatusBar();
		mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
	}

	@Override
	public void initUI() {
		iv_back = (ImageView) getId(R.id.iv_back);
		iv_back.setImageResource(R.mipmap.icon_back);
		iv_back.setVisibility(View.VISIBLE);

		tv_organization_doctor_introduce_name =(TextView) getId(R.id.tv_organization_doctor_introduce_name);
		tv_organization_doctor_introduce_rank =(TextView) getId(R.id.tv_organization_doctor_introduce_rank);
		iv_organization_doctor_introduce_head = (EaseImageView) getId(R.id.iv_organization_doctor_introduce_head);
		tv_introduce = (TextView) getId(R.id.tv_introduce);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			workOrganID = bundle.getString("WorkOrganID");
		}

	}
	
	private void setValue(Organization orgmodel){
		GlideImageLoader.displayCircleInstitutionImageHead(this,orgmodel.getsOrgLogo(),iv_organization_doctor_introduce_head);
		tv_organization_doctor_introduce_name.setText(orgmodel.getsOrgName());
		tv_organization_doctor_introduce_rank.setText(orgmodel.getOrgLevel());
		tv_introduce.setText(orgmodel.getsOrgRemark());
	}

	/**
	 * 获取机构信息
	 */
	private void getData() {
		try {
			// Shown before the post; it is dismissed only by the two HTTP callbacks.
			LoadingDialog.getInstance().showLoading(this, "", true);
			
			RequestParams requestParams = StringUtil.getRequestParams(new String[] {"WorkOrganID"}, new Object[]{workOrganID}, true);
			NetUtil.postdefault(ApiEndpoints.loadOrgInfoUrl, requestParams, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void initData() {
		setCenterTitle(getString(R.string.text_organization_doctor_introduce));
		
		if (StringUtil.IsConnected(getActivity())) {
			getData();
		}else {
			// Offline, no request is sent and no dialog is shown, so the page keeps its empty
			// fields.
			showToastMsg(getActivity().getString(R.string.text_no_network));
		}
	}

	@Override
	public void initEvent() {
		iv_back.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void httpRequestError() {
		super.httpRequestError();
        // On a failed request only the dialog is closed here; the fields stay empty.
        LoadingDialog.getInstance().dismissLoading();
	}

	@Override
	public void httpSucceed(Object response) {
		super.httpSucceed(response);
		DBLog.e(TAG,"机构介绍: " + response.toString());
        LoadingDialog.getInstance().dismissLoading();
		BaseBean baseBean = JsonUtils.fromJson(response.toString(),BaseBean.class);
		if(baseBean.isSucceed()){
			try {
				// The reply is parsed into a throwaway instance of this class; its private
				// orgmodel is readable here because access is within the same class.
				OrganizationDoctorIntroduceActivity organizationDoctorIntroduceActivity = JsonUtils.fromDataObject(response.toString(), OrganizationDoctorIntroduceActivity.class);
				orgmodel = organizationDoctorIntroduceActivity.orgmodel;
				setValue(orgmodel);
			}catch (Exception e){
				e.printStackTrace();
				// Reached when parsing throws or when a null orgmodel makes setValue throw.
				showToastMsg("机构信息加载失败");
			}
		}else{
			showToastMsg(baseBean.getErr());
		}
	}

}
