/*
 * Builds the full URL of every remote endpoint the client calls, once, when the class is first
 * initialized, by appending a fixed path to one of two base hosts read from JVM system properties.
 * Static initializers run in textual order, so apiHostUrl and siteHostUrl are assigned before any
 * URL field that concatenates them. Nothing here sends a request: callers read the resulting
 * strings directly. Since each concatenation runs only once, host overrides must be set with -D or
 * System.setProperty before the class is first touched, and reassigning a host field afterwards
 * leaves every already built URL unchanged.
 */
package com.brivetec.family.api;

/**
 * Holds only static fields. Fields marked final cannot be reassigned, while the non-final ones can
 * be overwritten by any caller at runtime. Such a write changes only that one field, because no
 * field is recomputed from another after initialization.
 */
public class ApiEndpoints {
    /**
     * System.getProperty returns the fallback only when the property is absent. This host backs
     * every endpoint except popularHomeVersionUrl. Every appended path starts with a slash, so an
     * override should carry no trailing slash. For example, setting the property to a host H makes
     * loginValidateUrl H followed by /AccountApi/v1/Login/Validate, but a value ending in a slash
     * would produce a double slash at that join.
     */
    public static String apiHostUrl = System.getProperty("apiHostUrl", "https://api.service.example");
    /**
     * Read the same way as apiHostUrl. Only popularHomeVersionUrl is built from it, so overriding
     * siteHostUrl moves that single endpoint and no other.
     */
    public static String siteHostUrl = System.getProperty("siteHostUrl", "https://www.service.example");


    /**
     * 加载地址信息
     */
    public static String loadAddressUrl = apiHostUrl + "/AccountApi/v1/BaseData/LoadAddress";

    /**
     * 发送验证码
     */
    public static String sendRegisterMsgUrl = apiHostUrl + "/AccountApi/v1/SendMessage/SendRegisterMsg";


    /**
     * 检查验证码是否正确
     */
    public static String checkVertifyCodeUrl = apiHostUrl + "/AccountApi/v1/SendMessage/CheckVertifyCode";


    /**
     * 设备登录同时注册账户
     */
    public static String householdRegisterUrl = apiHostUrl + "/AccountApi/v1/Register/HouseholdRegister";


    /**
     * 发送忘记密码短信
     */
    public static String sendForgetPasswordUrl = apiHostUrl + "/AccountApi/v1/SendMessage/SendForgetPassword";

    /**
     * 忘记密码
     */
    public static String forgetPasswordUrl = apiHostUrl + "/AccountApi/v1/Account/ForgetPassword";

    /**
     * 登录接口
     */
    public static String loginValidateUrl = apiHostUrl + "/AccountApi/v1/Login/Validate";

    /**
     * 获取医生列表
     */
    public static String loadDiagnoseDoctorListUrl = apiHostUrl + "/AccountApi/v1/Diagnose/LoadDiagnoseDoctorList";

    /**
     * 获取用户信息
     */
    public static String loadUserInfoUrl = apiHostUrl + "/AccountApi/v1/BaseData/LoadUserInfo";

    /**
     * 获取个人中心信息
     */
    public static String loadUserCenterUrl = apiHostUrl + "/AccountApi/v1/Account/LoadUserCenter";

    /**
     * 验证旧密码
     */
    public static String checkOldPwdUrl = apiHostUrl + "/AccountApi/v1/Account/CheckOldPwd";

    /**
     * 更新密码
     */
    public static String updatePwdUrl = apiHostUrl + "/AccountApi/v1/Account/UpdatePwd";

    /**
     * 发送更换手机号验证码
     */
    public static final String sendChangePhoneMsgUrl = apiHostUrl + "/AccountApi/v1/SendMessage/SendChangePhoneMsg";

    /**
     * 变更手机号
     */
    public static final String updatePhoneUrl = apiHostUrl + "/AccountApi/v1/Account/UpdatePhone";

    /**
     * 更新用户信息
     */
    public static final String updateAccountUrl = apiHostUrl + "/AccountApi/v1/Account/UpdateAccount";

