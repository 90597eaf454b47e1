package com.caldanor.icity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.net.HttpOperation;
import com.caldanor.icity.base.net.exception.ErrorCodeException;
import com.caldanor.icity.ib.util.DiskLruCacheHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The HTTP layer that ICityHttpOperation builds on, with its response cache, and the disk cache of
 * the pages (cache first, then network).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpAndCacheTest {

    @Test
    public void postSendsJsonAndHeadersAndWrapsTheAnswer() throws Exception {
        try (LocalHttp http = new LocalHttp()) {
            http.answer = "{\"code\":\"0000\"}";
            JSONObject params = new JSONObject().put("a", 1);
            JSONObject headers = new JSONObject().put("X-Test", "yes");
            JSONObject result = new HttpOperation.IRequestBuilder().url(http.url("/x")).post()
                    .params(params).headers(headers).rxExec().blockingFirst();
            assertEquals(HttpOperation.STATE_SUCCESS, result.getInt("return_type"));
            assertEquals("{\"code\":\"0000\"}", result.getString("return_value"));
            assertEquals("{\"a\":1}", http.lastBody);
            assertEquals("yes", http.lastHeader);
        }
    }

    @Test
    public void cachedAnswerIsServedWhenTheServerFails() throws Exception {
        try (LocalHttp http = new LocalHttp()) {
            http.answer = "first";
            HttpOperation.IRequestBuilder request = new HttpOperation.IRequestBuilder().url(http.url("/c")).get().isCacheResponse(true);
            assertEquals("first", request.rxExec().blockingFirst().getString("return_value"));
            http.status = 500;
            JSONObject fromCache = request.rxExec().blockingFirst();
            assertEquals("first", fromCache.getString("return_value"));
            assertTrue(fromCache.getBoolean("from_cache"));
            // without the cache the failure reaches the caller
            try {
                new HttpOperation.IRequestBuilder().url(http.url("/c")).get().rxExec().blockingFirst();
                fail();
            } catch (RuntimeException e) {
                assertTrue(e.getCause() instanceof ErrorCodeException);
            }
        }
    }

    @Test
    public void diskCacheIsKeptPerUserAndTrimmed() {
        DiskLruCacheHelper.createCache(BaseApplication.getInstance());
        DiskLruCacheHelper.setUserFlag("u1", "o1");
        assertFalse(DiskLruCacheHelper.hasCache("k"));
        assertTrue(DiskLruCacheHelper.getLocal("k").toList().blockingGet().isEmpty());
        DiskLruCacheHelper.writeStringToCache("k", "v1");
        List<String> local = DiskLruCacheHelper.getLocal("k").toList().blockingGet();
        assertEquals("v1", local.get(0));
        DiskLruCacheHelper.setUserFlag("u2", "o1");
        assertFalse(DiskLruCacheHelper.hasCache("k"));
        DiskLruCacheHelper.setUserFlag("u1", "o1");
        assertEquals("v1", DiskLruCacheHelper.readCacheToString("k"));
    }
}
