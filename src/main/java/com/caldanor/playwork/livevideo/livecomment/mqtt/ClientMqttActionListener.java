/*
 * Receives the outcome of LiveMqttManager's asynchronous connect, either success or failure with
 * its cause.
 */
package com.caldanor.playwork.livevideo.livecomment.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttToken;

public interface ClientMqttActionListener {

    void onSuccess(IMqttToken asyncActionToken);

    void onFailure(IMqttToken asyncActionToken, Throwable exception);

}
