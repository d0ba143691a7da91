/*
 * Abstract presenter, built on BasePresenter, that sends POST requests through NetUtil and
 * broadcasts the results as UIMessage events on EventBus. Subclasses supply the endpoint
 * (getAPI()), a response handler registered in init() through setmRequestResponse, and the payload
 * returned by data(). getData, getMore and their "else" variants set the response's isMore flag,
 * build params from getValue() or getMoreVale(), and post. The handler later calls
 * sendDataWhereUI, which copies paging, success, position and identifier from that same response
 * object into the message. The presenter also keeps a search history in preferences as one
 * "H_S"-joined string capped at ten entries.
 */
package com.brivetec.family.realize;

import android.app.Activity;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.paging.BasePresenter;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.JsonUtils;
import assess.brivetec.com.library.util.PreferenceUtils;
import assess.brivetec.com.library.util.motion.LongTimeMotion;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.callback.ReturnResultListener;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网络请求容器
 */
public abstract class BrivetecRealize extends BasePresenter {
    /**
     * Assigned only by getDataaAsynchronous.
     */
    private LongTimeMotion longTimeMotion;// 耗时工作
    /**
     * Shared message object: sendDataWhereUI() overwrites its fields and posts the same instance
     * each time, so a subscriber holding an earlier message sees the new values.
     */
    protected UIMessage doctorMessage = new UIMessage();//UI消息类

    public BrivetecRealize(Activity context) {
        super(context);
        // Runs during this constructor, before any subclass field initializers, so init() must not
        // rely on subclass fields already holding their declared values.
        init();//初始化
    }

