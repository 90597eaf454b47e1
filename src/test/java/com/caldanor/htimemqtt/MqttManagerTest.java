package com.caldanor.htimemqtt;

import static org.junit.Assert.assertEquals;

import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;

import java.lang.reflect.Field;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * App push over MQTT: after login the app takes the pushes on its user's topic as socket messages,
 * also after its connection was lost and made again; after logging out it takes none.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {

    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    public static class Pushes {
        volatile JSONObject last;

        @Subscribe
        public void on(SimpleEventMessage event) {
            if ("tag_receive_socket_message".equals(event.getAction())) {
                last = (JSONObject) event.getMessageObj();
            }
        }
    }

    private static void pushUntilItArrives(MqttClient server, Pushes pushes) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (pushes.last == null && System.currentTimeMillis() < end) {
            server.publish("u-zhang", "{\"type\":999,\"badgeApp\":{\"appKey\":\"notices\",\"badge\":2}}".getBytes(), 1, false);
            StandInServer.waitFor(() -> true, 1_000);
            Thread.sleep(300);
        }
    }

    @Test
    public void pushOnTheUsersTopicArrivesAsASocketMessage() throws Exception {
        Pushes pushes = new Pushes();
        EventBus.getDefault().register(pushes);
        SeedLogin.login("zhangwei", "Passw0rd!");
        MqttManager.getInstance().subscribeToTopic();
        MqttClient server = new MqttClient(AppConfig.getInstance().LIVE_MQTT_SERVER, "test-publisher", new MemoryPersistence());
        server.connect();
        pushUntilItArrives(server, pushes);
        assertEquals(999, pushes.last.getInt("type"));

        // another connection under the app's client id makes the broker drop the app's; the app
        // connects again by itself and subscribes its topic again
        Field client = MqttManager.class.getDeclaredField("client");
        client.setAccessible(true);
        MqttClient sameId = new MqttClient(AppConfig.getInstance().LIVE_MQTT_SERVER,
                ((MqttAsyncClient) client.get(MqttManager.getInstance())).getClientId(), new MemoryPersistence());
        // paho 1.2.5 keeps its reconnect delay in one static field for every client of the sandbox: each failed
        // attempt doubles it (to 128 s), only a reconnection resets it. An earlier class's client, failing while
        // its stand-in was stopped and then closed, leaves it doubled, and the app's reconnection below waits that
        // long; it starts at paho's 1 s here, which the wait after it covers.
        Field delay = MqttAsyncClient.class.getDeclaredField("reconnectDelay");
        delay.setAccessible(true);
        delay.setInt(null, 1_000);
        sameId.connect();
        sameId.disconnect();
        pushes.last = null;
        pushUntilItArrives(server, pushes);
        assertEquals(999, pushes.last.getInt("type"));

        MqttManager.getInstance().unsubscribeToTopic();
        pushes.last = null;
        server.publish("u-zhang", "{\"type\":998}".getBytes(), 1, false);
        Thread.sleep(1_000);
        assertEquals(null, pushes.last);
        server.disconnect();
        EventBus.getDefault().unregister(pushes);
    }
}
