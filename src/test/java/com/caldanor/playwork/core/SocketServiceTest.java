package com.caldanor.playwork.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The push socket connects and logs in with the user's token; a chat send still waiting
 * for its answer is reported failed when the socket drops.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    public static class Events {
        final List<SimpleEventMessage> received = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(SimpleEventMessage event) {
            received.add(event);
        }

        boolean has(String action, Object messageObj) {
            for (SimpleEventMessage event : new ArrayList<>(received)) {
                if (action.equals(event.getAction()) && (messageObj == null || messageObj.equals(event.getMessageObj()))) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Events events = new Events();

    private void connect() throws Exception {
        EventBus.getDefault().register(events);
        SeedLogin.login("zhangwei", "Passw0rd!");
        SocketService.getInstance().connectSocket();
        StandInServer.waitFor(() -> SocketService.getInstance().getSocketStatus() == SocketService.STATUS_CONNECTED, 30_000);
    }

    @After
    public void tearDown() {
        SocketService.getInstance().disconnectSocket();
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void socketLogsInWithTheUsersToken() throws Exception {
        connect();
        assertFalse(SocketService.getInstance().getToken().isEmpty());
        // the status turns connected on the socket's thread just before the event is posted there
        StandInServer.waitFor(() -> events.has("tag_receive_socket_login_success", SocketService.getInstance().getToken()), 10_000);
    }

    @Test
    public void chatSendStillWaitingFailsWhenTheSocketDrops() throws Exception {
        connect();
        SocketService.getInstance().sendEvent("sendChatMsg", new JSONObject().put("ClientId", "client-1").put("content", "hi"));
        SocketService.getInstance().disconnectSocket();
        assertEquals(true, events.has("tag_socket_set_message_fail", "client-1"));
        assertEquals(SocketService.STATUS_DISCONNECT, SocketService.getInstance().getSocketStatus());
    }
}