    /**
     * 获取版本
     */
    public static final String popularHomeVersionUrl = siteHostUrl + "/Api/BaseVersion/LoadPopularHome_Version";

    /**
     * 上传文件
     */
    public static final String base64UploadFileUrl = apiHostUrl + "/AccountApi/v1/Upload/Base64UploadFile";


    /**
     * 移动支付
     */
    public static String loadPayDataUrl = apiHostUrl + "/AccountApi/v1/AccountHomeOrder/LoadPayData";
    /**
     * Built on apiHostUrl, yet uses an /Api/PaymentOpt path rather than the /AccountApi/v1 prefix
     * most fields share. Overriding apiHostUrl therefore moves this route too, unlike
     * popularHomeVersionUrl, the other /Api path, which follows siteHostUrl.
     */
    public static String androidIosPayUrl = apiHostUrl + "/Api/PaymentOpt/AndroidIOSPay";

    /**
     * Targets the Home controller, not the HomeAssess controller used by the assessment fields
     * below. Like its non-final neighbours, it can be reassigned at runtime without affecting any
     * other field.
     */
    public static String loadPopularHomeDataUrl = apiHostUrl + "/AccountApi/v1/Home/LoadPopularHomeData";
    // 消息获取
    public static String loadSystemMessageListUrl = apiHostUrl + "/AccountApi/v1/SystemMessage/LoadSystemMessagelist";

