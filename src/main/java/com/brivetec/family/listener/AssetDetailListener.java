/*
 * Handles the asset detail list screen. A tap on the empty-state view reloads starting from page
 * one, and a tap on a list row opens AssetDetailsActivity with that row's entry.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.mine.asset.AssetDetailActivity;
import com.brivetec.family.ui.mine.asset.AssetDetailsActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class AssetDetailListener extends BaseListener {
    private AssetDetailActivity assetDetailActivity;

    public AssetDetailListener(Activity activity) {
        super(activity);
        assetDetailActivity = (AssetDetailActivity) activity;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {
            case R.id.rl_no_message:
                // The page number is reset to 1 before getAssetDetail is called, so the retry
                // begins from the first page.
                assetDetailActivity.setmPageNumber(1);
                assetDetailActivity.getAssetDetail();
                break;
            default:
                break;
        }
    }

    // 列表项点击，跳转资产详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Bundle bundle = new Bundle();
        // When mAssetDetailList is null, the bundle stays empty but the details screen is still
        // launched. Otherwise the row at the clicked position is stored under the key asset as a
        // Serializable.
        if (assetDetailActivity.mAssetDetailList != null) {
            bundle.putSerializable("asset", assetDetailActivity.mAssetDetailList.get(position));
        }
        ActivityLauncher.startActivityWithBundle(assetDetailActivity, AssetDetailsActivity.class, bundle);
    }
}
