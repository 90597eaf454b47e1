package com.caldanor.playwork.common.translation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A chat message is machine-translated from its menu, Chinese to English and English to Chinese, through the signed ITS request. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void tearDown() {
        SocketService.getInstance().disconnectSocket();
    }

    /** Picks "translate" in the menu of the message and gives the text of the answer's dialog. */
    private static String translate(ChatActivityNew chat, String content) {
        RecyclerView list = chat.findViewById(R.id.rv_chat_msg);
        ChatPeer.pick(list, ChatPeer.indexOf(list, content), chat.getString(R.string.chat_translate));
        Dialog menu = ShadowDialog.getLatestDialog();
        StandInServer.waitFor(() -> ShadowDialog.getLatestDialog() != menu, 10_000);
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void chatMessagesAreTranslatedBothWays() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "g-teaching");
        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, open).setup().get();
        assertEquals("下周一morning九点academic affairs例会", translate(chat, "下周一上午九点教务例会"));

        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("hello, tomorrow");
        chat.findViewById(R.id.btn_chat_send).performClick();
        assertEquals("你好, 明天", translate(chat, "hello, tomorrow"));
    }
}