    /**
     * 获取预测试文章列表
     */
    public static String loadArticleListUrl = apiHostUrl + "/AccountApi/v1/Article/LoadArticlelist";
    /**
     * Same Article controller as loadArticleListUrl. These Article routes are separate from the
     * AccountWordArticle routes used by the knowledge-base fields further down.
     */
    public static String loadArticleInfoUrl = apiHostUrl + "/AccountApi/v1/Article/LoadArticleInfo";
    /**
     * HomeAssess history list. Entries from it are removed through removeHomeAssessInfoUrl on the
     * same controller, not through the CGAAssess removal route.
     */
    public static String loadHomeAssessHistoryListUrl = apiHostUrl + "/AccountApi/v1/HomeAssess/LoadHomeAssessHistorylist";
    /**
     * Account controller's family list. loadClientFamiliesListUrl uses the same action name under
     * AccountClient, so the two strings differ and are not interchangeable.
     */
    public static String loadFamiliesListUrl = apiHostUrl + "/AccountApi/v1/Account/LoadFamiliesList";
    /**
     * The action name RemoveInfo also appears in removeCgaAssessInfoUrl. Only the controller
     * segment, HomeAssess versus CGAAssess, tells the two apart.
     */
    public static String removeHomeAssessInfoUrl = apiHostUrl + "/AccountApi/v1/HomeAssess/RemoveInfo";
    /**
     * Report data for a home assessment, on the same HomeAssess controller as the history and
     * removal routes above.
     */
    public static String loadPopularReportInfoUrl = apiHostUrl + "/AccountApi/v1/HomeAssess/LoadPopularReportInfo";
    /**
     * The first of the CGAAssess routes here. Unlike the preceding HomeAssess group, it reads
     * finished assessment information.
     */
    public static String loadHasFinishAssessInfoUrl = apiHostUrl + "/AccountApi/v1/CGAAssess/LoadHasFinishAssessInfo";
    /**
     * CGAAssess history list. loadCgaCustomerAssessListUrl uses a different action,
     * LoadCustomerAssessList, on the same controller.
     */
    public static String loadCustomerAssessHistoryListUrl = apiHostUrl + "/AccountApi/v1/CGAAssess/LoadCustomerAssessHistoryList";
    /**
     * Removal on the CGAAssess controller, the counterpart of removeHomeAssessInfoUrl.
     */
    public static String removeCgaAssessInfoUrl = apiHostUrl + "/AccountApi/v1/CGAAssess/RemoveInfo";
    /**
     * HomeAssess paper list. Its detail route is loadPopularTestPaperInfoUrl below, not the
     * CGAAssess loadCurrentTestPaperInfoUrl.
     */
    public static String loadPopularPaperListUrl = apiHostUrl + "/AccountApi/v1/HomeAssess/LoadPopularPaperlist";
    /**
     * Paper detail on HomeAssess. The CGAAssess flow reads its paper through
     * loadCurrentTestPaperInfoUrl instead.
     */
    public static String loadPopularTestPaperInfoUrl = apiHostUrl + "/AccountApi/v1/HomeAssess/LoadPopularTestPaperInfo";
    /**
     * Saves a home assessment in progress. Completion goes through saveHomeFinishAssessUrl on the
     * same controller.
     */
    public static String saveHomeAssessUrl = apiHostUrl + "/AccountApi/v1/HomeAssess/SaveHomeAssess";
    /**
     * Action SaveFinishAssess also appears at saveCgaFinishAssessUrl. The controller segment,
     * HomeAssess here, decides which one is called.
     */
    public static String saveHomeFinishAssessUrl = apiHostUrl + "/AccountApi/v1/HomeAssess/SaveFinishAssess";
    /**
     * Same Register controller as householdRegisterUrl but a different action, FamiliesRegister.
     * Both resolve against apiHostUrl.
     */
    public static String familiesRegisterUrl = apiHostUrl + "/AccountApi/v1/Register/FamiliesRegister";
    /**
     * Account controller version of client details. loadAccountClientDetailsUrl calls the same
     * action name under AccountClient, so the two strings are distinct.
     */
    public static String loadClientDetailsUrl = apiHostUrl + "/AccountApi/v1/Account/LoadClientDetails";
    /**
     * Account controller update. updateAccountClientUrl uses the same action name under
     * AccountClient.
     */
    public static String updateClientUrl = apiHostUrl + "/AccountApi/v1/Account/UpdateClient";
    /**
     * Senior variant on CGAAssess. It differs from juniorAssessPatternUrl only in the final action
     * segment.
     */
    public static String seniorAssessPatternUrl = apiHostUrl + "/AccountApi/v1/CGAAssess/SeniorAssessPattern";
    /**
     * Junior counterpart of seniorAssessPatternUrl, on the same CGAAssess controller.
     */
    public static String juniorAssessPatternUrl = apiHostUrl + "/AccountApi/v1/CGAAssess/JuniorAssessPattern";
    /**
     * CGAAssess paper detail. It pairs with saveTestPaperQaUrl for the answers given on that
     * paper.
     */
    public static String loadCurrentTestPaperInfoUrl = apiHostUrl + "/AccountApi/v1/CGAAssess/LoadCurrentTestPaperInfo";
    /**
     * Resolves to exactly the same string as saveCgaTestPaperQaUrl, since both append
     * /AccountApi/v1/CGAAssess/SaveTestPaperQA to apiHostUrl. Because both are non-final,
     * reassigning one does not change the other.
     */
    public static String saveTestPaperQaUrl = apiHostUrl + "/AccountApi/v1/CGAAssess/SaveTestPaperQA";
    /**
     * Category list on CGAAssess. Its entries feed loadPaperListByCategoryIdUrl.
     */
    public static String loadCategoryListUrl = apiHostUrl + "/AccountApi/v1/CGAAssess/LoadCategorylist";
    /**
     * Papers for one category from loadCategoryListUrl, on the same controller.
     */
    public static String loadPaperListByCategoryIdUrl = apiHostUrl + "/AccountApi/v1/CGAAssess/LoadPaperlistByCategoryID";
    /**
     * Same resulting URL as saveTestPaperQaUrl. It is a separate field with identical content.
     */
    public static String saveCgaTestPaperQaUrl = apiHostUrl + "/AccountApi/v1/CGAAssess/SaveTestPaperQA";
    /**
     * CGAAssess completion, the counterpart of saveHomeFinishAssessUrl. Both end in
     * SaveFinishAssess and differ only by controller.
     */
    public static String saveCgaFinishAssessUrl = apiHostUrl + "/AccountApi/v1/CGAAssess/SaveFinishAssess";


