/*
 * Drives one placement manager through the base manager's load path twice and prints each callback
 * it receives. The first load runs with the SDK context's app info cleared, and the second runs
 * after the SDK's init with an app id and key, so the printed callbacks show how loading differs
 * before and after setup. Each load is followed by idling the main looper, because results reach
 * the callbacks only when posted work on it runs.
 */
package sdkexample;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.torvanix.ad.BaseAdManager;
import com.torvanix.ad.model.TrackingInfo;
import com.torvanix.api.AdError;
import com.torvanix.ad.core.SDKContext;
import com.torvanix.api.TorvaNixSDK;
import com.torvanix.strategy.PlaceStrategy;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Example (not a test): BaseAdManager's load pipeline (job 23) for one placement, loaded once
 * before TorvaNixSDK.init and once after. The plain Application keeps CJMApplication's own init out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerExample {

    /** A placement manager as an ad format of the SDK would write it. */
    static class ExampleAdManager extends BaseAdManager {
        ExampleAdManager(Context context, String placementId) {
            super(context, placementId);
        }

        @Override
        public void onUnitReady(PlaceStrategy.UnitGroupInfo unitGroupInfo, TrackingInfo trackingInfo) {
            System.out.println("onUnitReady " + unitGroupInfo.unitId);
        }

        /**
         * Starts a load with request id "0", this manager's placementId and null as the fourth
         * argument, and prints whichever of the three callbacks fires.
         */
        void load(Context context) {
            load(context, "0", placementId, null, new LoadCallback() {
                @Override
                public void onAdReady() {
                    System.out.println("onAdReady");
                }

                @Override
                public void onAdError(AdError error) {
                    System.out.println("onAdError " + error.printStackTrace());
                }

                @Override
                public void onAdLoaded(String requestId, PlaceStrategy placeStrategy, List<PlaceStrategy.UnitGroupInfo> unitGroups) {
                    System.out.println("onAdLoaded request=" + requestId + " units=" + PlaceStrategy.toJsonArray(unitGroups));
                }
            });
        }
    }

    @Test
    public void loadBeforeAndAfterInit() {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        ExampleAdManager manager = new ExampleAdManager(app, "placement1");

        System.out.println("-- load before TorvaNixSDK.init");
        // Another start run in the same JVM may have initialised the SDK already.
        SDKContext.getInstance().setAppInfo(null, null);
        manager.load(app);
        // Runs the work this load posted to the main looper, so its callbacks print before the
        // next section heading.
        shadowOf(getMainLooper()).idle();

        System.out.println("-- load after TorvaNixSDK.init");
        // From here the SDK holds an app id and key, so the second load of the same placement runs
        // after init.
        TorvaNixSDK.init(app, "app001", "key001");
        manager.load(app);
        shadowOf(getMainLooper()).idle();
    }
}
