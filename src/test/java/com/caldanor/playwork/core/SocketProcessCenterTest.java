package com.caldanor.playwork.core;

import static org.junit.Assert.assertEquals;

import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pushed socket events become the app's actions: a workbench badge reaches the screens, the
 * socket login signals "login done", another device's login asks about the single login.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketProcessCenterTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    public static class Screen {
        final List<UpdateUIAction> actions = new ArrayList<>();

        public void onEventMainThread(UpdateUIAction action) {
            actions.add(action);
        }

        UpdateUIAction of(int type) {
            for (UpdateUIAction action : actions) {
                if (action.getActionType() == type) {
                    return action;
                }
            }
            return null;
        }
    }

    private final Screen screen = new Screen();

    @After
    public void tearDown() {
        Dispatcher.getInstance().unRegister(screen);
    }

    @Test
    public void pushedEventsReachTheScreens() throws Exception {
        SeedLogin.login("zhangwei", "Passw0rd!");
        SocketProcessCenter.getInstance();
        Dispatcher.getInstance().register(screen);

        EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_message",
                new JSONObject("{\"type\":999,\"badgeApp\":{\"appKey\":\"notices\",\"badge\":2}}")));
        StandInServer.waitFor(() -> screen.of(999) != null, 30_000);
        assertEquals(List.of("notices", 2), screen.of(999).getActionData());

        EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_login_success", "socket-token"));
        StandInServer.waitFor(() -> screen.of(400) != null, 30_000);

        EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_single_login"));
        StandInServer.waitFor(() -> screen.of(-115) != null, 30_000);
    }
}