    /**
     * 添加wechat用户信息
     */
    public static final String addWechatAppUserUrl = apiHostUrl + "/AccountApi/v1/Account/AddWechatAppUser";

    /**
     * 加载预约增值项目
     */
    public static final String loadRoleCgaListUrl = apiHostUrl + "/AccountApi/v1/Reservation/LoadRoleCgaList";

    /**
     * 完成预约
     */
    public static final String finishReservationUrl = apiHostUrl + "/AccountApi/v1/Reservation/FinishReservation";

    /**
     * 进入聊天室
     */
    public static final String accountEnterChatRoomUrl = apiHostUrl + "/AccountApi/v1/Reservation/AccountEnterChatRoom";

    /**
     * 取消预约
     */
    public static final String cancelReservationUrl = apiHostUrl + "/AccountApi/v1/Reservation/CancelReservation";

    /**
     * 加载免费文章
     */
    public static final String loadFreeApiListUrl = apiHostUrl + "/AccountApi/v1/AccountWordArticle/LoadFreeApiList";

    /**
     * 加载文章分类
     */
    public static final String wordArticleFirstDataUrl = apiHostUrl + "/AccountApi/v1/AccountWordArticle/FirstData";

    /**
     * 热门文章
     */
    public static final String wordArticleTop5ListUrl = apiHostUrl + "/AccountApi/v1/AccountWordArticle/WordArticleTop5List";

    /**
     * 文章列表
     */
    public static final String wordArticleListUrl = apiHostUrl + "/AccountApi/v1/AccountWordArticle/WordArticleList";


    /**
     * 加载子分类
     */
    public static final String wordArticleTwoCategoryListUrl = apiHostUrl + "/AccountApi/v1/AccountWordArticle/WordArticleTwoCatetorylist";


    /**
     * 文章搜索
     */
    public static final String searchDataUrl = apiHostUrl + "/AccountApi/v1/AccountWordArticle/SearchData";

    /**
     * 知识库收藏文章列表
     */
    public static final String loadCollectionListUrl = apiHostUrl + "/AccountApi/v1/Account/LoadCollectionList";

    /**
     * 知识库购买文章列表
     */
    public static final String loadArtilceOrderListUrl = apiHostUrl + "/AccountApi/v1/Account/LoadArtilceOrderList";

    /**
     * 文章购买详情
     */
    public static final String loadOrderDetailUrl = apiHostUrl + "/AccountApi/v1/Account/LoadOrderDetail";

    /**
     * 删除订单
     */
    public static final String removeOrderUrl = apiHostUrl + "/AccountApi/v1/Account/RemoveOrder";

    /**
     * 收藏文章
     */
    public static final String collectWordArticleUrl = apiHostUrl + "/AccountApi/v1/AccountWordArticle/CollectWordArtcle";


    /**
     * 支付
     */
    //文章直接购买
    public static final String createWordOrderUrl = apiHostUrl + "/AccountApi/v1/AccountWordOrder/CreateOrder";
    //加载文章信息
    public static final String wordArticleInfoUrl = apiHostUrl + "/AccountApi/v1/AccountWordArticle/WordArticleInfo";
    //加载支付信息
    public static final String wordOrderPayDataUrl = apiHostUrl + "/AccountApi/v1/AccountWordOrder/PayData";
    //余额支付
    public static final String wordOrderBalancePayUrl = apiHostUrl + "/AccountApi/v1/AccountWordOrder/BalancePay";
    //微信支付
    public static final String tenPayRechargeUrl = apiHostUrl + "/AccountApi/v1/OptTenPay/RechargePayment";
    //支付宝支付
    public static final String aliPayRechargeUrl = apiHostUrl + "/AccountApi/v1/OptAliPay/RechargePayment";

    //设置支付密码
    public static final String setPayPwdUrl = apiHostUrl + "/AccountApi/v1/Account/SetPayPwd";
    //验证旧密码
    public static final String checkPayOldPwdUrl = apiHostUrl + "/AccountApi/v1/Account/CheckPayOldPwd";

