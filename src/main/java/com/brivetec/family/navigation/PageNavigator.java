/*
 * Static helpers that open each screen of the app, grouped into learning, family and consultation
 * sections. Each helper packs its arguments into a Bundle under fixed string keys and passes the
 * target Activity class to ActivityLauncher. The target screen must read the same keys with the
 * same value types, so renaming a key or switching putString to putInt here breaks the receiver.
 * One helper passes its data object through a sticky EventBus message instead of the Bundle.
 */
package com.brivetec.family.navigation;

import android.app.Activity;
import android.os.Bundle;

import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.fragment.FamilyActivity;
import com.brivetec.family.model.learn.OnlineLearningData;
import com.brivetec.family.model.order.PayResultInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.pay.PayResultActivity;
import com.brivetec.family.ui.LookImageActivity;
import com.brivetec.family.ui.cga.CGACompleteActivity;
import com.brivetec.family.ui.cga.SendCGACompleteActivity;
import com.brivetec.family.ui.doctor.DoctorDetailActivity;
import com.brivetec.family.ui.family.HospitalCgaHistoryActivity;
import com.brivetec.family.ui.family.InputCardActivity;
import com.brivetec.family.ui.family.PatientFileActivity;
import com.brivetec.family.ui.family.PatientInfoActivity;
import com.brivetec.family.ui.home.cga.CGAPayActivity;
import com.brivetec.family.ui.home.cga.EvaluationConclusionActivity;
import com.brivetec.family.ui.home.cga.FamilyCGAStatementActivity;
import com.brivetec.family.ui.home.cga.FamilyCgaHistoryActivity;
import com.brivetec.family.ui.home.cga.SelectAssessActivity;
import com.brivetec.family.ui.home.cga.SelectMemberActivity;
import com.brivetec.family.ui.home.cga.SendEvaluationConclusionActivity;
import com.brivetec.family.ui.home.environment.FamilyEnvironmentHistoryActivity;
import com.brivetec.family.ui.home.environment.FamilyEnvironmentStatementActivity;
import com.brivetec.family.ui.home.environment.HomeEnvironmentAssessmentPayActivity;
import com.brivetec.family.ui.home.inquiry.DoctorHomePageActivity;
import com.brivetec.family.ui.home.inquiry.DoctorLibraryActivity;
import com.brivetec.family.ui.home.inquiry.FamousRecommendActivity;
import com.brivetec.family.ui.home.inquiry.OnlineInquiryActivity;
import com.brivetec.family.ui.home.inquiry.report.SelectAssessmentReportActivity;
import com.brivetec.family.ui.learn.GratisArticleActivity;
import com.brivetec.family.ui.learn.OnlineLearningActivity;
import com.brivetec.family.ui.learn.OnlineLearningChildActivity;
import com.brivetec.family.ui.learn.SearchArticleActivity;
import com.brivetec.family.ui.learn.read.ReadWpsOrPdfActivity;
import com.brivetec.family.ui.pay.FamilyCgaPayActivity;
import com.brivetec.family.ui.pay.PayActivity;
import com.garsavan.sa.eventbus.EventBus;

/**
 * 导航界面
 */
public class PageNavigator {

    /////////////////////////////////////////////////////////////////////////
    // 在线学习
    /////////////////////////////////////////////////////////////////////////
    public static void openOnlineLearning(Activity activity) {
        // No extras are needed, so the plain launch call is used.
        ActivityLauncher.startActivity(activity, OnlineLearningActivity.class);
    }

    public static void openOnlineLearningChild(Activity activity, OnlineLearningData onlineLearningData, int position, int position_child) {
        // The learning data travels as a sticky UIMessage rather than in the Bundle. Posting it
        // before the launch lets the new screen receive it when it subscribes, since a sticky post
        // is kept for later subscribers.
        UIMessage uiMessage = new UIMessage();
        uiMessage.object = onlineLearningData;
        EventBus.getDefault().postSticky(uiMessage);

        Bundle bundle = new Bundle();
        // The two indices go as ints under "position" and "position_child", next to the sticky
        // data.
        bundle.putInt("position", position);
        bundle.putInt("position_child", position_child);
        ActivityLauncher.startActivityWithBundle(activity, OnlineLearningChildActivity.class, bundle);
    }

    public static void openLookImage(Activity activity, String str_image_url, int position) {
        Bundle bundle = new Bundle();
        // "intent_value" is reused across these helpers for a String, an int or a Serializable, so
        // each receiver must use the getter matching what its own helper puts.
        bundle.putString("intent_value", str_image_url);
        bundle.putInt("position", position);
        ActivityLauncher.startActivityWithBundle(activity, LookImageActivity.class, bundle);
    }

