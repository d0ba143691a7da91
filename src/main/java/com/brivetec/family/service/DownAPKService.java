/*
 * Downloads an APK from the URL in the start intent's "apk_url" extra, shows its progress in a
 * notification, and then opens the system installer on the downloaded file. onCreate picks and
 * prepares the target directory, deleting any earlier copy of the file, and onStartCommand starts
 * the xUtils download into it. The download callbacks do the rest. onStart creates the
 * notification manager and builder that onLoading and onSuccess reuse, so those two depend on
 * onStart having run first. onSuccess builds the install intent and stops the service, and
 * onFailure removes the notification and stops the service.
 */
package com.brivetec.family.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.brivetec.family.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 下载安装包服务
 */
public class DownAPKService extends Service {

    /**
     * Filled from the "apk_url" extra in onStartCommand and stays empty until then.
     */
    private String                       apkUrl;              //下载安装包的地址 
    /**
     * Set in prepareDownloadDir during onCreate and always ends with "/apk/download/", so callers
     * only append the file name.
     */
    private String                       downloadDir;
    private String                       apkFileName;
    /**
     * Created in the download's onStart callback; onLoading and onSuccess update this same
     * builder.
     */
    private NotificationCompat.Builder   notificationBuilder; //构造下载通知 
    private NotificationManager          notificationManager; //下载通知管理类 
    private HttpHandler<File>            downloadHandler;     //下载Handler 
    /**
     * The same id is used to post and to cancel the download notification, so each update replaces
     * the previous one instead of stacking.
     */
    private final int                    notificationId;      //通知ID,默认设置为1 

    public DownAPKService() {
        notificationId  = 1;
        notificationManager = null;
        apkUrl          = "";
        downloadDir     = "";
        apkFileName     = "brivetec_family.apk";
    }

