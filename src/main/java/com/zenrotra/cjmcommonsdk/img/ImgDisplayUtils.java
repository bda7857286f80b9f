/*
 * Shows an image from a URL in an ImageView, using a file cache named from the MD5 of the URL. One
 * download is shared among all views that ask for the same URL while it is in flight.
 * displayUrlImage first tries the cached file via checkCache and stops if that shows the image;
 * otherwise it registers the view in memoryCache and starts a download only for the first request
 * of that URL. When the download succeeds, each waiting view is decoded, sized and shown, or on
 * failure each is told the error. After the views are handled, the URL entry is removed, so a
 * later call checks the disk again.
 */
package com.zenrotra.cjmcommonsdk.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrotra.cjmcommonsdk.itf.OnDisplayImgListener;
import com.zenrotra.cjmcommonsdk.itf.OnDownLoadTaskListener;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.Logger;
import com.zenrotra.cjmcommonsdk.utils.SDCardUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ImgDisplayUtils extends DownloadHepler{

    private OnDisplayImgListener onDisplayImgListener;
    /**
     * Maps each URL with a download in flight to the views waiting for it; a present key means a
     * download is already running, so later requests only join the list. It is created lazily on
     * first use.
     */
    public ConcurrentHashMap<String, ArrayList<ProgressViews>> memoryCache;// 放入缓存,线程安全类

    /**
     * Holds one pending display request: the target view held weakly so a pending download does
     * not keep it alive, the requested width, and the listener that gets the result.
     */
    public class ProgressViews {
        private WeakReference<ImageView> imageViewWeakReference;
        public int displayWidth;
        private OnDisplayImgListener onDisplayImgListener;

        public ProgressViews(WeakReference<ImageView> imageViewWeakReference, int displayWidth, OnDisplayImgListener onDisplayImgListener) {
            this.imageViewWeakReference = imageViewWeakReference;
            this.displayWidth = displayWidth;
            this.onDisplayImgListener = onDisplayImgListener;
        }
    }

    private static ImgDisplayUtils imgDisplayUtils;

    /**
     * Lazily creates one shared instance on the first call and returns it afterwards.
     */
    public static ImgDisplayUtils getInstance() {
        if (imgDisplayUtils == null) {
            imgDisplayUtils = new ImgDisplayUtils();
        }
        return imgDisplayUtils;
    }

    /**
     * 显示图片
     * @param url
     * @param imageView
     * @param displayWidth
     * @param onDisplayImgListener
     */
    public void displayUrlImage(String url, ImageView imageView, int displayWidth, final OnDisplayImgListener onDisplayImgListener) {
        // The field serves the cache check below; a download reports to the listener kept with
        // each waiting view.
        this.onDisplayImgListener = onDisplayImgListener;
        Logger.getInstance().log("displayUrlImage；" + "url = " + url);
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<ImageView>(imageView);
        // checkCache returns null when the cached file was decoded and shown; otherwise it returns
        // the File the download should write to.
        File mFile = checkCache(url, imageViewWeakReference, displayWidth);
        if(mFile == null){// 能从缓存中取出来就不要往下走了
            return;
        }
// 给map中添加元素
        if (memoryCache == null || memoryCache.get(url) == null) {
            if (memoryCache == null) {
                memoryCache = new ConcurrentHashMap<>();
            }
            if (memoryCache.get(url) == null) {
                memoryCache.put(url, new ArrayList<ProgressViews>());
            }
            memoryCache.get(url).add(new ProgressViews(imageViewWeakReference, displayWidth, onDisplayImgListener));
            downLoadFile(url, mFile);
        } else {// 该url已在下载中，只追加待显示的view
            memoryCache.get(url).add(new ProgressViews(imageViewWeakReference, displayWidth, onDisplayImgListener));
        }
    }

    /**
     * 缓存是否已存在
     * @param url
     * @param imageViewWeakReference
     * @param displayWidth
     * @return
     */
    private File checkCache(String url, WeakReference<ImageView> imageViewWeakReference, int displayWidth){
        Logger.getInstance().log("checkCache；" + "url = " + url);
        String md5 = AppUtils.md5(url);
        // The cache name is the MD5 of the URL plus .jpg, so one URL maps to one file; the view
        // must still be reachable here because its Context locates the cache directory.
        String filePath = SDCardUtils.getGifCachePath(imageViewWeakReference.get().getContext(), md5 + ".jpg");
        File file = new File(filePath);
        if (file.exists()) {
            Logger.getInstance().log("ImgDisplayUtils：开始从缓存中取；文件地址： " + filePath);
            // If the file exists but fails to decode, the listener is told of the failure and the
            // same file is returned, so the download overwrites it.
            if(displayFileImage(file, imageViewWeakReference, displayWidth, onDisplayImgListener)){
                return null;
            }
        }
        return file;
    }

    private boolean displayFileImage(File localFile, WeakReference<ImageView> imageViewWeakReference, int displayWidth, OnDisplayImgListener onDisplayImgListener) {
        // A collected view yields false without calling the listener.
        if (localFile == null || imageViewWeakReference == null || imageViewWeakReference.get() == null) {
            return false;
        }
        Logger.getInstance().log("displayFileImage；" + "localFile = " + localFile.getAbsolutePath());
        ImageView imageView = imageViewWeakReference.get();
        Bitmap bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
        if(bitmap == null){
            onDisplayImgListener.onDisplayFail("由文件转为bitmap失败，bitmap为null");
            return false;
        }
        initViewParams(imageView, bitmap.getWidth(), bitmap.getHeight(), displayWidth);
        imageView.setImageBitmap(bitmap);
        onDisplayImgListener.onDisplaySuccess();
        return true;
    }

    private void initViewParams(ImageView imageView, int desWidth, int desHeight, int displayWidth) {
        // CENTER_CROP and FIT_XY fill the view's own bounds, so only other scale types get their
        // size set from the bitmap's aspect ratio.
        if (imageView.getScaleType() != ImageView.ScaleType.CENTER_CROP
                && imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
            if (desWidth < 1 || desHeight < 1) {
                return;
            }
            if(displayWidth < 1){
                displayWidth = desWidth;
            }
            // The aspect ratio is kept: a 600x400 bitmap at displayWidth 300 gives height 300 *
            // 400 / 600 = 200, and with displayWidth 0 the view gets 600x400; integer division
            // rounds down.
            int height = displayWidth * desHeight / desWidth;
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = displayWidth;
                layoutParams.height = height;
            }
        }
    }

    private void downLoadFile(final String url, final File file) {
        Logger.getInstance().log("downLoadFile；" + "url = " + url);
        // The list is fetched once and captured, so views that join later are added to this same
        // list and are served by this download.
        final ArrayList<ProgressViews> waitingViews = memoryCache.get(url);
        startDownLoad(url, file, new OnDownLoadTaskListener() {

            @Override
            public void onStart() {
                Logger.getInstance().log("开始下载文件；" + "url = " + url);
                if (waitingViews == null || waitingViews.size() == 0) {
                    return;
                }
            }

            @Override
            public void onLoading(long fileLen, long currCount) {
                // Computes the percent from bytes so far, e.g. 1024 of 4096 gives 25; the value is
                // only logged.
                int progress = (int) (((float) currCount / fileLen) * 100);
                Logger.getInstance().log("下载中..." + progress + "%");
            }

            @Override
            public void onSuccess(File targetFile) {
                if (waitingViews == null || waitingViews.size() == 0 || targetFile == null || memoryCache == null) {
                    return;
                }
                String filePath = targetFile.getAbsolutePath();
                if (filePath == null || filePath.length() < 5) {// 如果文件路径出错，将不能显示
                    return;
                }
                Logger.getInstance().log("下载文件成功, url = " + url + ", 文件路径: " + filePath);
                // 先处理每一个imageView
                for (ProgressViews one : waitingViews) {
                    displayFileImage(targetFile, one.imageViewWeakReference, one.displayWidth, one.onDisplayImgListener);
                }
                memoryCache.remove(url);// 移除url
            }

            @Override
            public void onFailure(String errorMsg) {
                Logger.getInstance().log("下载文件失败：" + errorMsg);
                // Every waiting request is told the failure, and removing the URL lets the next
                // call start a fresh download.
                for (ProgressViews one : waitingViews) {
                    one.onDisplayImgListener.onDisplayFail(errorMsg);
                }
                if (memoryCache != null) {
                    memoryCache.remove(url);
                }
            }
        });
    }
}
