/*
 * Lazily created singleton that owns one Paho Android MQTT client for a live room's topic. init
 * must be called first. It tears down any previous live client, stores the caller's callbacks and
 * topic, builds the connect options and starts an asynchronous connect. When the connect succeeds,
 * the internal action listener subscribes to the room topic at QoS 2. Messages, connection loss
 * and delivery events pass through the internal MqttCallback to the caller's ClientMqttCallback,
 * and connect results go to the ClientMqttActionListener. The disconnected flag records teardown,
 * so disconnectMqtt and the next init never disconnect or unregister the same client twice.
 */
package com.caldanor.playwork.livevideo.livecomment.mqtt;

import android.content.Context;
import android.util.Log;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.ib.config.AppConfig;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

public class LiveMqttManager {

    private static LiveMqttManager instance;
    private Context context;
    private MqttAndroidClient mqttAndroidClient;
    private MqttConnectOptions mqttConnectOptions;
    private String type;
    private static final String TAG = "LiveMqttManager";
    private String roomId;
    /**
     * Becomes true in disconnectMqtt and is reset to false by each init.
     */
    private boolean disconnected = false;

    private LiveMqttManager() {
    }

    /**
     * Requires init to have run, since mqttAndroidClient is used without a null check. Repeated
     * calls do nothing until the next init.
     */
    public void disconnectMqtt() {
        if (!disconnected) {
            try {
                // Set before disconnect, so unregisterResources still runs even if disconnect
                // throws, and later calls skip the block.
                disconnected = true;
                mqttAndroidClient.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            mqttAndroidClient.unregisterResources();
        }
    }

    /**
     * Creates the single instance on first use, without locking.
     */
    public static LiveMqttManager getInstance() {
        if (instance == null) {
            instance = new LiveMqttManager();
        }
        return instance;
    }

    /**
     * init方法、必须首先调用
     *
     * @param context 调用的上下文
     * @param topic   订阅的主题（直播主题）
     */
    public void init(final Context context, String topic, ClientMqttCallback clientMqttCallback, ClientMqttActionListener clientMqttActionListener) {
        // a client already disconnected has left the service, which no longer knows its handle
        if (mqttAndroidClient != null && !disconnected) {
            // Disconnects only a connected client, but always unregisters a previous client that
            // was not already torn down.
            if (mqttAndroidClient.isConnected()) {
                try {
                    mqttAndroidClient.disconnect();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            mqttAndroidClient.unregisterResources();
        }
        disconnected = false;
        // mqttCallback and iMqttActionListener read these fields only when they fire, so events
        // are forwarded to the listener pair from the latest init.
        this.clientMqttCallback = clientMqttCallback;
        this.clientMqttActionListener = clientMqttActionListener;
        this.context = context;
        roomId = topic;
        Log.d(TAG, "init: " + topic);
        mqttConnectOptions = new MqttConnectOptions();
        // A clean session makes the broker keep no subscriptions between connects, so the topic is
        // subscribed again after every successful connect. The timeout and keep-alive are in
        // seconds.
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setConnectionTimeout(30);
        mqttConnectOptions.setKeepAliveInterval(60);
        mqttConnectOptions.setUserName(LiveMqttConfig.MQTT_USER_NAME);
        mqttConnectOptions.setPassword(LiveMqttConfig.MQTT_PASSWORD.toCharArray());
        // the stored unique id is used as the MQTT client id
        String uniqueId = SpHelper.getInstance().readStringPreference("unqiue_id", "");
        // The application context keeps the client from holding the caller's context, and the
        // stored id above becomes the client id.
        mqttAndroidClient = new MqttAndroidClient(context.getApplicationContext(), AppConfig.getInstance().LIVE_MQTT_SERVER, uniqueId);
        mqttAndroidClient.setCallback(mqttCallback);
        try {
            // Returns at once; the result arrives in iMqttActionListener. A thrown MqttException
            // is only logged, and no listener is told.
            mqttAndroidClient.connect(mqttConnectOptions, null, iMqttActionListener);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销eventbus操作
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each event is passed on only when a ClientMqttCallback has been given to init.
     */
    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            Log.d(TAG, "connectionLost: ");
            if (clientMqttCallback != null) {
                clientMqttCallback.connectionLost(cause);
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            Log.d(TAG, "messageArrived: ");
            if (clientMqttCallback != null) {
                clientMqttCallback.messageArrived(topic, message);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Log.d(TAG, "deliveryComplete: ");
            if (clientMqttCallback != null) {
                clientMqttCallback.deliveryComplete(token);
            }
        }
    };

    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.d(TAG, "onSuccess: ");
            if (clientMqttActionListener != null) {
                clientMqttActionListener.onSuccess(asyncActionToken);
            }
            try {
                // Subscribes to the room topic at QoS 2 (exactly once) after the caller hears of
                // the connect; a failed subscribe is only logged.
                mqttAndroidClient.subscribe(roomId, 2);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            Log.d(TAG, "onFailure: ");
            // The stack trace is logged before the caller's listener, if any, is told of the
            // failure.
            exception.printStackTrace();
            if (clientMqttActionListener != null) {
                clientMqttActionListener.onFailure(asyncActionToken, exception);
            }
        }
    };

    private ClientMqttCallback clientMqttCallback;
    private ClientMqttActionListener clientMqttActionListener;


}