    //加载充值记录
    public static final String loadRechargeListUrl = apiHostUrl + "/AccountApi/v1/Account/LoadRechargeList";

    //加载咨询价格
    public static final String loadDoctorPriceUrl = apiHostUrl + "/AccountApi/v1/Account/LoadDoctorPrice";

    //交易记录
    public static final String loadBalanceLogListUrl = apiHostUrl + "/AccountApi/v1/Account/LoadBalanceLoglist";

    //判断是否绑定微信客户号
    public static final String checkIsBindWeChatUrl = apiHostUrl + "/AccountApi/v1/Account/CheckIsBindWeChat";

    //申请提现
    public static final String applyCashAdvanceUrl = apiHostUrl + "/AccountApi/v1/Account/ApplyCashAdvance";


    /**
     * 加载首页数据
     */
    public static final String loadOnlineAskFirstDataUrl = apiHostUrl + "/AccountApi/v1/OnlineAsk/LoadOnlineAskFirstData";
    /**
     * 加载指定医生列表（热门）
     */
    public static final String loadCommandDoctorListUrl = apiHostUrl + "/AccountApi/v1/BaseData/LoadCommandDoctorList";

    /**
     * 加载非指定医生列表
     */
    public static final String loadNotCommandDoctorListUrl = apiHostUrl + "/AccountApi/v1/BaseData/LoadNotCommandDoctorList";

    /**
     * 加载机构列表
     */
    public static final String loadOrgListUrl = apiHostUrl + "/AccountApi/v1/BaseData/LoadOrgList";

    /**
     * 加载机构医生列表
     */
    public static final String loadOrgDoctorListUrl = apiHostUrl + "/AccountApi/v1/BaseData/LoadOrgDoctorList";

    /**
     * 加载机构信息
     */
    public static final String loadOrgInfoUrl = apiHostUrl + "/AccountApi/v1/BaseData/LoadOrgInfo";

    /**
     * 加载文字咨询消息
     */
    public static final String loadDoctorMessageUrl = apiHostUrl + "/AccountApi/v1/OnlineAsk/LoadDoctorMessage";


    /**
     * 加载图文咨询评估简要摘要
     */
    public static final String loadAssessSimpleSummaryUrl = apiHostUrl + "/HCApi/v1/CgaAssess/LoadAssessSimpleSummary";

    /**
     * 创建机构专家预约订单
     */
    public static final String createReservationOrderUrl = apiHostUrl + "/AccountApi/v1/ReservationOrder/CreateOrder";


    /**
     * 加载预约支付数据
     */
    public static final String loadReservationPayDataUrl = apiHostUrl + "/AccountApi/v1/ReservationOrder/LoadPayData";

    /**
     * 预约数据余额支付
     */
    public static final String reservationBalancePayUrl = apiHostUrl + "/AccountApi/v1/ReservationOrder/BalancePay";


    /**
     * 加载客户家庭
     */
    public static final String loadClientFamiliesListUrl = apiHostUrl + "/AccountApi/v1/AccountClient/LoadFamiliesList";


    /**
     * 根据客户身份证加载客户信息
     */
    public static final String loadModelByIdCardUrl = apiHostUrl + "/AccountApi/v1/AccountClient/LoadModelByIDCard";

    /**
     * 加载客户详情
     */
    public static final String loadAccountClientDetailsUrl = apiHostUrl + "/AccountApi/v1/AccountClient/LoadClientDetails";

    /**
     * 更新客户信息
     */
    public static final String updateAccountClientUrl = apiHostUrl + "/AccountApi/v1/AccountClient/UpdateClient";

    /**
     * 加载预约支付成功（返回预约成功数据）
     */
    public static final String loadReservationPaySuccessDataUrl = apiHostUrl + "/AccountApi/v1/ReservationOrder/LoadPaySuccessData";

    /**
     * 加载cga评估列表
     */
    public static final String loadCgaCustomerAssessListUrl = apiHostUrl + "/AccountApi/v1/CGAAssess/LoadCustomerAssessList";