    public static void openSearchArticle(Activity activity) {
        Bundle bundle = new Bundle();
        // The false flag goes to startActivityOptionallyFinish, and an empty Bundle is passed
        // because that variant takes one.
        ActivityLauncher.startActivityOptionallyFinish(activity, SearchArticleActivity.class, bundle, false);
    }

    public static void openReadWpsOrPdf(Activity activity, String articleID, String articleType) {
        Bundle bundle = new Bundle();
        // The article ID and type both travel as strings under the Word-prefixed keys, which the
        // reader screen must read back unchanged.
        bundle.putString("WordArticleID", articleID);
        bundle.putString("WordArticleType", articleType);
        ActivityLauncher.startActivityWithBundle(activity, ReadWpsOrPdfActivity.class, bundle);
    }


    public static void openGratisArticle(Activity activity) {
        ActivityLauncher.startActivity(activity, GratisArticleActivity.class);
    }

    /////////////////////////////////////////////////////////////////////////
    // 家庭
    /////////////////////////////////////////////////////////////////////////
    public static void openFamily(Activity activity) {
        ActivityLauncher.startActivity(activity, FamilyActivity.class);
    }

    public static void openPatientInfo(Activity activity, String CustomerId) {
        Bundle bundle = new Bundle();
        // The key is "CustomerId" with this exact casing, the same key openPatientFile and
        // openCgaPay use.
        bundle.putString("CustomerId", CustomerId);
        ActivityLauncher.startActivityWithBundle(activity, PatientInfoActivity.class, bundle);
    }

    public static void openPatientFile(Activity activity, String card, String CustomerId) {
        Bundle bundle = new Bundle();
        // card and CustomerId both go as strings; a null argument is stored as a null entry rather
        // than rejected.
        bundle.putString("card", card);
        bundle.putString("CustomerId", CustomerId);
        ActivityLauncher.startActivityWithBundle(activity, PatientFileActivity.class, bundle);
    }

    public static void openHospitalCgaHistory(Activity activity) {
        ActivityLauncher.startActivity(activity, HospitalCgaHistoryActivity.class);
    }

    // 家庭-CGA 列表
    public static void openFamilyCgaHistory(Activity activity) {
        ActivityLauncher.startActivity(activity, FamilyCgaHistoryActivity.class);
    }

    // 家庭-环境 列表
    public static void openFamilyEnvironmentHistory(Activity activity) {
        ActivityLauncher.startActivity(activity, FamilyEnvironmentHistoryActivity.class);
    }

    public static void openSelectMember(Activity activity) {
        ActivityLauncher.startActivity(activity, SelectMemberActivity.class);
    }

    // 家庭-CGA-评估设置
    public static void openSelectAssess(Activity activity) {
        ActivityLauncher.startActivity(activity, SelectAssessActivity.class);
    }

    public static void openInputCard(Activity activity) {
        ActivityLauncher.startActivity(activity, InputCardActivity.class);
    }

    // 支付
    public static void openFamilyCgaPay(Activity activity, String orderID, int orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("OrderID", orderID);
        // The order type is stored as an int under "intent_value", the same key and type that
        // openPay uses.
        bundle.putInt("intent_value", orderType);
        ActivityLauncher.startActivityWithBundle(activity, FamilyCgaPayActivity.class, bundle);
    }

    public static void openFamilyCgaStatement(Activity activity, Bundle bundle) {
        // The caller builds this Bundle, so its keys are set at the call site;
        // openHomeEnvironmentPay works the same way.
        ActivityLauncher.startActivityWithBundle(activity, FamilyCGAStatementActivity.class, bundle);
    }

    // 支付
    public static void openCgaPay(Activity activity, String orderID, String customerID) {
        Bundle bundle = new Bundle();
        // Both IDs are strings here, unlike openFamilyCgaPay, which sends an int order type under
        // "intent_value" instead of a customer ID.
        bundle.putString("OrderID", orderID);
        bundle.putString("CustomerId", customerID);
        ActivityLauncher.startActivityWithBundle(activity, CGAPayActivity.class, bundle);
    }

    // 家庭-环境
    public static void openFamilyEnvironmentStatement(Activity activity) {
        ActivityLauncher.startActivity(activity, FamilyEnvironmentStatementActivity.class);
    }

    // 家庭-环境-评估支付
    public static void openHomeEnvironmentPay(Activity activity, Bundle bundle) {
        ActivityLauncher.startActivityWithBundle(activity, HomeEnvironmentAssessmentPayActivity.class, bundle);
    }

