/*
 * Keeps paging parameters for list requests. One main map holds the page number and page size. A
 * second map holds further parameter maps keyed by action name, each paged on its own. Callers
 * reset to page 1 with getData or getElseData, step forward with getMore or getElseMoreData, and
 * add filters with addElseValue. Subclasses supply the endpoint and response data through getAPI
 * and data.
 */
package assess.brivetec.com.library.paging;

import android.app.Activity;
import android.app.Fragment;

import assess.brivetec.com.library.response.HttpResponseHandler;

import com.garsavan.sa.loopj.RequestParams;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter {
    protected final String TAG = this.getClass().getSimpleName();
    protected Activity activity;
    protected Fragment fragment;
    private HttpResponseHandler mRequestResponse;
    protected RequestParams requestParams;
    protected int action = 0;
    private Map<String, Object> value = new HashMap<>();
    protected String PAGE_NUMBER = "pageNumber";
    protected String PAGE_SIZE = "pageSize";
    protected int size = 15;

    protected Map<String, Map<String, Object>> moreVale = new HashMap<>();

    public Map<String, Map<String, Object>> getMoreVale() {
        return moreVale;
    }

    public Map<String, Object> getValue() {
        return value;
    }

    public abstract Object data(String params);

    public abstract String getAPI(String params);

    /**
     * Field initialisers run before this body, so the key names and the size of 15 are already
     * set; a new presenter starts at page 1.
     */
    public BasePresenter(Activity activity) {
        this.activity = activity;
        value.put(PAGE_NUMBER, 1);
        value.put(PAGE_SIZE, size);
    }

    /**
     * Parses the value through toString, so a page number stored as an Integer or as a String both
     * work; page 1 becomes 2.
     */
    public void getMore() {
        if (value.containsKey(PAGE_NUMBER)) {
            int pnum = Integer.parseInt(value.get(PAGE_NUMBER).toString());
            value.put(PAGE_NUMBER, pnum + 1);
        }
    }

    public void getData() {
        if (value.containsKey(PAGE_NUMBER)) {
            value.put(PAGE_NUMBER, 1);
        }
    }

    /**
     * The action name is trimmed, so "list " and "list" share one map. Other entries already in
     * that map, such as filters, are kept while the page resets to 1.
     */
    public void getElseData(String action) {
        Map<String, Object> moreValue;
        if (moreVale.containsKey(action.trim())) {
            moreValue = moreVale.get(action.trim());
        } else {
            moreValue = new HashMap<>();
        }
        moreValue.put(PAGE_NUMBER, 1);
        moreValue.put(PAGE_SIZE, size);
        moreVale.put(action.trim(), moreValue);
    }

    /**
     * Requires getElseData to have run for the same trimmed name first; without it the map or its
     * page number is null and this throws NullPointerException.
     */
    public void getElseMoreData(String action) {
        Map<String, Object> more = moreVale.get(action.trim());
        int pnum = Integer.parseInt(more.get(PAGE_NUMBER).toString());
        more.put(PAGE_NUMBER, pnum + 1);
        moreVale.put(action.trim(), more);
    }

    /**
     * 添加查询条件
     *
     * @param key
     * @param subKey   子键
     * @param subValue 子值
     */
    public void addElseValue(String key, String subKey, String subValue) {
        // Unlike the paging methods, the key is used untrimmed, so a key with surrounding spaces
        // lands in a separate map.
        Map<String, Object> moreValue;
        if (moreVale.containsKey(key)) {
            moreValue = moreVale.get(key);
        } else {
            moreValue = new HashMap<>();
        }
        moreValue.put(subKey, subValue);
        moreVale.put(key, moreValue);
    }

    public synchronized void setmRequestResponse(HttpResponseHandler mRequestResponse) {
        this.mRequestResponse = mRequestResponse;
    }

    /**
     * 当拿到数据后，告诉ui
     */
    public void sendDataWhereUI(String tag) {

    }

    /**
     * 清空数据
     */
    public void clear() {
        // After this, every paging and filter method dereferences a null map, so the presenter
        // must not be reused.
        this.value = null;
        this.moreVale = null;
    }

    public HttpResponseHandler getmRequestResponse() {
        return mRequestResponse;
    }


    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
