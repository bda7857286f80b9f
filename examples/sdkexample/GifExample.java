package sdkexample;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotra.cjmcommonsdk.CJMCommonSDKPlatform;
import com.zenrotra.cjmcommonsdk.img.ImgDisplayUtils;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.itf.OnDisplayImgListener;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmcommonsdk.request.ActivationRequest;
import com.zenrotra.cjmgamesdk.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sdkserver.AdServerStub;

/**
 * Example (not a test): the gif ad through the common SDK (job 11: show, width, height, dismiss),
 * one ActivationRequest (job 13) and one ImgDisplayUtils.displayUrlImage (job 14), against the
 * SDK's server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GifExample {
    /**
     * CopyOnWriteArrayList lets callbacks append while awaitEvent reads the size from the test
     * thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private void print(String event) {
        System.out.println(">> " + event);
        events.add(event);
    }

    /** Runs the main looper until the next event arrives (the server's answers come on it). */
    private void awaitEvent() throws InterruptedException {
        int before = events.size();
        // Allows at most 500 tries of 10 ms, about 5 seconds, and stops early once the count
        // grows. It returns without an error if nothing arrives.
        for (int i = 0; i < 500 && events.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void gifActivationAndImage() throws Exception {
        ShadowLog.stream = System.out;
        AdServerStub server = new AdServerStub().start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        CJMCommonSDKPlatform sdk = CJMCommonSDKPlatform.getInstance();
        OnCjmResultCallback callback = (type, result) -> print("callback " + type + " : " + result);
        sdk.init(activity, callback);
        // Waits for init's callback so the gif request is made only after init has answered.
        awaitEvent();

        System.out.println("== gif ad (x 40, y 60, rotate 0, scale 0.6, alpha 0.9, colours, position gif_pos_1)");
        // Arguments in order: x, y, rotation, scale, alpha, two colour strings, position id and
        // the callback that reports the show.
        sdk.cjmShowGifAd(40, 60, 0, 0.6f, 0.9f, "#223344", "#FFFFFF", "gif_pos_1", callback);
        awaitEvent();
        FrameLayout content = activity.findViewById(android.R.id.content);
        TextView name = content.findViewById(R.id.adGifView_tvGameName);
        ImageView gif = content.findViewById(R.id.adGifView_ivGifAd);
        // Prints the drawable's intrinsic size next to the layout sizes of the image view and of
        // its parent frame, so the size applied can be compared with the source image.
        System.out.println(">> ad shows \"" + name.getText() + "\", image " + gif.getDrawable().getIntrinsicWidth()
                + "x" + gif.getDrawable().getIntrinsicHeight() + ", image view " + gif.getLayoutParams().width
                + "x" + gif.getLayoutParams().height + " in a frame " + ((View) gif.getParent()).getLayoutParams().width
                + "x" + ((View) gif.getParent()).getLayoutParams().height);
        // Uses the same scale of 0.6 as the gif shown above, so these pixel sizes belong to that
        // ad.
        System.out.println(">> float width " + sdk.cjmGetFloatWidth(activity, 0.6f) + " px, height "
                + sdk.cjmGetFloatHeight(activity, 0.6f) + " px");
        sdk.cjmDismissAd();
        shadowOf(getMainLooper()).idle();
        // findViewById returns null once the view is gone from the content tree, so this prints
        // false after the dismiss has removed it.
        System.out.println(">> after dismiss, ad attached: " + (content.findViewById(R.id.adGifView_ivGifAd) != null));

        System.out.println("== ActivationRequest");
        // The request is made with null as its first argument. The listener records either the
        // success object in quotes or the failure text, which ends the awaitEvent below.
        new ActivationRequest(activity).requestMethod(null, new OnHttpResponseListener() {
            @Override
            public void onSuccess(Object object) {
                print("activation success \"" + object + "\"");
            }

            @Override
            public void onFail(String error) {
                print("activation failed: " + error);
            }
        });
        awaitEvent();

        System.out.println("== ImgDisplayUtils.displayUrlImage");
        ImageView image = new ImageView(activity);
        // The view starts at 1x1, and the success callback prints the layout size again, so the
        // output shows whether displaying the image changed it.
        image.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        ImgDisplayUtils.getInstance().displayUrlImage("http://adserver.example:9000/files/starjump.gif", image, 120,
                new OnDisplayImgListener() {
                    @Override
                    public void onDisplaySuccess() {
                        print("image shown, view " + image.getLayoutParams().width + "x" + image.getLayoutParams().height);
                    }

                    @Override
                    public void onDisplayFail(String error) {
                        print("image failed: " + error);
                    }
                });
        awaitEvent();

        System.out.println("== the server got:");
        // By now the list holds the requests from all three steps, including init.
        for (AdServerStub.Request request : server.requests) {
            System.out.println("   " + request);
        }
        server.stop();
    }
}