    /**
     * Uses a one-off handler instead of mRequestResponse; the listener receives only the server's
     * success flag, and a failure additionally shows the server message as a toast.
     */
    public void SendReseverReport(String reservationId, final ReturnResultListener listener) {
        try {
            getmRequestResponse().setMore(false);//刷新

            RequestParams params = StringUtil.getRequestParams(new String[]{"reservationId"}, new String[]{reservationId}, true);//添加键对值
            NetUtil.postdefault(ApiEndpoints.sendReservationReportUrl, params, new BrivetecHttpResponse(activity, this, "http") {
                @Override
                public void httpSucceed(Object o, int status, String urlPath) {
                    DBLog.e(BrivetecRealize.this.TAG, "CGASendReseverReport: " + o.toString());
                    BaseBean baseBean = JsonUtils.fromJson(o.toString(), BaseBean.class);
                    if (listener != null) {
                        listener.onReturnResult("", baseBean.isSucceed(), "", 0);
                    }
                    if (!baseBean.isSucceed()) {
                        DpUtil.showToast(context, baseBean.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions are only printed, so the listener is not called when building or sending
            // the request throws.
            e.printStackTrace();

        }
    }

    /**
     * Becomes UIMessage.object in sendDataWhereUI().
     */
    public abstract Object data();//设置数据

    protected abstract String getAPI();//获取请求网络地址路径

    /**
     * Expected to register the response handler through setmRequestResponse, since getData and
     * sendDataWhereUI read it back.
     */
    protected abstract void init();//初始化

    public void deleteHistrySearchArticle() {//删除历史搜索
        // Storing an empty string makes readHistrySearchArticle return an empty list.
        PreferenceUtils.putPref(activity, "HistorySearchArticle", "");
    }

    public List<String> readHistrySearchArticle() {//读取历史搜索记录
        List<String> list = new ArrayList<>();
        String string = PreferenceUtils.getPref(activity, "HistorySearchArticle", "").toString();
        // Example: "catH_SdogH_S " splits into ["cat", "dog", " "]; the blank piece is dropped,
        // and the kept entries are not trimmed.
        String[] strings = string.split("H_S");
        for (int i = 0; i < strings.length; i++) {
            if (!strings[i].trim().equals("")) {
                list.add(strings[i]);
            }
        }
        return list;
    }

    public void saveHistrySearchArticle(List<String> list) {//保存历史搜索记录
        String string = "";
        // Keeps the first ten items and omits the separator after the last kept one; a list of 12
        // stores items 0 to 9, with no "H_S" after item 9. An entry that itself contains "H_S"
        // reads back as two entries.
        for (int i = 0; i < list.size() && i < 10; i++) {
            if (i == list.size() - 1 || i == 9) {
                string = string + list.get(i);
            } else {
                string = string + list.get(i) + "H_S";
            }
        }
        PreferenceUtils.putPref(activity, "HistorySearchArticle", string);
    }

    public void getData(RequestParams params, int actionFinal) {
        getData(params, false, actionFinal, -1);
    }

    public void getData(RequestParams params, boolean ison, int actionFinal) {
        getData(params, ison, actionFinal, -1);
    }

    /**
     * action is copied into UIMessage.whatI by sendDataWhereUI(), and position is stored on the
     * response so the message can report which list item the request was for.
     */
    public void getData(RequestParams params, boolean ison, int actionFinal, int position) {//请求网络数据
        this.action = actionFinal;
        this.requestParams = params;
        if (getmRequestResponse() != null) {
            getmRequestResponse().setPosition(position);
        }
        getData();
    }

    public void getData(Object o) {
    }


    @Override
    public void getData() {//无参数 请求
        super.getData();
        try {
            getmRequestResponse().setMore(false);
            RequestParams params = StringUtil.getRequestParams(getValue(), true);//添加键对值
            NetUtil.postdefault(getAPI(), params, getmRequestResponse(), getAPI());//默认请求参数
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void getMore(Object o) {
    }

    @Override
    public void getMore() {
        super.getMore();
        try {
            // isMore=true is carried into the UIMessage so subscribers can tell a next-page load
            // from a refresh.
            getmRequestResponse().setMore(true);
            RequestParams params = StringUtil.getRequestParams(getValue(), true);//添加键对值
            NetUtil.postdefault(getAPI(), params, getmRequestResponse(), getAPI());//默认请求参数
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void getElseData(String apiFinal) {
        super.getElseData(apiFinal);
        try {
            getmRequestResponse().setMore(false);

            // Params for the alternative endpoint are looked up in getMoreVale() under the same
            // key that serves as the URL, because getAPI(String) returns its argument unchanged.
            RequestParams params = StringUtil.getRequestParams((Map) getMoreVale().get(apiFinal), true);//添加键对值
            NetUtil.postdefault(getAPI(apiFinal), params, getmRequestResponse(), apiFinal);//默认请求参数
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void getElseMoreData(String apiFinal) {
        super.getElseMoreData(apiFinal);
        try {
            getmRequestResponse().setMore(true);

            RequestParams params = StringUtil.getRequestParams((Map) getMoreVale().get(apiFinal), true);//添加键对值
            NetUtil.postdefault(getAPI(apiFinal), params, getmRequestResponse(), apiFinal);//默认请求参数
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public Object data(String str) {//实现此方法，传值
        return null;
    }

    @Override
    public String getAPI(String apiFinal) {
        return apiFinal;
    }

    public void getDataaAsynchronous() {

        longTimeMotion = new LongTimeMotion(new LongTimeMotion.Callback() {
            @Override
            public void longTimeMotion() {
                try {
                    requestParams = StringUtil.getRequestParams(getValue(), true);//添加键对值
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void motionOverListener() {
                getData();//默认请求参数
            }
        });
    }

    @Override
    public void sendDataWhereUI(String api) {//通知UI更新
        // Builds a fresh message per call and leaves whatI unset, unlike the no-argument version.
        UIMessage doctorMessage = new UIMessage();
        doctorMessage.whatS = api;
        doctorMessage.object = data(api);
        // Without a response handler the message keeps UIMessage's default flags and position.
        if (getmRequestResponse() != null) {
            doctorMessage.isMore = getmRequestResponse().isMore();
            doctorMessage.isSucceed = getmRequestResponse().isSucceed();
            doctorMessage.position = getmRequestResponse().getPosition();
            doctorMessage.identifying = getmRequestResponse().getIdentifying();
        }
        EventBus.getDefault().post(doctorMessage);
    }

    public void sendDataWhereUI() {//通知UI更新
        // Reuses the shared doctorMessage rather than creating a new one.
        doctorMessage.whatI = action;
        doctorMessage.whatS = getAPI();
        doctorMessage.object = data();
        if (getmRequestResponse() != null) {
            doctorMessage.isMore = getmRequestResponse().isMore();
            doctorMessage.isSucceed = getmRequestResponse().isSucceed();
            doctorMessage.position = getmRequestResponse().getPosition();
            doctorMessage.identifying = getmRequestResponse().getIdentifying();
        }
        EventBus.getDefault().post(doctorMessage);
    }
}
