package com.caldanor.htimemqtt;

import android.util.Log;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

/**
 * App push over MQTT. After login the app subscribes to its user's topic (the user id) on the
 * organisation's MQTT broker, so that pushes reach it while the socket is down; a push is handled
 * like a message from the socket. The topic is subscribed again after every reconnection. Logging
 * out unsubscribes and disconnects.
 */
public class MqttManager {

    private static final String TAG = "MqttManager";
    private static MqttManager instance;

    private MqttAsyncClient client;
    private String topic;

    public static synchronized MqttManager getInstance() {
        if (instance == null) {
            instance = new MqttManager();
        }
        return instance;
    }

    /**
     * Connects to the broker when a user is logged in and no connection stands or is under way.
     */
    public synchronized void mqttConnect() {
        if (!LoginKVUtil.hasLogin() || client != null) {
            return;
        }
        try {
            client = new MqttAsyncClient(AppConfig.getInstance().LIVE_MQTT_SERVER,
                    MqttAsyncClient.generateClientId(), new MemoryPersistence());
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    subscribe();
                }

                @Override
                public void connectionLost(Throwable cause) {
                    Log.i(TAG, "connectionLost: " + cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    EventBus.getDefault().post(new SimpleEventMessage("tag_receive_socket_message",
                            JSONUtils.getJSONObject(new String(message.getPayload()))));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);
            final MqttAsyncClient connecting = client;
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.i(TAG, "connect failed: " + exception);
                    synchronized (MqttManager.this) {
                        if (client == connecting) {
                            client = null;
                        }
                    }
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            Log.i(TAG, "connect failed: " + e);
            client = null;
        }
    }

    /**
     * The logged-in user's topic is wanted from now on; it is subscribed as soon as a connection
     * stands.
     */
    public synchronized void subscribeToTopic() {
        if (!LoginKVUtil.hasLogin()) {
            return;
        }
        topic = LoginKVUtil.getInstance().getCurrentUser().id;
        if (client != null && client.isConnected()) {
            subscribe();
        } else {
            mqttConnect();
        }
    }

    private synchronized void subscribe() {
        if (client == null || topic == null) {
            return;
        }
        try {
            client.subscribe(topic, 1);
        } catch (MqttException e) {
            Log.i(TAG, "subscribe failed: " + e);
        }
    }

    public synchronized void unsubscribeToTopic() {
        String wanted = topic;
        topic = null;
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected() && wanted != null) {
                client.unsubscribe(wanted);
            }
            client.disconnectForcibly();
        } catch (MqttException e) {
            Log.i(TAG, "unsubscribe failed: " + e);
        }
        try {
            // also ends the reconnecting of a connection that was lost
            client.close(true);
        } catch (MqttException e) {
            Log.i(TAG, "close failed: " + e);
        }
        client = null;
    }
}