    /////////////////////////////////////////////////////////////////////////
    // 会诊
    /////////////////////////////////////////////////////////////////////////
    public static void openOnlineInquiry(Activity activity) {
        ActivityLauncher.startActivity(activity, OnlineInquiryActivity.class);
    }

    public static void openFamousRecommend(Activity activity) {
        ActivityLauncher.startActivity(activity, FamousRecommendActivity.class);
    }

    public static void openDoctorLibrary(Activity activity) {
        ActivityLauncher.startActivity(activity, DoctorLibraryActivity.class);
    }

    public static void openDoctorHomePage(Activity activity, String UserID, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("UserID", UserID);
        // "tag" is a String here, while openDoctorDetail puts an int under the same key, so the
        // two targets need different getters.
        bundle.putString("tag", tag);
        ActivityLauncher.startActivityWithBundle(activity, DoctorHomePageActivity.class, bundle);
    }

    public static void openDoctorDetail(Activity activity, int position, String userID) {
        Bundle bundle = new Bundle();
        // The list position is stored under "tag" as an int, not under "position".
        bundle.putInt("tag", position);
        bundle.putString("UserID", userID);
        ActivityLauncher.startActivityWithBundle(activity, DoctorDetailActivity.class, bundle);
    }

    // 支付页
    public static void openPay(Activity activity, String OrderID, int intent_value) {
        Bundle bundle = new Bundle();
        bundle.putString("OrderID", OrderID);
        bundle.putInt("intent_value", intent_value);
        ActivityLauncher.startActivityWithBundle(activity, PayActivity.class, bundle);
    }

    public static void openSelectAssessmentReport(Activity activity, String UserID, String tag, String reservationId) {
        Bundle bundle = new Bundle();
        bundle.putString("UserID", UserID);
        bundle.putString("tag", tag);
        // All three values (user ID, tag and reservation ID) are strings.
        bundle.putString("reservationId", reservationId);
        ActivityLauncher.startActivityWithBundle(activity, SelectAssessmentReportActivity.class, bundle);
    }

    public static void openCgaComplete(Activity activity, String AssessID, String UserID, String tag, String result) {
        Bundle bundle = new Bundle();
        bundle.putString("AssessID", AssessID);
        // The assessment ID, tag, user ID and result all go as strings; openEvaluationConclusion
        // sends the same set but with an int tag.
        bundle.putString("tag", tag);
        bundle.putString("UserID", UserID);
        bundle.putString("result", result);
        ActivityLauncher.startActivityWithBundle(activity, CGACompleteActivity.class, bundle);
    }

    public static void openSendCgaComplete(Activity activity, String AssessID, String tag, String reservationId) {
        Bundle bundle = new Bundle();
        bundle.putString("AssessID", AssessID);
        bundle.putString("tag", tag);
        // UserID is sent as empty text rather than left out, so the target reads "" and not null;
        // a reservationId is sent in place of a real user.
        bundle.putString("UserID", "");
        bundle.putString("reservationId", reservationId);
        ActivityLauncher.startActivityWithBundle(activity, SendCGACompleteActivity.class, bundle);
    }

    public static void openEvaluationConclusion(Activity activity, String AssessID, String UserID, int tag, String result) {
        Bundle bundle = new Bundle();
        bundle.putString("AssessID", AssessID);
        bundle.putString("UserID", UserID);
        // Here "tag" is an int, whereas openCgaComplete sends it as a String, so each target must
        // use the matching getter.
        bundle.putInt("tag", tag);
        bundle.putString("result", result);
        ActivityLauncher.startActivityWithBundle(activity, EvaluationConclusionActivity.class, bundle);
    }

    public static void openSendEvaluationConclusion(Activity activity, String AssessID, int tag, String reservationId) {
        Bundle bundle = new Bundle();
        bundle.putString("AssessID", AssessID);
        // As in openSendCgaComplete, UserID is fixed to empty text and the reservation ID is
        // added.
        bundle.putString("UserID", "");
        bundle.putInt("tag", tag);
        bundle.putString("reservationId", reservationId);
        ActivityLauncher.startActivityWithBundle(activity, SendEvaluationConclusionActivity.class, bundle);
    }

    public static void openPayResult(Activity activity, PayResultInfo data) {
        Bundle bundle = new Bundle();
        // putSerializable accepts only Serializable values, so PayResultInfo must implement
        // Serializable for this call to compile.
        bundle.putSerializable("intent_value", data);
        ActivityLauncher.startActivityWithBundle(activity, PayResultActivity.class, bundle);
    }
}