    /**
     * 用于更新的跳转的intent
     */
    private Intent createInstallIntent (File file)
    {
        // ACTION_VIEW with the APK MIME type hands the file to the system package installer.
        Intent installIntent = new Intent (Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 26) {//API 26及以上使用FileProvider提供Uri
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
            // context, not from an Activity.
            installIntent.setFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile (getApplicationContext (), "com.brivetec.family", file);
            installIntent.setDataAndType (contentUri, "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType (Uri.fromFile (file), "application/vnd.android.package-archive");
            installIntent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return installIntent;
    }

    /**
     * 格式化进度值.
     */
    private String formatProgress (int progress, int max) {
        // Multiplying by 1.0 forces floating-point division, which integer division would not
        // give. Example: progress 512, max 2048 gives 0.25, formatted "25.0%".
        return new DecimalFormat ("0.0%").format (progress * 1.0 / max);
    }

    /**
     * 下载apk文件的存放目录,文件名等内容.
     */
    private void prepareDownloadDir ()
    {
        // Uses the external storage root when it is mounted read-write, and otherwise the app's
        // internal files directory.
        if (isExternalStorageMounted ()) {
            downloadDir = Environment.getExternalStorageDirectory ().getAbsolutePath ();
        } else {
            downloadDir = getApplicationContext ().getFilesDir ().getAbsolutePath ();
        }
        // Example: an internal root "/data/.../files" becomes "/data/.../files/apk/download/".
        downloadDir = downloadDir + "/apk/download/";
        File file   = new File (downloadDir + File.separator + apkFileName);
        // A leftover file from an earlier download is deleted so the new download starts from
        // nothing. Otherwise the directory is created if it is missing, because the download
        // cannot write into a missing directory.
        if ( file.isFile() ) {
            file.delete();
        } else {
            file = new File (downloadDir);
            if (!file.exists ()) {
                file.mkdirs ();
            }
        }
    }

    /**
     * 开始下载更新程序.
     */
    private void startDownload (String apkUrl, String path) {
        // The returned handler is kept in a field so that onCancelled can cancel the running
        // transfer.
        downloadHandler = (new HttpUtils ()).download (apkUrl, path, true, true, new RequestCallBack<File> () {

            @Override
            public void onCancelled ()
            {
                super.onCancelled ();
                downloadHandler.cancel ();
            }

            @Override
            public void onFailure (HttpException exception, String msg)
            {
                // Id 1 equals notificationId, so this removes the progress notification before the
                // toast and the stop.
                notificationManager.cancel (1);
                Toast.makeText (getApplicationContext (), "下载失败", Toast.LENGTH_SHORT).show ();
                DownAPKService.this.stopSelf ();
            }

            @Override
            public void onLoading (long total, long current, boolean isUploading)
            {
                super.onLoading (total, current, isUploading);
                // The byte counts are narrowed to int because
                // NotificationCompat.Builder.setProgress takes int values.
                int intCurrent = Long.valueOf (current).intValue ();
                int intTotal   = Long.valueOf (total).intValue ();
                notificationBuilder.setProgress (intTotal, intCurrent, false);
                notificationBuilder.setContentInfo (formatProgress (intCurrent, intTotal));
                notificationManager.notify (notificationId, notificationBuilder.build ());
            }

            // onStart is the first callback of the download, and it sets up the manager and
            // builder that the later callbacks need.
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onStart () {
                super.onStart ();
                notificationManager = (NotificationManager)getSystemService (Context.NOTIFICATION_SERVICE);
                // From API 26 a notification must belong to a channel, so one is created before
                // the builder is bound to its id.
                if (Build.VERSION.SDK_INT >= 26) {
                    String CHANNEL_ID = "brivetec_family";
                    /**创建渠道**/
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Primary Channel",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setLockscreenVisibility (NotificationCompat.VISIBILITY_PRIVATE);
                    // Vibration is switched off so that each progress update stays silent.
                    channel.enableVibration    (false);
                    channel.setVibrationPattern(new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
                    notificationManager.createNotificationChannel (channel);
                    notificationBuilder = new NotificationCompat.Builder (getApplicationContext(),CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder (getApplicationContext ());
                }
                // setOngoing(true) keeps the notification from being swiped away while the
                // download runs.
                notificationBuilder.setContentTitle ("正在下载新版本")
                                   .setContentText ("正在下载,请稍后...")
                                   .setTicker("正在下载新版本")
                                   .setNumber (0)
                                   .setWhen(System.currentTimeMillis ())
                                   .setSmallIcon (R.mipmap.icon_app)
                                   .setAutoCancel (true)
                                   .setOngoing (true);
                notificationManager.notify (notificationId,notificationBuilder.build ());
            }

            @Override
            public void onSuccess (ResponseInfo<File> responseInfo)
            {
                // stopSelf only asks the system to stop the service, so the install steps below
                // still run in this callback.
                DownAPKService.this.stopSelf ();
                /**安装应用**/
                Intent intent              = createInstallIntent (new File (downloadDir + apkFileName));
                /**更新通知**/
                PendingIntent pendingIntent = PendingIntent.getActivity (DownAPKService.this, 0, intent, 0);
                // Tapping the notification would open the same installer intent. The installer is
                // then started directly, and the notification is cancelled.
                notificationBuilder.setContentIntent (pendingIntent);
                notificationManager.notify (notificationId,notificationBuilder.build());
                /**更新应用**/
                startActivity (intent);
                /**清除通知**/
                notificationManager.cancel (notificationId);
            }
        });
    }

    private boolean isExternalStorageMounted() {
        //判断是否存在SD卡 
        String rootPath = Environment.getExternalStorageState();
        // MEDIA_MOUNTED means the storage is mounted with read and write access.
        if (rootPath.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        // onCreate runs before the first onStartCommand, so downloadDir is set before
        // startDownload reads it.
        super.onCreate();
        //下载apk文件的目录配置 
        prepareDownloadDir();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**关闭服务**/
        stopSelf();
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        //接收地址,并开始下载 
        if (intent == null) {
            // A null intent happens when the system restarts the service. With no URL to use, it
            // stops and asks not to be recreated.
            stopSelf ();
            return START_NOT_STICKY;
        }
        apkUrl = intent.getStringExtra ("apk_url");
        // Each start command begins a new download of the URL to the same target file.
        startDownload (apkUrl, downloadDir  + File.separator + apkFileName);
        // The base Service implementation supplies the default restart mode.
        return super.onStartCommand (intent, flags, startId);
    }
}
