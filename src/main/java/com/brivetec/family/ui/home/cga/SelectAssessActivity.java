/*
 * Shows a fixed menu of three assessment entries and opens a different history page for each.
 * initData builds the three rows locally, binds them, and asks SelectAssessRealize to load data.
 * That result comes back through onEventMainThread, which sets the "new" flag on the hospital row.
 * The row positions used by the item click handler depend on the order in which initData adds the
 * rows.
 */
package com.brivetec.family.ui.home.cga;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import assess.brivetec.com.library.dialog.LoadingManager;

import com.brivetec.family.R;
import com.brivetec.family.adapter.AssessTypeAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.model.address.ScaleTableModel;
import com.brivetec.family.model.assess.AssessType;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.member.SelectAssessRealize;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

public class SelectAssessActivity extends BaseActivity {
    private ListView listView;
    private ImageView imageViewBreak;
    private TextView mTvCenter, tv_right_text;
    private AssessTypeAdapter adapter;
    /**
     * The three rows are built locally in initData, and their index order is what the click
     * handler relies on.
     */
    private List<AssessType> list = new ArrayList<AssessType>();
    private String CustomerID = "";
    private List<ScaleTableModel> paperlist = new ArrayList<ScaleTableModel>();
    private SelectAssessRealize selectAssessRealize;
    private String AssessID = "";

    @Override
    public void setContent() {
        setContentView(R.layout.activity_select_assess_type);

    }

    @Override
    public void initUI() {
        View view = getId(R.id.navigation_bar);
        // The navigation bar is given the same colour as the status bar set in setStatusBar.
        view.setBackgroundColor(getActivity().getResources().getColor(R.color.login_bottom_text_selected));
        listView = (ListView) getId(R.id.select_assess_type_listview);
        imageViewBreak = (ImageView) getId(R.id.iv_back);
        imageViewBreak.setVisibility(View.VISIBLE);
        tv_right_text = (TextView) getId(R.id.tv_right_text);
        tv_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setText(R.string.family_member);
        tv_right_text.setTextColor(getResources().getColor(R.color.white));
        tv_right_text.setText(getString(R.string.family_member));

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.login_bottom_text_selected));
    }

    @Override
    public void initEvent() {
        imageViewBreak.setOnClickListener(new BackClickListener(this));
        tv_right_text.setOnClickListener(new BaseBrivetecListener(this) {
            @Override
            public void process(Object o) {
                PageNavigator.openFamily(activity);
            }
        });
        listView.setOnItemClickListener(new BaseListener(this) {

            @Override
            public void process(Object o) {
                // Position 0 is the family entry, position 1 is the hospital entry, and any other
                // position (only 2 here) is the third entry, matching the order of list.add in
                // initData.
                if (getPosition() == 0) {
                    PageNavigator.openFamilyCgaHistory(SelectAssessActivity.this);
                } else if (getPosition() == 1) {
                    // The hospital row's flag is cleared on the screen before navigating, without
                    // waiting for the server.
                    list.get(1).setMessage(false);
                    SelectAssessActivity.this.adapter.notifyDataSetChanged();
                    PageNavigator.openHospitalCgaHistory(SelectAssessActivity.this);
                } else {
                    PageNavigator.openFamilyEnvironmentHistory(SelectAssessActivity.this);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Clears the scale tables cached on the application each time this page loads its data.
        AssessmentApplication.getInstance().clearScaleTables();
        AssessType type = new AssessType();
        type.setImage(R.mipmap.environment);
        type.setAssessName(getString(R.string.cga));
        type.setAssessNameInfo(getString(R.string.cga_family));
        type.setAssessInfo(getString(R.string.cga_info));
        type.setColors(R.color.chat_text_color);
        list.add(type);
        type = new AssessType();
        type.setImage(R.mipmap.hospital);
        type.setAssessName(getString(R.string.cga));
        type.setAssessNameInfo(getString(R.string.hospital));
        type.setAssessInfo(getString(R.string.cga_hospital_info));
        // The hospital row starts without a flag, and onEventMainThread may turn it on later.
        type.setMessage(false);
        type.setColors(R.color.chat_text_color);
        list.add(type);
        type = new AssessType();
        type.setImage(R.mipmap.self_assessment);
        type.setAssessName(getString(R.string.jjyl));
        type.setAssessInfo(getString(R.string.jjyl_jnfo));
        type.setColors(R.color.chat_text_color);
        list.add(type);
        // The adapter is bound only after all three rows exist, so the first draw already shows
        // the full menu.
        setAdapter();
//        调用测评接口
        selectAssessRealize = new SelectAssessRealize(this);

        // Registering the realize makes getBrivetecRealize non-null, which onEventMainThread
        // requires before it handles any message.
        setBrivetecRealize(selectAssessRealize);
        selectAssessRealize.getData();
    }


    @Override
    public void onEventMainThread(UIMessage uiMessage) {//数据监听
        // The loading dialog is dismissed on every message, including ones this page otherwise
        // ignores.
        LoadingManager.getInstance().dismissLoading();
        if (getBrivetecRealize() != null) {
            if (uiMessage.whatS.equals(ApiEndpoints.checkCgaCountUrl)) {
                if (uiMessage.isSucceed) {
                    // Index 1 is the hospital row, which takes its flag from the realize's
                    // IsNewAssess field.
                    list.get(1).setMessage(selectAssessRealize.IsNewAssess);
                    adapter.notifyDataSetChanged();
                }

            }

        }
    }

    private void setAdapter() {//设置适配器
        adapter = new AssessTypeAdapter(SelectAssessActivity.this, list, R.layout.item_assess_select_type);
        listView.setAdapter(adapter);
    }

}
