/*
 * Receives connection loss, incoming messages and delivery acknowledgements that LiveMqttManager
 * relays from its Paho client.
 */
package com.caldanor.playwork.livevideo.livecomment.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface ClientMqttCallback {

    void connectionLost(Throwable cause);


    void messageArrived(String topic, MqttMessage message);


    void deliveryComplete(IMqttDeliveryToken token);

}
