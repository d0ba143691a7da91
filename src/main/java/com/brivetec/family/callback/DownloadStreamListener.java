/*
 * Callback that is handed the InputStream produced by a download.
 */
package com.brivetec.family.callback;

import java.io.InputStream;

/**
 * 下载输入流回调
 */
public interface DownloadStreamListener {
    void onDownLoadInputStream(InputStream inputStream);
}
