/*
 * Runs in the background and serves three jobs to clients that bind through LocalBinder. It
 * listens to Hyphenate chat messages: system or admin messages go to the registered
 * EMMessageHandlers, and an EaseUI notification is raised for any message outside the conversation
 * open in ChatActivity. It loads the region list from the server. AddressParseTask and then
 * AddressIndexTask run on a worker executor and turn that list into nested province, city and
 * county name lists, which go to AddressExecuteListeners as one map. Once those lists exist, the
 * lookup methods map names to ids and positions. checkUpdate asks the server for the newest
 * version code and, if it is higher than the installed one, passes the download details to
 * updateListener.
 */
package com.brivetec.family.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.callback.AddressExecuteListener;
import com.brivetec.family.callback.DownloadInformListener;
import com.brivetec.family.callback.EMMessageHandler;
import com.brivetec.family.callback.HttpResponseAdapter;
import com.brivetec.family.callback.MessageListener;
import com.brivetec.family.model.address.AddressEntity;
import com.brivetec.family.model.address.BaseRegionCityBean;
import com.brivetec.family.model.address.BaseRegionCountyBean;
import com.brivetec.family.model.address.BaseRegionProvinceBean;
import com.brivetec.family.realize.HttpResponse;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.chat.ChatActivity;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.ExecutorManage;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.exceptions.HyphenateException;
import com.garsavan.sa.json.Gson;
import com.garsavan.sa.json.reflect.TypeToken;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class EbcService extends Service implements EMMessageListener {

    /**
     * Static, so it holds across instances. checkUpdate does nothing while it is false, and every
     * onStartCommand sets it back to true.
     */
    public static boolean checkUpdateEnabled        = true;
    private                   Gson                  gson            = new Gson();
    /**
     * Used as the Context for the notification intent built inside onMessageReceived.
     */
    private                   EbcService            self            = this;
    /**
     * Copy-on-write, so notifyAddressReady can iterate on a worker thread while other threads add
     * or remove listeners.
     */
    private                   List<AddressExecuteListener> addressListeners = new CopyOnWriteArrayList<>();
    private                   List<MessageListener> messageListeners = new ArrayList<>();
    private                   boolean               loadingFlag     = false;
    private                   List<String>          unusedNames     = new ArrayList<>();
    private                   int                   unusedIndex     = 0;
    private                   int                   unusedCount     = 0;
    private                   Handler               handler         = new Handler();
    private                   List<EMMessageHandler> messageHandlers = new CopyOnWriteArrayList<>();
    private                   DownloadInformListener updateListener;
    /**
     * The three lists are replaced whole by AddressIndexTask, and volatile makes the new lists
     * visible to readers on other threads. They line up by position: countyNames.get(i).get(j)
     * holds the counties of the j-th city of the i-th province.
     */
    volatile List<String>             provinceNames = new ArrayList<>();
    volatile List<List<String>>       cityNames     = new ArrayList<>();
    volatile List<List<List<String>>> countyNames   = new ArrayList<>();
    /**
     * Raw region beans, set by the AddressIndexTask constructor. The get*Id lookups search them,
     * so they need a finished load first.
     */
    List<BaseRegionProvinceBean> provinces;
    List<BaseRegionCityBean>     cities;
    List<BaseRegionCountyBean>   counties;
    /**
     * The cached parse result. When it is non-null, loadAddressData skips the network request.
     */
    private AddressEntity addressEntity;

    /**
     * 根据系统的返回参数解析地址信息
     */
    private class AddressParseTask implements Runnable {

        private String payload = "";

        public AddressParseTask(String payload) {
            this.payload = payload;
        }

        @Override
        public void run() {
            try {
                DBLog.e("EbcService", "address = " + payload.toString());
                // The response's "Data" field holds the JSON that Gson maps onto AddressEntity.
                // Any exception here, such as a missing "Data" field, is only printed, and no
                // listener is told.
                payload = new JSONObject(payload.toString()).getString("Data");
                Type type = new TypeToken<AddressEntity>(){}.getType();
                addressEntity = gson.fromJson(payload,type);
                // Indexing is queued as a separate task on the same executor, keeping the slow
                // nested loops off the caller's thread.
                ExecutorManage.limitedTaskExecutor.execute(new AddressIndexTask(addressEntity.getBase_Region_Province()
                                                                               ,addressEntity.getBase_Region_City()
                                                                               ,addressEntity.getBase_Region_County()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class AddressIndexTask implements Runnable{
        /**
         * The constructor stores the lists into the outer fields at once, on the caller's thread,
         * before run executes.
         */
        public AddressIndexTask (List<BaseRegionProvinceBean> provincesList,List<BaseRegionCityBean> citiesList,List<BaseRegionCountyBean> countiesList){
            provinces = provincesList;
            cities    = citiesList;
            counties  = countiesList;
        }
        @Override
        public void run () {
            try {
                List<String>             provinceList = new ArrayList<>();
                List<List<String>>       cityList     = new ArrayList<>();
                List<List<List<String>>> countyList   = new ArrayList<>();
                // For each province it scans every city with a matching ProvinceID, and for each
                // such city every county with a matching CityID. Example: province P with cities
                // C1 and C2, where C1 has counties X and Y, adds [C1, C2] to cityList and [[X, Y],
                // [counties of C2]] to countyList.
                for(int i = 0;i < provinces.size();i++){
                    /**初始化省份**/
                    provinceList.add(provinces.get(i).getProvinceName());
                    /**初始化市区**/
                    List<String> cityListForOneProvince   = new ArrayList<>();
                    List<List<String>> countyListForOneProvince = new ArrayList<>();
                    for(int j = 0;j < cities.size();j++){
                        if(provinces.get(i).getProvinceID().equals(cities.get(j).getProvinceID())){
                            /**初始化区县**/
                            List<String> countyListForOneCity = new ArrayList<>();
                            for(int k = 0;k < counties.size();k++){
                                if(cities.get(j).getCityID().equals(counties.get(k).getCityID())){
                                    countyListForOneCity.add(counties.get(k).getCountyName());
                                }
                            }
                            // County lists and city names are appended in the same iteration,
                            // which keeps index j the same city in both lists.
                            countyListForOneProvince.add(countyListForOneCity);
                            /**初始化城市**/
                            cityListForOneProvince.add(cities.get(j).getCityName());
                        }
                    }
                    cityList.add(cityListForOneProvince);
                    countyList.add(countyListForOneProvince);
                }
                // The fields are assigned only after all lists are built, so readers see either
                // the old lists or the complete new ones, and listeners are notified afterwards.
                cityNames     = cityList;
                countyNames   = countyList;
                provinceNames = provinceList;
                notifyAddressReady ();
            } catch (Exception e){
                e.printStackTrace ();
            }
        }
    }

    /**
     * Calls each registered handler synchronously on the thread that delivered the chat message.
     */
    private void dispatchMessage(final EMMessage message){
        for(EMMessageHandler handler:messageHandlers){
            handler.onMessageReceived(message);
        }
    }

    private void fetchAddressData() {
        try {
            RequestParams params = StringUtil.getRequestParams(new String[]{}, new String[]{}, true);
            // Posts an empty parameter set to the address endpoint, and the reply is handled in
            // httpSucceed.
            NetUtil.post(ApiEndpoints.loadAddressUrl, params, new HttpResponse(this, "http") {
                @Override
                public void httpRequestStatusCode(String url, int statusCode) {

                }

                @Override
                public void httpSucceed(Object result, int code, String msg) {
                    BaseBean base = GSonUtil.jsonBean(result.toString(), BaseBean.class);
                    // isSucceed only decides whether System.gc() is requested; parsing is queued
                    // either way.
                    if (base.isSucceed()){
                        System.gc();
                    }
                    ExecutorManage.limitedTaskExecutor.execute(new AddressParseTask(result.toString()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyAddressReady(){
        // 用map一次性把省、市、区县三级数据传递给监听者.
        Map<String,Object> map = new HashMap<>();
        // Listener keys options1Items, options2Items and options3Items carry the province, city
        // and county name lists.
        map.put("options1Items",provinceNames);
        map.put("options2Items",cityNames);
        map.put("options3Items",countyNames);
        for(AddressExecuteListener listener:addressListeners){
            listener.getAddressExecuteComplete(map);
        }
    }

    /**
     * Exact-name linear search that returns the first match's id, or "" when there is none.
     */
    public String getProvinceId(String provinceName) {
        for(int i = 0;i < provinces.size();i++){
            BaseRegionProvinceBean item = provinces.get(i);
            if(item.getProvinceName().equals(provinceName)){
                return item.getProvinceID();
            }
        }
        return "";
    }

    public String getCityId(String cityName) {
        for(int i = 0;i < cities.size();i++){
            BaseRegionCityBean item = cities.get(i);
            if(item.getCityName().equals(cityName)){
                return item.getCityID();
            }
        }
        return "";
    }

    public String getCountyId(String countyName) {
        for(int i = 0;i < counties.size();i++){
            BaseRegionCountyBean item = counties.get(i);
            if(item.getCountyName().equals(countyName)){
                return item.getCountyID();
            }
        }
        return "";
    }

    /**
     * Returns 0 when the name is not found, which is the same value as the first province.
     */
    public int getProvinceIndex (String province) {
        for(int i = 0;i < provinceNames.size();i++){
            if(provinceNames.get(i).equals(province)){
                return i;
            }
        }
        return 0;
    }

    /**
     * Searches every province's city list and returns the first match's position inside its own
     * province, comparing names with surrounding spaces trimmed. Example: cityNames [[A, B], [C]]
     * and "C" returns 0, not the province index 1.
     */
    public int getCityIndex (String city) {
        for(int i = 0;i < cityNames.size();i++){
            for(int j =0;j < cityNames.get(i).size();j++){
                if(cityNames.get(i).get(j).trim().equals(city.trim())){
                    return j;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the first exact match's position inside its city's county list, or 0 when none
     * matches.
     */
    public int getCountyIndex (String county) {
        for(int i = 0;i < provinceNames.size();i++){
            for(int j =0;j < cityNames.get(i).size();j++){
                for(int k = 0;k < countyNames.get(i).get(j).size();k++){
                    if(countyNames.get(i).get(j).get(k).equals(county)){
                        return k;
                    }
                }
            }
        }
        return 0;
    }

    public void checkUpdate() {
        if(checkUpdateEnabled == false){
           return;
        }
        try {
            RequestParams params = StringUtil.getRequestParams(new String[]{}, new String[]{}, true);
            // The query string "?app=android" is added to the version endpoint URL.
            NetUtil.post(ApiEndpoints.popularHomeVersionUrl + "?app=android", params, new HttpResponseAdapter() {
                @Override
                public void httpSucceed(Object result, String msg) {
                    super.httpSucceed(result, msg);
                    try {
                        JSONObject jobj           = (JSONObject) result;
                        DBLog.e("EbcService","下载： " +jobj.toString ());
                        boolean IsSucceed         = jobj.getBoolean("IsSucceed");
                        String  TopRightButton    = jobj.getString("Code");
                        String  Url               = jobj.getString("Url");
                        String  Msg               = jobj.getString("Msg");
                        String  Type              = jobj.getString("Type");
                        // The server's "Code" is parsed as an int and compared with the installed
                        // version code. Example: installed 12 and Code "13" send Url, Msg and Type
                        // to the listener. A non-numeric Code throws NumberFormatException, which
                        // the catch below prints.
                        if (IsSucceed == true && StringUtil.getVersionCode(EbcService.this) < Integer.parseInt(TopRightButton)) {
                            if(updateListener != null){
                                updateListener.downloadInformListener(Url,Msg,Type);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one listener at a time; a new call replaces the previous one.
     */
    public void setUpdateListener(DownloadInformListener listener) {
        this.updateListener = listener;
    }

    /**
     * Takes one of three paths. With no cached entity it fetches from the network. If more than 30
     * province names are already built it re-sends them as they are. Otherwise it rebuilds the
     * lists from the cached entity.
     */
    public void loadAddressData() {
        if (addressEntity == null) {
            fetchAddressData();
        } else if (provinceNames.size() > 30) {
            notifyAddressReady();
        } else {
            ExecutorManage.limitedTaskExecutor.execute(new AddressIndexTask(addressEntity.getBase_Region_Province()
                    ,addressEntity.getBase_Region_City()
                    ,addressEntity.getBase_Region_County()));
        }
    }

    /**
     * Hands in-process clients the service instance so they can call its public methods directly.
     */
    public class LocalBinder extends Binder {
        public EbcService getService(){
            return EbcService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers for chat messages; onDestroy removes the same listener, so the two must stay
        // paired.
        EMClient.getInstance().chatManager().addMessageListener (this);
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        checkUpdateEnabled = true;
        return super.onStartCommand (intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener (this);
        stopSelf();
    }

    @Override
    public void onMessageReceived (List<EMMessage> messages) {
        // Each message gets two independent checks: system-message dispatch and the notification
        // decision.
        for (EMMessage message : messages) {
            //用于后台系统提示语的判断
            try {
                // A message whose "system_message" attribute equals "system_message" is
                // dispatched. If reading the attribute throws, a message from "admin" is
                // dispatched instead.
                String str = message.getStringAttribute ("system_message");
                if (str.equals ("system_message")) {
                    dispatchMessage(message);
                }
            } catch (HyphenateException exception) {
                if(message.getFrom().equals("admin")){
                    dispatchMessage(message);
                }
                exception.printStackTrace ();
            }

            String username = null;
            // 群组消息
            if (message.getChatType () == EMMessage.ChatType.GroupChat || message.getChatType () == EMMessage.ChatType.ChatRoom) {
                // For group and chat-room messages the conversation is the recipient group; for a
                // single chat it is the sender.
                username = message.getTo ();
            } else {
                // 单聊消息
                username = message.getFrom ();
            }
            // 当前会话的消息不弹出通知
            if (username.equalsIgnoreCase (ChatActivity.toChatUsername) || message.getTo ().equalsIgnoreCase (ChatActivity.toChatUsername)) {

            } else {
                // This branch runs only when neither the conversation id nor the recipient matches
                // the chat open in ChatActivity, so the open conversation raises no notification.
                try {
                    //设置消息弹出的样式,包括图标,和用户昵称.
                    //图标为当前发布信息的用户.
                    String userName = message.getStringAttribute ("nick");
                    // If any of these attributes cannot be read, the exception is caught below and
                    // no notification is raised for this message.
                    String make_id  = message.getStringAttribute ("make_id");
                    String head     = message.getStringAttribute ("avatar");
                    // The intent carries the sender's details to MainActivity. It needs
                    // FLAG_ACTIVITY_NEW_TASK because it is started from the service.
                    Intent intent = new Intent (self, MainActivity.class);
                    intent.putExtra ("make_id", make_id);
                    intent.putExtra ("userId", username);
                    intent.putExtra ("userName", userName);
                    intent.putExtra ("head", head);
                    intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra ("intent_service", "intent_service");
                    EaseUI.getInstance ().getNotifier ().setIntentChat (intent);
                    EaseUI.getInstance ().getNotifier ().onNewMsg (message);
                } catch (Exception exception) {
                    exception.printStackTrace ();
                }
            }
        }
    }
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }
    @Override
    public void onMessageDelivered(List<EMMessage> message) {
        DBLog.d("EbcService","onMessageDelivered");
    }
    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }
    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    public void addAddressListener(AddressExecuteListener listener){
        addressListeners.add(listener);
    }

    public void addMessageListener2(MessageListener listener){
        messageListeners.add(listener);
    }

    /**
     * Handlers added here receive the messages passed to dispatchMessage.
     */
    public void addMessageHandler(EMMessageHandler handler){
        messageHandlers.add(handler);
    }

    public void removeMessageHandler(EMMessageHandler handler){
        messageHandlers.remove(handler);
    }

    /**
     * A listener that was never added is ignored.
     */
    public void removeAddressListener(AddressExecuteListener listener){
        if(addressListeners.contains(listener)){
            addressListeners.remove(listener);
        }
    }

    public void removeMessageListener2(MessageListener listener){
        if(messageListeners.contains(listener)){
            messageListeners.remove(listener);
        }
    }

}
