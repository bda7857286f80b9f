/*
 * Exercises BaseAdManager.load under Robolectric and checks which outcome reaches the LoadCallback
 * for strategy fetching, a busy manager, missing app info, capping and pacing. It also checks how
 * onUnitLoaded filters units by priority. No outcome is delivered until the main looper is idled,
 * so every test idles before asserting. The shared callback writes each outcome as a string into
 * events, and onAdLoaded also stores its request id and strategy so they can be compared across
 * loads.
 */
package com.torvanix.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.torvanix.ad.core.AdAdapter;
import com.torvanix.ad.core.SDKContext;
import com.torvanix.ad.model.TrackingInfo;
import com.torvanix.api.AdError;
import com.torvanix.api.TorvaNixSDK;
import com.torvanix.limit.CappingManager;
import com.torvanix.limit.PacingManager;
import com.torvanix.strategy.PlaceStrategy;
import com.torvanix.strategy.StrategyManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAdManagerTest {
    /**
     * Outcomes in delivery order, such as "loaded job" or "error 2005"; the two lists below hold
     * request ids and strategies, indexed by load.
     */
    private final List<String> events = new ArrayList<>();
    private final List<String> requestIds = new ArrayList<>();
    private final List<PlaceStrategy> strategies = new ArrayList<>();
    private Application app;

    private final BaseAdManager.LoadCallback callback = new BaseAdManager.LoadCallback() {
        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onAdError(AdError error) {
            events.add("error " + error.getCode());
        }

        @Override
        public void onAdLoaded(String requestId, PlaceStrategy placeStrategy, List<PlaceStrategy.UnitGroupInfo> unitGroups) {
            requestIds.add(requestId);
            strategies.add(placeStrategy);
            // Appends every unit id, so a load whose unit list holds the single unit "job" is
            // written as "loaded job".
            StringBuilder units = new StringBuilder("loaded");
            for (PlaceStrategy.UnitGroupInfo unit : unitGroups) {
                units.append(' ').append(unit.unitId);
            }
            events.add(units.toString());
        }
    };

    static class Manager extends BaseAdManager {
        final List<String> ready = new ArrayList<>();

        Manager(Context context, String placementId) {
            super(context, placementId);
        }

        @Override
        public void onUnitReady(PlaceStrategy.UnitGroupInfo unitGroupInfo, TrackingInfo trackingInfo) {
            ready.add(unitGroupInfo.unitId);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test so the SDK has an app id and key; the 3002 test clears them
        // afterwards.
        TorvaNixSDK.init(app, "app1", "key1");
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Loads once after a first load has kept the strategy, with the kept strategy changed first. */
    private Manager loadWithKeptStrategy(String placeId, PlaceStrategyChange change) {
        Manager manager = new Manager(app, placeId);
        manager.load(app, "0", placeId, null, callback);
        idle();
        // Edits the strategy object StrategyManager kept from the first load, which the second
        // load then uses as it stands.
        change.apply(StrategyManager.getInstance(app).getPlaceStrategy(placeId));
        // Drops the first load's "loaded" entry so events holds only the second load's outcome.
        events.clear();
        manager.load(app, "0", placeId, null, callback);
        idle();
        return manager;
    }

    interface PlaceStrategyChange {
        void apply(PlaceStrategy placeStrategy);
    }

    @Test
    public void loadFetchesStrategyThenUsesKeptOne() {
        Manager manager = new Manager(app, "job");
        manager.load(app, "0", "job", null, callback);
        // Nothing is reported and no strategy is kept until the looper runs, so load itself only
        // queues the work.
        assertEquals(List.of(), events);
        assertNull(StrategyManager.getInstance(app).getPlaceStrategy("job"));
        idle();
        assertEquals(List.of("loaded job"), events);
        // Each load gets a fresh 32-character request id, and the second load must get a different
        // one while reusing the same kept strategy instance.
        assertEquals(32, requestIds.get(0).length());
        PlaceStrategy kept = StrategyManager.getInstance(app).getPlaceStrategy("job");
        assertSame(kept, strategies.get(0));
        assertFalse(manager.isBusy());

        manager.load(app, "0", "job", null, callback);
        idle();
        assertEquals(List.of("loaded job", "loaded job"), events);
        assertSame(kept, strategies.get(1));
        assertNotEquals(requestIds.get(0), requestIds.get(1));
    }

    @Test
    public void loadBeforeInitFailsWith3002() {
        // Clearing the app id and key set in setUp makes the load fail with 3002 and leaves the
        // manager not busy.
        SDKContext.getInstance().setAppInfo(null, null);
        Manager manager = new Manager(app, "noinit");
        manager.load(app, "0", "noinit", null, callback);
        idle();
        assertEquals(List.of("error 3002"), events);
        assertFalse(manager.isBusy());
    }

    @Test
    public void loadWhileBusyFailsWith2005() {
        Manager manager = new Manager(app, "busy");
        manager.load(app, "0", "busy", null, callback);
        // This second load starts before the first has been idled through, so it is refused with
        // 2005, and that error is reported ahead of the first load's result.
        manager.load(app, "0", "busy", null, callback);
        idle();
        assertEquals(List.of("error 2005", "loaded busy"), events);
    }

    @Test
    public void placementOverDayOrHourCapFailsWith2003() {
        // One show is recorded per placement. A day or hour cap of 1 is then already reached,
        // giving 2003, while a day cap of 2 still leaves room and the load succeeds.
        CappingManager.getInstance(app).recordShow("dayCap", "dayCap");
        Manager manager = loadWithKeptStrategy("dayCap", strategy -> strategy.setDayCap(1));
        assertEquals(List.of("error 2003"), events);
        assertFalse(manager.isBusy());

        CappingManager.getInstance(app).recordShow("hourCap", "hourCap");
        loadWithKeptStrategy("hourCap", strategy -> strategy.setHourCap(1));
        assertEquals(List.of("error 2003"), events);

        CappingManager.getInstance(app).recordShow("underCap", "underCap");
        loadWithKeptStrategy("underCap", strategy -> strategy.setDayCap(2));
        assertEquals(List.of("loaded underCap"), events);
    }

    @Test
    public void placementShownWithinPacingFailsWith2004() {
        // A show recorded just before the load, with a pacing of 60_000 set on the kept strategy,
        // fails the load with 2004.
        PacingManager.getInstance().recordShow("pacing", "pacing");
        Manager manager = loadWithKeptStrategy("pacing", strategy -> strategy.setPacing(60_000));
        assertEquals(List.of("error 2004"), events);
        assertFalse(manager.isBusy());
    }

    private static AdAdapter adapter(String unitId) {
        PlaceStrategy.UnitGroupInfo unit = new PlaceStrategy.UnitGroupInfo();
        unit.unitId = unitId;
        return new AdAdapter(unit, new TrackingInfo());
    }

    @Test
    public void onUnitLoadedKeepsBestPriorityPerRequest() {
        Manager manager = new Manager(app, "units");
        // The timer's action would add "timeout"; the empty events list at the end shows it never
        // ran during the two seconds idled.
        manager.timer = new LoadTimer(1000, () -> events.add("timeout"));
        // Within one request only a better priority is reported: 2 is reported, 3 is dropped as
        // worse, and 1 is reported. Request r2 starts fresh, so its 5 is reported.
        manager.onUnitLoaded(adapter("second"), "r1", 2);
        manager.onUnitLoaded(adapter("worse"), "r1", 3);
        manager.onUnitLoaded(adapter("best"), "r1", 1);
        manager.onUnitLoaded(adapter("newRequest"), "r2", 5);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("second", "best", "newRequest"), manager.ready);
        assertEquals(List.of(), events);
    }
}
