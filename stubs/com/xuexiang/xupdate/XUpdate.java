// Stand-in for the XUpdate framework, a small working one: it checks through the app's
// IUpdateHttpService, parses with the app's parser, prompts when there is a newer version,
// downloads the file through the app's service into the cache folder and offers to install it;
// with no newer version it reports error 2004 ("已是最新版本") to the failure listener.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.DownloadService;

import java.io.File;
import java.util.HashMap;

public final class XUpdate {
    private static final XUpdate instance = new XUpdate();
    boolean isGet;
    IUpdateHttpService httpService;
    OnUpdateFailureListener failureListener;
    Application application;

    public static XUpdate get() {
        return instance;
    }

    public XUpdate debug(boolean debug) { return this; }
    /**
     * Ignored, so checks run on any network, while XUpdate in Wi-Fi-only mode checks only on
     * Wi-Fi.
     */
    public XUpdate isWifiOnly(boolean wifiOnly) { return this; }
    public XUpdate isGet(boolean isGet) { this.isGet = isGet; return this; }
    /**
     * Ignored, so the user is always prompted, while XUpdate in auto mode downloads and installs
     * without asking.
     */
    public XUpdate isAutoMode(boolean autoMode) { return this; }
    public XUpdate setIUpdateHttpService(IUpdateHttpService service) { httpService = service; return this; }
    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) { failureListener = listener; return this; }

    public void init(Application application) {
        this.application = application;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static final class Builder implements IUpdateProxy {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private String url = "";
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) { this.url = url; return this; }
        /**
         * Ignored, like supportBackgroundUpdate below: the prompt is a plain system dialog with no
         * theme color and no background download.
         */
        public Builder promptThemeColor(int color) { return this; }
        public Builder updateParser(IUpdateParser parser) { this.parser = parser; return this; }
        public Builder supportBackgroundUpdate(boolean support) { return this; }

        public void update() {
            if (DownloadService.isRunning() || _XUpdate.isShowUpdatePrompter()) {
                _XUpdate.onUpdateError(2003);
                return;
            }
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    main.post(() -> check(result));
                }

                @Override
                public void onError(Throwable error) {
                    main.post(() -> _XUpdate.onUpdateError(2000, error.getMessage()));
                }
            };
            if (get().isGet) get().httpService.asyncGet(url, new HashMap<>(), callback);
            else get().httpService.asyncPost(url, new HashMap<>(), callback);
        }

        private void check(String result) {
            try {
                UpdateEntity entity = parseJson(result);
                if (entity == null) _XUpdate.onUpdateError(2006, result);
                else if (!entity.isHasUpdate()) _XUpdate.onUpdateError(2004);
                else findNewVersion(entity, this);
            } catch (Exception e) {
                _XUpdate.onUpdateError(2006, e.getMessage());
            }
        }

        @Override
        public Context getContext() { return context; }

        @Override
        public IUpdateHttpService getIUpdateHttpService() { return get().httpService; }

        @Override
        public void onAfterCheck() { }

        @Override
        public UpdateEntity parseJson(String json) throws Exception {
            UpdateEntity entity = parser.parseJson(json);
            if (entity != null && entity.getApkCacheDir() == null) {
                File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
                entity.setApkCacheDir(new File(dir, "xupdate").getAbsolutePath());
            }
            return entity;
        }

        @Override
        public void findNewVersion(UpdateEntity entity, IUpdateProxy proxy) {
            _XUpdate.showUpdatePrompter = true;
            AlertDialog.Builder prompt = new AlertDialog.Builder(context)
                    .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(false)
                    .setPositiveButton("升级", (d, w) -> download(entity));
            if (!entity.isForce()) prompt.setNegativeButton("以后再说", (d, w) -> _XUpdate.showUpdatePrompter = false);
            prompt.show();
        }

        private void download(UpdateEntity entity) {
            String downloadUrl = entity.getDownloadUrl();
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
            DownloadService.setRunning(true);
            get().httpService.download(downloadUrl, entity.getApkCacheDir(), fileName, new IUpdateHttpService.DownloadCallback() {
                @Override
                public void onStart() { }

                // Progress is discarded and nothing shows it, while XUpdate shows download
                // progress.
                @Override
                public void onProgress(float progress, long total) { }

                @Override
                public void onSuccess(File file) {
                    main.post(() -> {
                        DownloadService.setRunning(false);
                        _XUpdate.showUpdatePrompter = false;
                        new AlertDialog.Builder(context)
                                .setTitle("下载完成")
                                .setMessage(file.getAbsolutePath())
                                .setPositiveButton("安装", (d, w) -> install(file))
                                .show();
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    main.post(() -> {
                        DownloadService.setRunning(false);
                        _XUpdate.showUpdatePrompter = false;
                        _XUpdate.onUpdateError(4000, throwable.getMessage());
                    });
                }
            });
        }

        private void install(File file) {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                _XUpdate.onUpdateError(5000, e.getMessage());
            }
        }
    }
}
