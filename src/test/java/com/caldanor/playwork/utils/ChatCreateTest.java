package com.caldanor.playwork.utils;

import static org.junit.Assert.assertEquals;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat the send dialog and the forward screen create: picking myself and one other
 * person makes a single chat with that person (not a group of two), kept on the phone and found
 * there the next time; picking nobody fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCreateTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private static Object[] create(UserInfoBean... people) {
        Object[] result = new Object[1];
        new ChatCreateUtils.Builder().setUserInfoBeanList(new ArrayList<>(Arrays.asList(people)))
                .addOnChatCreateListener(new ChatCreateUtils.OnChatCreateListener() {
                    @Override
                    public void onChatCreateSuccess(VChatBean vChatBean) {
                        result[0] = vChatBean;
                    }

                    @Override
                    public void onChatCreateFail(String chatId) {
                        result[0] = "failed:" + chatId;
                    }
                }).build().create();
        return result;
    }

    @Test
    public void meAndOneOtherMakeASingleChatThatIsReused() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        UserInfoBean lina = new UserInfoBean();
        lina.id = "u-li";
        lina.name = "Li Na";
        Object[] first = create(LoginKVUtil.getInstance().getCurrentUser(), lina);
        StandInServer.waitFor(() -> first[0] != null, 10_000);
        VChatBean chat = (VChatBean) first[0];
        assertEquals(0, chat.isGroup);

        Object[] again = create(lina); // answered from the phone, without the server
        assertEquals(chat.groupId, ((VChatBean) again[0]).groupId);
        assertEquals("failed:", create()[0]);
    }
}
