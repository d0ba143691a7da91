/*
 * Callback that receives a download's source URL, file name and target path.
 */
package com.brivetec.family.callback;

/**
 * 下载信息
 */
public interface DownloadInformListener {
    void downloadInformListener(String urlStr, String fileName, String filePath);
}
