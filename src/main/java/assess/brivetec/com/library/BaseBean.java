package assess.brivetec.com.library;

import java.io.Serializable;

/**
 * Response holder. Strings start empty, so getters return null only after a setter was given null.
 * IsSucceed starts false and MaxCount starts at 0. The serialized form follows these fields, so
 * renaming or adding one changes it.
 */
public class BaseBean implements Serializable {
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

    public void setCode(String paramString)
    {
        this.Code = paramString;
    }

    public void setErr(String paramString)
    {
        this.Err = paramString;
    }

    public void setErrDetails(String paramString)
    {
        this.ErrDetails = paramString;
    }

    public void setMaxCount(int maxCount) {
        this.MaxCount = maxCount;
    }

    public void setMsg(String paramString)
    {
        this.Msg = paramString;
    }

    public void setSucceed(boolean paramBoolean)
    {
        this.IsSucceed = paramBoolean;
    }

    public void setUrl(String paramString)
    {
        this.Url = paramString;
    }
}
