/*
 * Receives calls from the game's script side and forwards them to MainActivity. Most methods wrap
 * their work in a Runnable posted to m_Handler, so splash updates, ad calls, level statistics and
 * vibration run later on the main thread, in the order the calls arrived. The splash methods act
 * on the static MainActivity.mSplashDialog and the rest on MainActivity's static helpers, so both
 * need MainActivity.onCreate to have run first. The last three methods go the other way, running
 * script through ConchJNI.RunJS to call functions on window.JSBridge.
 */
package demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import layaair.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * js调用安卓接口
 */
public class JSBridge {

    /**
     * Bound to the main looper, so each posted Runnable runs on the UI thread, one after another
     * in posting order; a load call followed by a show call therefore reaches MainActivity in that
     * same order.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static Activity mMainActivity = null;

    /**
     * 隐藏Splash
     */
    public static void hideSplash() {
        // MainActivity.mSplashDialog is read only when the Runnable runs, so this acts on
        // whichever dialog the latest onCreate created.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });

    }

    /**
     * 背景颜色
     */
    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; a string it
                // cannot parse throws IllegalArgumentException, and because parsing happens inside
                // the Runnable that exception is raised on the main thread, not in the caller.
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });

    }

    /**
     * 文字颜色
     */
    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Parsed the same way as in bgColor, on the main thread.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });


    }

    /**
     * Tips文字
     */
    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                String[] array = new String[0];
                try {
                    array = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        // If reading any element throws JSONException, the catch skips setTips
                        // entirely, so the dialog keeps its earlier tips rather than receiving a
                        // partial list; an empty JSON array still passes an empty String[].
                        array[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 加载百分比
     */
    public static void loading(final double per) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so 45.9 becomes 45 and 99.99 becomes 99; the
                // dialog shows 100 only when the caller passes at least 100.0.
                MainActivity.mSplashDialog.setPercent((int) per);
            }
        });

    }

    /**
     * 显示下方文字
     */
    public static void showTextInfo(final boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }

    /**
     * 初始化banner
     */
    public static void initBanner(final String placementId) {
        // Each ad method passes placementId unchanged, and MainActivity hands it to every SDK call
        // for that slot, so init, load, show and close for one ad must use the same string.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.initBanner(placementId);
            }
        });
    }

    /**
     * 初始化插屏
     */
    public static void initFullScreenVideo(final String placementId) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.initFullScreenVideo(placementId);
            }
        });
    }

    /**
     * 初始化激励视频
     */
    public static void initRewardVideo(final String placementId) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.initRewardVideo(placementId);
            }
        });
    }

    /**
     * 加载banner
     */
    public static void loadingBanner(final String placementId) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.loadingBanner(placementId);
            }
        });
    }

    /**
     * 显示banner
     */
    public static void showBanner(final String placementId) {
        // MainActivity.showBanner displays only when the SDK reports the banner ready; otherwise
        // it starts another load and shows nothing, so the script side has to call this again
        // later.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.showBanner(placementId);
            }
        });
    }

    /**
     * 关闭banner
     */
    public static void closeBanner(final String placementId) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.closeBanner(placementId);
            }
        });
    }

    /**
     * 加载插屏广告
     */
    public static void loadingFullScreenVideo(final String placementId) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.loadingFullScreenVideo(placementId);
            }
        });
    }

    /**
     * 显示插屏广告
     */
    public static void showFullScreenVideo(final String placementId) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.showFullScreenVideo(placementId);
            }
        });
    }

    /**
     * 加载激励视频
     */
    public static void loadingRewardVideo(final String placementId) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.loadingRewardVideo(placementId);
            }
        });
    }

    /**
     * 显示激励视频
     */
    public static void showRewardVideo(final String placementId) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Follows the same ready-or-reload rule as showBanner; a play that runs to the end
                // is reported back through watchRewardVideoSuccess.
                MainActivity.showRewardVideo(placementId);
            }
        });
    }

    /**
     * UM关卡开始
     */
    public static void startLevel(final String levelName) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.startLevel(levelName);
            }
        });
    }

    /**
     * UM关卡完成
     */
    public static void finishLevel(final String levelName) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.finishLevel(levelName);
            }
        });
    }

    /**
     * UM关卡失败
     */
    public static void failLevel(final String levelName) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.failLevel(levelName);
            }
        });
    }

    /**
     * UM跳过关卡
     */
    public static void jumpLevel(final String levelName) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.jumpLevel(levelName);
            }
        });
    }

    /**
     * UM皮肤解锁
     */
    public static void skinUnlock(final String skinName) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.skinUnlock(skinName);
            }
        });
    }

    /**
     * UM自定义事件
     */
    public static void customEvent(final String eventId) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The event id goes to MainActivity.onEvent, which forwards it to the SDK's
                // umOnEvent.
                MainActivity.onEvent(eventId);
            }
        });
    }

    /**
     * 震动
     */
    public static void vibrateShort() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.vibrateShort();
            }
        });
    }

    /**
     * 调用js回调
     */
    public static void watchRewardVideoSuccess() {
        // This is not posted to m_Handler; the script runs on the calling thread. MainActivity's
        // reward-video callback calls it when the SDK reports CJM_TORVANIX_VIDEO_PLAY_END, so the
        // script side learns that a reward video played to the end.
        ConchJNI.RunJS("window.JSBridge.watchRewardVideoSuccess();");
    }

    /**
     * Called at the end of MainActivity.onResume, after the engine and SDK resume calls, and also
     * before the engine has loaded.
     */
    public static void onShow(){
        ConchJNI.RunJS("window.JSBridge.onShow();");
    }

    public static void onHide(){
        ConchJNI.RunJS("window.JSBridge.onHide();");
    }
}
