/*
 * Sends form POSTs through HttpRequester and through the request classes built over it, then
 * checks what reaches the listeners and what the server recorded. Each raw listener result records
 * whether it ran on the main looper. await alternates idling that looper and sleeping until enough
 * results arrive. The later tests check the paths, parameters, saved flag and parsed reply of the
 * activation, ad-type and init requests.
 */
package com.zenrotra.cjmcommonsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmcommonsdk.request.ActivationRequest;
import com.zenrotra.cjmcommonsdk.request.AdTypeRequest;
import com.zenrotra.cjmcommonsdk.utils.ShareUtils;
import com.zenrotra.cjmgamesdk.api.InitRequest;
import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.callback.OnHttpRequestListener;
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.net.HttpRequester;
import com.zenrotra.cjmgamesdk.net.ParamMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdkserver.AdServerStub;

/** The form POST of both SDKs (HttpRequester, and HttpRequest over it) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Thread-safe, because await reads it while results are being added.
     */
    private final List<Object> got = new CopyOnWriteArrayList<>();
    private AdServerStub server;

    @Before
    public void start() throws Exception {
        server = new AdServerStub().start();
    }

    @After
    public void stop() {
        server.stop();
    }

    static void await(List<?> list, int size) throws InterruptedException {
        // Up to 1000 rounds of idle plus a 10 ms sleep (about ten seconds), returning early once
        // the size is reached; a timeout surfaces in the assertions that follow.
        for (int i = 0; i < 1000 && list.size() < size; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void post(String path) throws InterruptedException {
        ParamMap params = ParamMap.create();
        // The space, ampersand and equals sign must be form-encoded for the server to read back
        // the same two values.
        params.put("bid", "g 1");
        params.put("x", "a&b=c");
        HttpRequester requester = new HttpRequester(context);
        requester.setContentType("application/x-www-form-urlencoded");
        requester.request(params, path, new OnHttpRequestListener() {
            @Override
            public void onSuccess(String tag, String data) {
                // The leading true or false records whether the callback ran on the main looper.
                got.add((Looper.myLooper() == getMainLooper()) + " ok " + data);
            }

            @Override
            public void onError(String error) {
                got.add((Looper.myLooper() == getMainLooper()) + " error " + error);
            }
        });
        await(got, 1);
    }

    @Test
    public void bodyReachesOnSuccessOnMainThread() throws Exception {
        post("/sdk/click");
        assertEquals(List.of("true ok {\"code\":0}"), got);
        AdServerStub.Request request = server.requests.get(0);
        // "/sdk/click" arrives under the "/advertisement" prefix, and both values decode back
        // unchanged.
        assertEquals("/advertisement/sdk/click", request.path);
        assertEquals("a&b=c", request.params.get("x"));
        assertEquals("g 1", request.params.get("bid"));
    }

    @Test
    public void non200ReachesOnError() throws Exception {
        post("/sdk/nothing");
        // An unknown path gets status 404, which reaches onError on the main looper with the code
        // in its message.
        assertEquals(List.of("true error 连接失败；code = 404"), got);
    }

    @Test
    public void refusedConnectionReachesOnError() throws Exception {
        // Stopping the server first makes the connection fail; only the prefix is checked because
        // the rest comes from the connection error.
        server.stop();
        post("/sdk/click");
        assertEquals(1, got.size());
        assertTrue(got.toString(), got.get(0).toString().startsWith("true error "));
    }

    private OnHttpResponseListener responseListener() {
        return new OnHttpResponseListener() {
            @Override
            public void onSuccess(Object object) {
                got.add("ok " + object);
            }

            @Override
            public void onFail(String error) {
                got.add("fail " + error);
            }
        };
    }

    @Test
    public void activationPostsToCommonSdkAndClearsFirstFlag() throws Exception {
        new ActivationRequest(context).requestMethod(null, responseListener());
        await(got, 1);
        assertEquals(List.of("ok "), got);
        AdServerStub.Request request = server.requests("/advertisement/commonsdk/init").get(0);
        // The activation sends first=1, and once it succeeds the stored first-activation flag is
        // cleared.
        assertEquals("1", request.params.get("first"));
        assertTrue(!ShareUtils.isFirstActivate(context));
    }

    @Test
    public void adTypeHandsServersAnswerToCaller() throws Exception {
        server.setAdType("2");
        // The server's ad type "2" reaches onSuccess unchanged, while an empty type becomes onFail
        // with a message.
        new AdTypeRequest(context).requestMethod(null, responseListener());
        await(got, 1);
        server.setAdType("");
        new AdTypeRequest(context).requestMethod(null, responseListener());
        await(got, 2);
        assertEquals(List.of("ok 2", "fail 获取广告类型为空"), got);
    }

    @Test
    public void gifSdkInitHandsParsedReplyToCaller() throws Exception {
        // Both flags come back as isUpdate and isMust in the parsed ActivateEntity, with the
        // server's explanation text, after a single init request.
        server.setUpdate(true, true);
        new InitRequest(context).send(null, new OnBaseResponseListener() {
            @Override
            public void onSuccess(Object o) {
                got.add(o);
            }

            @Override
            public void onFail(String errorStr) {
                got.add(errorStr);
            }
        });
        await(got, 1);
        ActivateEntity entity = (ActivateEntity) got.get(0);
        assertTrue(entity.isUpdate() && entity.isMust());
        assertEquals(AdServerStub.EXPLAIN, entity.getExplain());
        assertEquals(1, server.requests("/advertisement/sdk/init").size());
    }
}