    /**
     * 查看CGA评估次数
     */
    public static final String checkCgaCountUrl = apiHostUrl + "/AccountApi/v1/ProfessionalAssess/CheckCGACount";

    /**
     * 加载图文评估列表
     */
    public static final String loadProfessionalCustomerAssessListUrl = apiHostUrl + "/AccountApi/v1/ProfessionalAssess/LoadCustomerAssessList";

    /**
     * 加载预评估列表
     */
    public static final String loadAssessListUrl = apiHostUrl + "/AccountApi/v1/HomeAssess/LoadAssessList";


    /**
     * 支付
     * 微信支付
     */
    public static final String tenPayPaymentUrl = apiHostUrl + "/AccountApi/v1/OptTenPay/Payment";
    //支付宝支付
    public static final String aliPayPaymentUrl = apiHostUrl + "/AccountApi/v1/OptAliPay/Payment";


    /**
     * 加载客户所有评估
     */
    public static final String loadAllAssessListUrl = apiHostUrl + "/AccountApi/v1/OnlineAsk/LoadAllAssessList";
    /**
     * Same OnlineAsk controller as loadAllAssessListUrl, with a different action. It is final, so
     * unlike the earlier non-final group it cannot be reassigned after initialization.
     */
    public static final String loadZiXunAllAssessListUrl = apiHostUrl + "/AccountApi/v1/OnlineAsk/LoadZiXunAllAssessList";


    /**
     * 加载客户 图文咨询评估
     */
    public static final String loadProfessionalAssessSimpleSummaryUrl = apiHostUrl + "/AccountApi/v1/ProfessionalAssess/LoadAssessSimpleSummary";


    /**
     * 加载诊断列表
     */
    public static final String loadDiagnoseListUrl = apiHostUrl + "/AccountApi/v1/Diagnose/LoadDiagnoseList";

    /**
     * 创建上门服务订单
     */
    public static final String createHomeOrderUrl = apiHostUrl + "/AccountApi/v1/AccountHomeOrder/CreateOrder";


    /**
     * 上门服务余额支付
     */
    public static final String homeOrderBalancePayUrl = apiHostUrl + "/AccountApi/v1/AccountHomeOrder/BalancePay";


    /**
     * 创建图文评估订单
     */
    public static final String createCgaOrderUrl = apiHostUrl + "/AccountApi/v1/AccountCgaOrder/CreateOrder";


    /**
     * 加载图文评估支付数据
     */
    public static String cgaOrderPayDataUrl = apiHostUrl + "/AccountApi/v1/AccountCgaOrder/LoadPayData";


    /**
     * 图文评估余额支付
     */
    public static final String cgaOrderBalancePayUrl = apiHostUrl + "/AccountApi/v1/AccountCgaOrder/BalancePay";


    /**
     * 创建机构找医生订单
     */
    public static final String createHospitalFindDoctorOrderUrl = apiHostUrl + "/AccountApi/v1/HospitalFindDoctorOrder/CreateOrder";

    /**
     * 找医生加载支付数据
     */
    public static final String findDoctorOrderPayDataUrl = apiHostUrl + "/AccountApi/v1/AccountFindDoctorOrder/LoadPayData";


    /**
     * 找医生余额支付
     */
    public static final String findDoctorOrderBalancePayUrl = apiHostUrl + "/AccountApi/v1/AccountFindDoctorOrder/BalancePay";


    /**
     * 机构找医生余额支付
     */
    public static final String hospitalFindDoctorBalancePayUrl = apiHostUrl + "/AccountApi/v1/HospitalFindDoctorOrder/BalancePay";


    /**
     * 专家预约找医生
     */
    public static final String createFindDoctorOrderUrl = apiHostUrl + "/AccountApi/v1/AccountFindDoctorOrder/CreateOrder";

    /**
     * 发送预约评估报告
     */
    public static final String sendReservationReportUrl = apiHostUrl + "/AccountApi/v1/Reservation/SendReseverReport";


}
