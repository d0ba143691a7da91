/*
 * Application object holding process-wide session state: the logged-in user, the selected member
 * and related IDs, the current tab and step, and the questionnaire scale list with two entries
 * picked out of it by short title. attachBaseContext installs MultiDex. onCreate then records the
 * static context and instance, sets up crash handling, initialises the chat SDK and sets a
 * StrictMode VM policy. saveUserData and loadUserData persist the user's profile fields through
 * SPUtils under matching keys.
 */
package com.brivetec.family.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.brivetec.family.callback.ActivitySyntonyListener;
import com.brivetec.family.crash.CrashInit;
import com.brivetec.family.model.address.ScaleTableModel;
import com.brivetec.family.model.assess.NewMemberInfo;
import com.brivetec.family.model.mine.UserInfo;
import com.brivetec.family.util.EAssessType;
import com.brivetec.family.util.SPUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;

import java.util.ArrayList;
import java.util.List;

public class AssessmentApplication extends Application {
    private static Context appContext;
    public UserInfo.NewData userInfo = new UserInfo.NewData();
    private static AssessmentApplication instance;
    private ActivitySyntonyListener listener;
    public String selectedUserId = "";
    public String selectedUserName = "";
    /**
     * volatile makes a write from one thread visible to reads on another, but compound updates
     * such as increments are still not atomic.
     */
    public volatile int currentTab = 0;
    public volatile int currentStep = 0;
    public String phoneNumber = "";
    public String nickname = "";

    /**
     * healthInfoScale and screeningScale are picked from this list by setScaleTables. Both start
     * as empty models, so getScreeningScale returns an empty model rather than null until a match
     * is found.
     */
    private List<ScaleTableModel> scaleTables = new ArrayList<>();
    private ScaleTableModel healthInfoScale = new ScaleTableModel();
    private ScaleTableModel screeningScale = new ScaleTableModel();

    public NewMemberInfo newMember = new NewMemberInfo();
    public String userCardNumber = "";
    public String reservationId = "";
    public String selectDoctorFlag = "";
    public EAssessType assessType = EAssessType.CGA_HOSPITAL;

    /**
     * After onCreate this returns the framework-created instance stored there. A call made earlier
     * constructs a separate, unattached object, which onCreate later replaces.
     */
    public static AssessmentApplication getInstance() {
        if (null == instance) {
            instance = new AssessmentApplication();
        }

        return instance;
    }

    private void initChatSdk() {
        // 初始化环信sdk
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        options.setAutoLogin(true);
        // 设置需要已读回执和送达回执
        options.setRequireAck(true);
        options.setRequireDeliveryAck(true);
        //初始化
        EaseUI.getInstance().init(appContext, options);
        //在做打包混淆时，要关闭debug模式，避免消耗不必要的资源
        EMClient.getInstance().setDebugMode(false);
    }

    public void setListener(ActivitySyntonyListener listener) {
        this.listener = listener;
    }

    public void saveUserData(UserInfo.NewData newData) {
        // These keys must match the ones loadUserData reads. The string fields are concatenated
        // with "", so a null value is stored as the text "null".
        SPUtils.put(getApplicationContext(), "ID", newData.getID());
        SPUtils.put(getApplicationContext(), "sHeadImg", newData.getsHeadImg() + "");
        SPUtils.put(getApplicationContext(), "sPhone", newData.getsPhone() + "");
        SPUtils.put(getApplicationContext(), "sNickName", newData.getsNickName() + "");
        SPUtils.put(getApplicationContext(), "isSetPayPwd", newData.getIsSetPayPwd());
    }

    public void setScaleTables(List<ScaleTableModel> scaleTables) {
        this.scaleTables = scaleTables;
        // Both lookups scan the new list. If a title is absent, the earlier pick is kept and not
        // reset to an empty model.
        updateHealthInfoScale(scaleTables);
        updateScreeningScale(scaleTables);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded on older platforms.
        MultiDex.install(base);
    }

    public void clearScaleTables() {
        // clear() empties the list object in place. Because setScaleTables keeps the caller's
        // reference, the caller's list is emptied too.
        scaleTables.clear();
        healthInfoScale = new ScaleTableModel();
        screeningScale = new ScaleTableModel();
    }

    public void updateHealthInfoScale(List<ScaleTableModel> scaleTables) {
        for (int i = 0; i < scaleTables.size(); i++) {
            ScaleTableModel model = scaleTables.get(i);
            // Takes the first model whose short title equals the literal exactly. A model with a
            // null title throws NullPointerException here.
            if (model.getQPShortTitle().equals("健康信息")) {
                healthInfoScale = model;
                break;
            }
        }
    }

    public ScaleTableModel getScreeningScale() {
        return screeningScale;
    }

    public void updateScreeningScale(List<ScaleTableModel> scaleTables) {
        for (int i = 0; i < scaleTables.size(); i++) {
            ScaleTableModel model = scaleTables.get(i);
            // Same first-match rule as the health-info lookup, but with its own title literal.
            if (model.getQPShortTitle().equals("简易筛查")) {
                screeningScale = model;
                break;
            }
        }
    }

    public UserInfo.NewData loadUserData() {
        UserInfo.NewData data = new UserInfo.NewData();

        // Absent keys fall back to empty text, and the + "" turns whatever SPUtils returns into a
        // String.
        data.setID(SPUtils.get(getApplicationContext(), "ID", "") + "");
        data.setsHeadImg(SPUtils.get(getApplicationContext(), "sHeadImg", "") + "");
        data.setsPhone(SPUtils.get(getApplicationContext(), "sPhone", "") + "");
        data.setsNickName(SPUtils.get(getApplicationContext(), "sNickName", "") + "");
        // The value is unboxed to int, so the stored value must be an Integer. The default 0 keeps
        // that true when the key is absent.
        data.setIsSetPayPwd((int) SPUtils.get(getApplicationContext(), "isSetPayPwd", 0));
        return data;
    }

    public ActivitySyntonyListener getListener() {
        return listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Storing this here makes getInstance return the framework-created object from now on.
        instance = this;

        CrashInit.init(this, true);
        // 启动环信sdk
        initChatSdk();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
    }
}
