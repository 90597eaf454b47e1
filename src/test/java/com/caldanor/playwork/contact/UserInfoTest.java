package com.caldanor.playwork.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.ui.UserInfoActivity;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.login.Screens;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;

import java.time.Duration;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A person's card, opened as the contacts, search and white lists open it (the user's id in
 * "userInfoBean"), filled from the server; its chat button opens the chat with that person.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @After
    public void endScreens() {
        Screens.endAll();
    }

    static UserInfoActivity card(String id, String name) throws InterruptedException {
        UserInfoBean user = new UserInfoBean();
        user.id = id;
        user.name = name;
        UserInfoActivity card = Screens.start(UserInfoActivity.class, new Intent().putExtra("userInfoBean", user));
        TextView department = card.findViewById(R.id.tv_user_department);
        StandInServer.waitFor(() -> department.getText().length() > 0, 10_000);
        Rows.pause();
        return card;
    }

    /** The screen the given one starts next, letting the main looper's clock run meanwhile. */
    static Intent nextStarted(android.app.Activity from) {
        Intent[] started = new Intent[1];
        StandInServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (started[0] = shadowOf(from).getNextStartedActivity()) != null;
        }, 10_000);
        return started[0];
    }

    @Test
    public void cardShowsThePersonAndItsChatButtonOpensTheChat() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        UserInfoActivity card = card("u-li", "Li Na");
        assertEquals("Li Na", ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("lina@school.example", ((TextView) card.findViewById(R.id.tv_user_mail)).getText().toString());
        assertEquals("Example School-IT Centre", ((TextView) card.findViewById(R.id.tv_user_department)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.ll_request_communicate).getVisibility());

        card.findViewById(R.id.tv_send_message).performClick();
        Intent chat = nextStarted(card);
        assertEquals(ChatActivityNew.class.getName(), chat.getComponent().getClassName());
        assertFalse(chat.getStringExtra("extra_group_id").isEmpty());
    }

    /** A person whose white list leaves me out: no chat or numbers, a request instead, then the chat. */
    @Test
    public void whiteListThatLeavesMeOutOffersARequestThatOpensTheChat() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        UserInfoActivity card = card("u-wang", "Wang Fang");
        assertEquals(View.GONE, card.findViewById(R.id.ll_can_chat).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ll_mobile_contact_info).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_request_communicate).getVisibility());

        card.findViewById(R.id.ll_request_communicate).performClick();
        Intent chat = nextStarted(card);
        assertEquals(ChatActivityNew.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void aClosedCardTakesNoMoreActions() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        UserInfoActivity card = card("u-li", "Li Na");
        Screens.endAll();
        assertFalse(Dispatcher.getInstance().isRegistered(card));
    }
}
