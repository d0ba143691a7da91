/*
 * Holds the outcome fields of an operation in one serializable object: a code, an error text and
 * its details, a success flag, a URL, a message and a count, each read and written through plain
 * accessors with no checks.
 */
package assess.brivetec.com.library;

import java.io.Serializable;

public class BaseBean implements Serializable {
    /**
     * Every string field starts as an empty string rather than null, and IsSucceed starts false,
     * so a fresh instance reads as an unsuccessful result with no text.
     */
    private String Code = "";
    private String Err = "";
    private String ErrDetails = "";
    private boolean IsSucceed;
    private String Url = "";
    private String Msg = "";
    private int MaxCount = 0;

    public String getCode()
    {
        return this.Code;
    }

    public String getErr()
    {
        return this.Err;
    }

    public String getErrDetails()
    {
        return this.ErrDetails;
    }

    public int getMaxCount() {
        return MaxCount;
    }

    public String getMsg()
    {
        return this.Msg;
    }

    public String getUrl()
    {
        return this.Url;
    }

    public boolean isSucceed()
    {
        return this.IsSucceed;
    }

    public void setCode(String code)
    {
        this.Code = code;
    }

    public void setErr(String err)
    {
        this.Err = err;
    }

    public void setErrDetails(String errDetails)
    {
        this.ErrDetails = errDetails;
    }

    public void setMaxCount(int maxCount) {
        this.MaxCount = maxCount;
    }

    public void setMsg(String msg)
    {
        this.Msg = msg;
    }

    public void setSucceed(boolean succeed)
    {
        this.IsSucceed = succeed;
    }

    public void setUrl(String url)
    {
        this.Url = url;
    }
}
