/*
 * Routes chat voice playback through a shared player singleton. Between onStart and onStop it
 * listens to the proximity sensor and to wired-headset, Bluetooth-headset and becoming-noisy
 * broadcasts, switching the player between speaker, earpiece and headset output. A proximity wake
 * lock blanks the screen while something is near the sensor during playback. The sensor callback,
 * the player's release callback set in onCreate, and onStop all share that lock, and any of them
 * may release it.
 */
package com.caldanor.playwork.view.message.chat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.util.MediaPlayerManagerUtils;

public class ChatBaseActivity extends BaseActivity implements SensorEventListener {
    private PowerManager powerManager;
    private SensorManager sensorManager;
    private Sensor sensor;

    private MediaPlayerManagerUtils playerManager;
    /**
     * Created lazily on the first near reading and reset to null whenever it is released.
     */
    private PowerManager.WakeLock wakeLock;

    private HeadsetReceiver receiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerManager = MediaPlayerManagerUtils.getInstance();

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        receiver = new HeadsetReceiver();

        // Lets the player ask this activity to drop its wake lock; cleared in onDestroy.
        playerManager.setWakeLockReleaseListener(new MediaPlayerManagerUtils.WakeLockCallback() {
            @Override
            public void release() {
                ChatBaseActivity.this.releaseWakeLock();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // Unregistered in onStop, so headset changes are only handled while the activity is
        // started.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // mode 1: headset, 0: speaker, 2: earpiece
        if (playerManager.getCurrentMode() != 1 && playerManager.isPlaying()) {
            // Skipped when the player reports isEarModel, so routing then stays where it is.
            if (!playerManager.isEarModel()) {
                float distance = sensorEvent.values[0];
                if (playerManager.isPlaying()) {
                    // Some proximity sensors report only near or far, giving their maximum range
                    // when far. With a 5.0 range, a reading of 5.0 selects speaker and wakes the
                    // screen, while 0.0 selects earpiece and blanks it.
                    if (distance >= sensor.getMaximumRange()) {
                        if (playerManager.getCurrentMode() != 0) {
                            playerManager.changeToSpeakerMode();
                        }
                        setScreenOn();
                    } else {
                        if (playerManager.getCurrentMode() != 2) {
                            playerManager.changeToEarpieceMode();
                        }
                        setScreenOff();
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * Volume keys adjust the shared player, then the event still goes to super so its default
     * handling also runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                MediaPlayerManagerUtils.getInstance().lowerVolume();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                MediaPlayerManagerUtils.getInstance().raiseVolume();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acquires on every near reading, and the lock starts reference counted, so acquires stack;
     * both release paths turn counting off first so one release drops all of them.
     */
    private void setScreenOff() {
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getName());
        }
        wakeLock.acquire();
    }

    /**
     * Unlike releaseWakeLock this releases without an isHeld check, then clears the field so the
     * next near reading builds a fresh lock.
     */
    private void setScreenOn() {
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * A lock that exists but is not held is left in place.
     */
    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerManager.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseWakeLock();
        sensorManager.unregisterListener(this);
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        // Clears the singleton's reference to this activity so it cannot call releaseWakeLock on a
        // destroyed instance.
        playerManager.setWakeLockReleaseListener(null);
        super.onDestroy();
    }

    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Headset events are ignored while the player is not playing.
            if (!playerManager.isPlaying()) {
                return;
            }
            switch (intent.getAction()) {
                case Intent.ACTION_HEADSET_PLUG:
                    // A missing state extra defaults to 0 and so takes the unplug branch; other
                    // values change nothing. Unplug calls resume rather than a mode change.
                    int s = intent.getIntExtra("state", 0);
                    if (s == 1) {
                        // 插入
                        MediaPlayerManagerUtils.getInstance().changeToHeadsetMode();
                    } else if (s == 0) {
                        // 拔出
                        MediaPlayerManagerUtils.getInstance().resume();
                    }
                    break;
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    // Reads the state from the default adapter, not from the broadcast's extras. 0
                    // is BluetoothProfile.STATE_DISCONNECTED, so connecting, connected and
                    // disconnecting all choose headset mode.
                    int blues = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET);
                    if (blues == 0) {
                        // 断开
                        MediaPlayerManagerUtils.getInstance().changeToSpeakerMode();
                    } else {
                        // 连接
                        MediaPlayerManagerUtils.getInstance().changeToHeadsetMode();
                    }
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    // Sent when output is about to fall back to the built-in speaker; playback is
                    // paused before routing switches to speaker.
                    MediaPlayerManagerUtils.getInstance().pause();
                    MediaPlayerManagerUtils.getInstance().changeToSpeakerMode();
                    break;
            }
        }
    }
}
