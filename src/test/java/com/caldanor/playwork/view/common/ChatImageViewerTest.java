package com.caldanor.playwork.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.common.viewimage.ImageViewActivity;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;
import com.caldanor.playwork.view.message.chat.adapter.ChatMessageAdapter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A picture in a chat opens full screen, and the viewer saves it to the image folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImageViewerTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void tearDown() {
        Screens.endAll();
        SocketService.getInstance().disconnectSocket();
    }

    @Test
    public void aChatPictureOpensFullScreenAndIsSaved() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "g-teaching");
        ChatActivityNew chat = Screens.start(ChatActivityNew.class, open);
        RecyclerView list = chat.findViewById(R.id.rv_chat_msg);
        ChatMessageAdapter messages = (ChatMessageAdapter) list.getAdapter();
        MessageBean[] picture = new MessageBean[1];
        // the row loads the picture from the server and keeps it at the message's local path
        StandInServer.waitFor(() -> {
            for (MessageBean bean : messages.getMessages()) {
                if (bean.isImageMsg()) {
                    picture[0] = bean;
                    ChatPeer.row(list, messages.indexOf(bean));
                }
            }
            return picture[0] != null && picture[0].isImageFileExits();
        }, 20_000);

        ChatPeer.row(list, messages.indexOf(picture[0])).findViewById(R.id.iv_msg_image).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        ImageViewActivity screen = Screens.start(ImageViewActivity.class, viewer);
        ViewPager pager = screen.findViewById(R.id.id_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_bottom_operation).getVisibility());

        File saved = new File(FileUtil.getImageFilePath() + new File(picture[0].imagePath).getName());
        saved.delete();
        screen.findViewById(R.id.iv_img_download).performClick();
        assertTrue(saved.length() > 0);
        assertEquals(new File(picture[0].imagePath).length(), saved.length());
        assertEquals("图片已保存至" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again only once the main looper has run

        // a picture in the chat's folder that no message names opens too, without the original's button
        File other = new File(new File(picture[0].imagePath).getParentFile(), "other.png");
        Files.copy(saved.toPath(), other.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ImageViewActivity plain = Screens.start(ImageViewActivity.class, new Intent(viewer).putExtra("imagePath", other.getPath()));
        assertEquals(View.GONE, plain.findViewById(R.id.tv_origin_image).getVisibility());
    }
}
