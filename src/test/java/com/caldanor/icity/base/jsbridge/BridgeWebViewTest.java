package com.caldanor.icity.base.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.web.BridgePage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The bridge protocol the page's script speaks (BridgeWebView, BridgeWebViewClient).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgePage.Scripts.class)
public class BridgeWebViewTest {
    private BridgeWebView web;
    private BridgePage page;

    @Before
    public void webView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        web = new BridgeWebView(activity);
        web.setWebViewClient(new BridgeWebViewClient(web));
        page = new BridgePage(web);
    }

    @Test
    public void pageGetsTheBridgeScriptAndTheMessagesThatWaitedWhenItHasLoaded() throws Exception {
        web.callHandler("bridgeToWeb", "{\"type\":\"common\"}", null);
        assertTrue(page.sentTo("bridgeToWeb").isEmpty());

        page.loaded();

        assertTrue(page.scripts().get(0).contains("window.WebViewJavascriptBridge = {"));
        assertEquals("common", new JSONObject(page.sentTo("bridgeToWeb").get(0)).getString("type"));
    }

    @Test
    public void answerTextReachesThePageUnchanged() throws Exception {
        String text = "it's \"done\"\nC:\\path\u2028%41";
        web.registerHandler("bridgeToNative", (data, function) -> function.onCallBack(new JSONObject(java.util.Collections.singletonMap("echo", data)).toString()));
        page.loaded();

        JSONObject answer = page.ask(text);

        assertEquals(text, answer.getString("echo"));
    }

    @Test
    public void pageAnswerToANativeCallReachesItsCallback() {
        List<String> heard = new ArrayList<>();
        page.loaded();
        web.callHandler("bridgeToWeb", "{}", heard::add);
        String callbackId = page.messages().get(0).optString("callbackId");

        web.flushMessageQueue();
        web.handlerReturnData("yy://return/_fetchQueue/[{\"responseId\":\"" + callbackId + "\",\"responseData\":\"ok\"}]");

        assertEquals("[ok]", heard.toString());
    }
}
