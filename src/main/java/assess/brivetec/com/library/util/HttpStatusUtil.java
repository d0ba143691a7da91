/*
 * Maps an HTTP status code to a Chinese message for the user: a switch covers ten client and
 * server error codes, and every other code gives the empty string.
 */
package assess.brivetec.com.library.util;

/**
 * Chinese explanation of an HTTP status code for the user.
 */
public class HttpStatusUtil {

    /** 状态码说明；无需提示的状态码返回 "" */
    public static String getStatusMessage(int status) {
        switch (status) {
            case 400:
                return "请求参数错误";
            case 401:
                return "未授权，请重新登录";
            case 403:
                return "服务器拒绝访问";
            case 404:
                return "请求的地址不存在";
            case 405:
                return "请求方法不被允许";
            case 408:
                return "请求超时";
            case 500:
                return "服务器内部错误";
            case 502:
                return "网关错误";
            case 503:
                return "服务暂不可用";
            case 504:
                return "网关超时";
            // Any code not listed, 200 for example, gives the empty string.
            default:
                return "";
        }
    }
}
