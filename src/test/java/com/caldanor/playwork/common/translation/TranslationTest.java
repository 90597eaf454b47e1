package com.caldanor.playwork.common.translation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.caldanor.playwork.standin.StandInServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CMN-2: text is machine-translated both ways through the signed ITS request. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void translatesChineseToEnglishAndBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] result = new String[2];
        KDMachineTransUtil.transfer(activity, "明天上午会议", text -> result[0] = text);
        KDMachineTransUtil.transferEN2CN(activity, "hello, tomorrow", text -> result[1] = text);
        StandInServer.waitFor(() -> result[0] != null && result[1] != null, 10_000);
        assertEquals("tomorrowmorningmeeting", result[0]);
        assertEquals("你好, 明天", result[1]);
    }
}
