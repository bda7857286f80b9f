/*
 * Shows a remote image or gif in a GifImageView, caching the file on disk and sharing one download
 * among all views waiting on the same URL. display tries the cache first. On a miss it queues a
 * PendingRequest under the URL in pendingRequests, and only for the first request of that URL does
 * it call downloadThenDisplay. That download's callback renders the file into every queued view,
 * hides their progress bars and drops the URL entry. Views and progress bars are held through weak
 * references, and progress updates go through a Handler so they run on its thread.
 */
package com.zenrotra.cjmgamesdk.download;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrotra.cjmgamesdk.callback.OnDisplayImgListener;
import com.zenrotra.cjmgamesdk.callback.OnDownLoadTaskListener;
import com.zenrotra.cjmgamesdk.net.FileDownloader;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.CacheFileUtils;
import com.zenrotra.cjmgamesdk.utils.Logger;
import com.zenrotra.cjmgamesdk.view.ProgressBarView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ImageDisplayer extends FileDownloader {
    /**
     * Maps each URL with a download in flight to the requests waiting for it. display creates it
     * lazily, and an entry lasts from the first queued request until the download succeeds or
     * fails.
     */
    public ConcurrentHashMap<String, ArrayList<PendingRequest>> pendingRequests;

    public class PendingRequest {
        private WeakReference<GifImageView> gifRef;
        private WeakReference<ProgressBarView> progressRef;
        public int maxWidth;
        private OnDisplayImgListener listener;

        public PendingRequest(WeakReference<GifImageView> gifRef,
                              WeakReference<ProgressBarView> progressRef,
                              int maxWidth, OnDisplayImgListener listener) {
            this.gifRef = gifRef;
            this.maxWidth = maxWidth;
            this.progressRef = progressRef;
            this.listener = listener;
        }
    }

    private static ImageDisplayer instance;

    /**
     * One shared instance is created on the first call; its handler field binds to that caller's
     * Looper, so the first call should come from a thread that has one.
     */
    public static ImageDisplayer getInstance() {
        if (instance == null) {
            instance = new ImageDisplayer();
        }
        return instance;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ProgressBarView progressView = (ProgressBarView) msg.obj;
            if (progressView == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    progressView.setVisibility(msg.arg1);
                    break;
                case 2:
                    progressView.setProgress(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Listener of the latest display call; only the cache path in loadFromCache uses it, while
     * queued requests keep their own.
     */
    private OnDisplayImgListener listener;

    /**
     * Returns true only when the file was decoded and set on a live view. A null file or cleared
     * view returns false without calling the listener, while decode failures call onDisplayFail,
     * so the listener must be non-null on those paths.
     */
    public boolean showLocalFile(final File newFile, WeakReference<GifImageView> gifRef, int maxWidth, OnDisplayImgListener listener) {
        if (newFile != null) {
            if (gifRef == null) {
                return false;
            }
            if (gifRef.get() == null) {
                return false;
            }
            GifImageView gifImageView = gifRef.get();
            // Paths ending in .gif or .tmp are decoded as animated GifDrawables; anything else
            // becomes a plain Bitmap.
            if (isGifUrl(newFile.getAbsolutePath())) {
                //如果是gif类型
                GifDrawable drawable;
                try {
                    drawable = new GifDrawable(newFile);
                    if (drawable == null) {
                        listener.onDisplayFail("由文件转为GifDrawable失败，GifDrawable为null");
                        return false;
                    }
                    int imgHeight = drawable.getIntrinsicHeight();
                    int imgWidth = drawable.getIntrinsicWidth();

                    fitViewSize(gifImageView, imgWidth, imgHeight, maxWidth);

                    gifImageView.setImageDrawable(drawable);
                    listener.onDisplaySuccess();
                    return true;
                } catch (IOException e) {
                    listener.onDisplayFail(e.getMessage());
                    return false;
                }
            } else {
                Bitmap mBitmap = BitmapFactory.decodeFile(newFile.getAbsolutePath());
                if (mBitmap == null) {
                    listener.onDisplayFail("由文件转为bitmap失败，bitmap为null");
                    return false;
                }
                fitViewSize(gifImageView, mBitmap.getWidth(), mBitmap.getHeight(), maxWidth);
                gifImageView.setImageBitmap(mBitmap);
                listener.onDisplaySuccess();
                return true;
            }
        }
        return false;
    }

    private File loadFromCache(String url, WeakReference<GifImageView> gifRef, WeakReference<ProgressBarView> progressBarRef, int maxWidth) {
        final String md5 = AppUtils.md5(url);
        String extension = isGifUrl(url) ? ".gif" : ".jpg";
        // The cache name is the URL's md5 plus .gif or .jpg, so a URL always maps to the same
        // file; gifRef must still hold its view here.
        File newFile = CacheFileUtils.getGifCacheFile(gifRef.get().getContext(), md5 + extension);

        if (newFile.exists()) {
            if (newFile.length() != 0) {
                //如果本地已经存在
                Logger.getInstance().log("ImgDisplayUtils：开始从缓存中取；文件地址： " + newFile.getAbsolutePath());
                // A hit that displays returns null to tell display to stop; an empty or
                // undecodable file falls through, and its path is returned as the download target.
                if (showLocalFile(newFile, gifRef, maxWidth, listener)) {
                    if (progressBarRef != null && progressBarRef.get() != null) {
                        progressBarRef.get().setVisibility(View.GONE);
                    }
                    return null;
                }
            }
        }
        return newFile;
    }

    /**
     * 下载文件后，再显示
     */
    private void downloadThenDisplay(final String url, File newFile) {

        // Captured once: later display calls for this URL add to this same list object, so they
        // are also served when the download ends.
        final ArrayList<PendingRequest> pendingRequestsForThisUrl = pendingRequests.get(url);

        executeDownload(url, newFile, new OnDownLoadTaskListener() {
            @Override
            public void onStart() {
                Logger.getInstance().log("开始下载文件；url = " + url);
                if (pendingRequestsForThisUrl != null && pendingRequestsForThisUrl.size() == 0) {
                    return;
                }
            }

            @Override
            public void onSuccess(File file) {
                if (pendingRequestsForThisUrl == null
                        || pendingRequestsForThisUrl.size() == 0
                        || file == null) {
                    return;
                }
                if (pendingRequests == null) {
                    return;
                }
                String path = file.getAbsolutePath();
                if (path == null) {
                    return;
                }
                if (path.length() < 5) {
                    return;
                }
                Logger.getInstance().log("下载文件成功, url = " + url + ", 文件路径: " + path);
                // Each queued view gets the same file, and progress bars are hidden through the
                // handler rather than directly.
                for (PendingRequest pendingRequest : pendingRequestsForThisUrl) {
                    showLocalFile(file, pendingRequest.gifRef, pendingRequest.maxWidth, pendingRequest.listener);
                    sendProgressMessage(pendingRequest.progressRef, 1, View.GONE);
                }
                // Removing the entry means a later display call for this URL finds the cached file
                // or starts a new download instead of queuing.
                pendingRequests.remove(url);
            }

            @Override
            public void onLoading(long total, long current) {
                Logger.getInstance().log("下载中..." + (int) ((float) current / total * 100) + "%");
            }

            @Override
            public void onFailure(String msg) {
                Logger.getInstance().log("下载文件失败：" + msg);
                // Each waiting request's listener is called, so every queued listener must be
                // non-null.
                for (PendingRequest pendingRequest : pendingRequestsForThisUrl) {
                    pendingRequest.listener.onDisplayFail(msg);
                    sendProgressMessage(pendingRequest.progressRef, 1, View.GONE);
                }
                if (pendingRequests != null) {
                    pendingRequests.remove(url);
                }
            }
        });
    }

    /**
     * Does nothing when there is no progress bar or it has been collected.
     */
    private void sendProgressMessage(WeakReference<ProgressBarView> progressRef, int what, int arg1) {
        if (progressRef != null) {
            if (progressRef.get() == null) {
                return;
            }
            final ProgressBarView progressView = progressRef.get();
            Message msg = handler.obtainMessage();
            msg.obj = progressView;
            msg.what = what;
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }

    /**
     * 把view拉伸适应图片原始的长宽比
     */
    private void fitViewSize(GifImageView gifImageView, int imgWidth, int imgHeight, int maxWidth) {
        // Views with these scale types return early and keep their current size.
        if (gifImageView.getScaleType() == ImageView.ScaleType.CENTER_CROP
                || gifImageView.getScaleType() == ImageView.ScaleType.FIT_XY) {
            return;
        }
        if (imgWidth < 1) {
            return;
        }
        if (imgHeight < 1) {
            return;
        }
        // A maxWidth below 1 means the image's own width is used.
        if (maxWidth < 1) {
            maxWidth = imgWidth;
        }
        // Height keeps the aspect ratio with integer division, e.g. a 300x200 image with maxWidth
        // 150 gives 200*150/300 = 100.
        int imgHeightFinal = imgHeight * maxWidth / imgWidth;
        ViewGroup.LayoutParams layoutParams = gifImageView.getLayoutParams();
        // The existing LayoutParams object is edited in place; a view without one is left
        // unchanged.
        if (layoutParams != null) {
            layoutParams.width = maxWidth;
            layoutParams.height = imgHeightFinal;
        }
    }

    private boolean isGifUrl(String url) {
        if (!AppUtils.isValidString(url)) {
            return false;
        }
        // .tmp counts as gif too, and any string AppUtils.isValidString rejects counts as non-gif.
        return url.toLowerCase().endsWith(".gif")
                || url.toLowerCase().endsWith(".tmp");
    }

    public void display(String url, GifImageView gifImageView, ProgressBarView progressBar,
                        int maxWidth, OnDisplayImgListener listener) {
        this.listener = listener;
        // Only weak references are kept, so a view gone before the download ends is skipped rather
        // than held.
        WeakReference<GifImageView> gifRef = new WeakReference<>(gifImageView);
        WeakReference<ProgressBarView> progressBarRef = null;
        if (progressBar != null) {
            progressBarRef = new WeakReference<>(progressBar);
        }
        File newFile = loadFromCache(url, gifRef, progressBarRef, maxWidth);
        if (newFile == null) {
            return;
        }
        // An existing list means a download for this URL is already running, so this request only
        // joins the queue.
        if (pendingRequests != null
                && pendingRequests.get(url) != null) {
            pendingRequests.get(url).add(
                    new PendingRequest(gifRef, progressBarRef, maxWidth, listener)
            );
        } else {
            if (pendingRequests == null) {
                pendingRequests = new ConcurrentHashMap<>();
            }
            if (pendingRequests.get(url) == null) {
                pendingRequests.put(url, new ArrayList<PendingRequest>());
            }
            pendingRequests.get(url).add(
                    new PendingRequest(gifRef, progressBarRef, maxWidth, listener)
            );
            // Only the first request for a URL starts a download, which is how concurrent displays
            // share one transfer.
            downloadThenDisplay(url, newFile);
        }
    }
}
