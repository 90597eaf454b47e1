/*
 * Package-level MQTT settings; LiveMqttManager reads the user name and password from here, while
 * its server address comes from AppConfig.
 */
package com.caldanor.playwork.livevideo.livecomment.mqtt;

public class LiveMqttConfig {
    //mqtt登录需要的配置
    static final String MQTT_URI = com.caldanor.icity.ib.config.ServerHost.of("tcp://203.0.113.22:1883");
    static final String MQTT_USER_NAME = "MQTT_USER_PLACEHOLDER";
    static final String MQTT_PASSWORD = "MQTT_PASSWORD_PLACEHOLDER";

}
