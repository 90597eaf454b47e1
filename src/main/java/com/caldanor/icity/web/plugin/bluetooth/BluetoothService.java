/*
 * Bridges web-page requests to Android Bluetooth. The JSON field data.type picks the action:
 * report or enable the adapter, watch its on/off changes, run a ten-second BLE scan, connect to a
 * device by address, report the connected device, write text to a characteristic, or turn on
 * notifications. execute stores the host activity and the caller's callback in fields, and the
 * action methods answer through those fields. Some answer at once; others answer later from a
 * handler task, the activity result or GATT callbacks. One BluetoothGatt connection is held at a
 * time, and the write, info and notify actions all work on it. Adapter state changes and
 * characteristic values are pushed to the page through the bridge web view rather than a callback,
 * and onPageDestroy unregisters the receiver and closes the connection.
 */
package com.caldanor.icity.web.plugin.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.web.AbstractBridgeWebView;
import com.caldanor.icity.web.Bridge2NativeManager;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All requests from the page share this instance's fields, so each request's callback replaces the
 * previous one of its kind and later answers go to the newest.
 */
public class BluetoothService extends PluginImpl {
    private static final String TAG = "jason";
    private Activity activity;
    /**
     * Reply channel for every action except connect. It is replaced on each such request, so an
     * answer that arrives later, such as scan results or the enable-dialog result, goes to the
     * callback of the most recent non-connect request.
     */
    private CallBackFunction callBackFunction;
    /**
     * Reply channel for connect only, kept apart so that a scan or write sent while connecting
     * does not take the connection answer. The GATT callback clears it after its success or
     * disconnect report, so that path answers once.
     */
    private CallBackFunction connectDeviceCallBackFunction;
    /**
     * Devices found in the current scan, unique by address. It is cleared at the start of each
     * scan and read by uploadScanDeviceList when the scan ends.
     */
    private List<BluetoothDevice> bluetoothDeviceList = new ArrayList<>();
    /**
     * Null on hardware without Bluetooth; isBluetoothCanUse tests exactly this.
     */
    private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Bound to the looper of the thread that built the plugin. It runs the scan start and the
     * ten-second stop, and its queue is emptied before each scan so an older stop task cannot end
     * a new scan early.
     */
    private final Handler mHandler = new Handler();
    /**
     * Set true on connection state 2 and false on state 0 by the GATT callback; write sends
     * nothing unless it is true.
     */
    private boolean isConnected = false;
    /**
     * Target for pushed adapter states and notification values; when null, those pushes are
     * dropped.
     */
    private AbstractBridgeWebView bridgeWebview;

    public BluetoothService(AbstractBridgeWebView bridgeWebview) {
        this.bridgeWebview = bridgeWebview;
    }


    @Override
    @SuppressLint("NewApi")
    public void execute(IBridgeWebViewContainer container, String data, final CallBackFunction callBackFunction, IcityBean icityBean) {
        // Missing or invalid data gives an empty object. Then type is "", the switch reaches
        // default, and the stored callback is never called.
        JSONObject dataJsonObject = JSONUtils.getJSONObject(data, "data", new JSONObject());
        final String type = JSONUtils.getString(dataJsonObject, "type", "");

        // The activity is needed for the enable dialog, receiver registration and connectGatt. If
        // the container matches none of these types, whatever activity an earlier call stored
        // stays in use.
        if (container instanceof Activity) {
            this.activity = (Activity) container;
        } else if (container instanceof Fragment) {
            this.activity = ((Fragment) container).getActivity();
        } else if (container instanceof androidx.fragment.app.Fragment) {
            this.activity = ((androidx.fragment.app.Fragment) container).requireActivity();
        }

        // Connect gets its own callback field because its answer comes from the GATT callback much
        // later, while other requests keep arriving.
        if (type.equals("ccworkConnectBluetooth")) {
            this.connectDeviceCallBackFunction = callBackFunction;
        } else {
            this.callBackFunction = callBackFunction;
        }

        switch (type) {
            case "ccworkGetBluetoothState":
                getBluetoothOpen();
                break;
            case "ccworkOpenBluetooth":
                openBluetooth();
                break;
            case "ccworkBluetoothUpdateState":
                registerBluetoothStateReceiver();
                break;
            case "ccworkScanBluetooth":
                scanBleDevices();
                break;
            case "ccworkCancelScanBluetooth":
                cancelSearchDevices(true);
                break;
            // The uuid field carries the device address, the same value scan results list under
            // "uuid".
            case "ccworkConnectBluetooth":
                String uuid = JSONUtils.getString(dataJsonObject, "uuid", "");
                connect(uuid);
                break;
            case "ccworkGetConnectedBluetoothInfo":
                getConnectedBluetoothInfo();
                break;
            case "ccworkWriteDataToBluetooth":
                // info is sent as its bytes. uuid2 must equal a characteristic's UUID string
                // exactly, which is the lowercase form UUID.toString gives.
                String info = JSONUtils.getString(dataJsonObject, "info", "");
                String uuid2 = JSONUtils.getString(dataJsonObject, "uuid", "");
                write(info, uuid2);
                break;
            // With an empty uuid, setNotify picks a notify-capable characteristic on its own. This
            // case has no break and falls into default, which only breaks.
            case "ccworkBluetoothNotifi":
                String uuid3 = JSONUtils.getString(dataJsonObject, "uuid", "");
                setNotify(uuid3);
            default:
                break;
        }
    }

    /**
     * 获取蓝牙是否打开
     */
    @SuppressLint("MissingPermission")
    public void getBluetoothOpen() {
        // Fails both when there is no adapter and when it is switched off, so the page cannot tell
        // these apart here; openBluetooth reports the missing-adapter case with a message.
        if (getBluetoothAdapter() == null || !getBluetoothAdapter().isEnabled()) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
        } else {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
        }
    }

    /**
     * 获取本地蓝牙适配器，即蓝牙设备是否可用
     *
     * @return true 支持蓝牙
     */
    public boolean isBluetoothCanUse() {
        return getBluetoothAdapter() != null;
    }

    private BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    @SuppressLint("MissingPermission")
    public void openBluetooth() {
        // If the adapter is off, nothing is sent here. The system enable dialog is started and
        // onActivityForResult answers once it closes. An adapter that is already on gets success
        // at once.
        if (isBluetoothCanUse()) {
            if (!getBluetoothAdapter().isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // onActivityForResult recognises the answer by this request code.
                activity.startActivityForResult(intent, Bridge2NativeManager.BLUETOOTH_ENABLE_REQUEST);
            } else {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
            }
        } else {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "不可以使用蓝牙功能", "").toString());
        }
    }

    private BroadcastReceiver mBluetoothSwitchReceiver;

    private void registerBluetoothStateReceiver() {
        // Success is sent before and independent of registration. Later on/off changes go to the
        // page through bridgeWebview, not through this callback.
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());

        // Only one receiver is ever registered, so repeated subscribe requests still push each
        // state change once.
        if (mBluetoothSwitchReceiver == null) {
            mBluetoothSwitchReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    switch (intent.getAction()) {
                        case BluetoothAdapter.ACTION_STATE_CHANGED:
                            // Only the settled STATE_OFF and STATE_ON are forwarded; the
                            // intermediate turning-on and turning-off states fall to default and
                            // are ignored.
                            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                            switch (state) {
                                case BluetoothAdapter.STATE_OFF:
                                    if (bridgeWebview != null) {
                                        bridgeWebview.sendCcworkBluetoothUpdateState(false);
                                    }
                                    break;
                                case BluetoothAdapter.STATE_ON:
                                    if (bridgeWebview != null) {
                                        bridgeWebview.sendCcworkBluetoothUpdateState(true);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Registered on the activity, so it must be unregistered on that same activity;
            // onPageDestroy does this through unRegisterBluetoothStateReceiver.
            activity.registerReceiver(mBluetoothSwitchReceiver, filter);
        }
    }

    /**
     * Clearing the field after unregistering lets a later subscribe register afresh and makes a
     * second call do nothing.
     */
    private void unRegisterBluetoothStateReceiver() {
        if (mBluetoothSwitchReceiver != null) {
            activity.unregisterReceiver(mBluetoothSwitchReceiver);
            mBluetoothSwitchReceiver = null;
        }
    }

    /**
     * Service that owns the characteristic found by the latest getBluetoothGattCharacteristic
     * lookup; getNotifyUuid searches only this service.
     */
    private BluetoothGattService bluetoothGattService;

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void scanBleDevices() {
        // Cleared before the permission check, so a denied request also leaves the list empty.
        bluetoothDeviceList.clear();
        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(activity, Permissions.LOCATION, new PermissionRequestCallback() {
            @Override
            public void onPermissionRequestSuccess(List<String> mGrantPermissions) {
                if (isBluetoothCanUse()) {
                    // Stops any running scan and drops pending handler tasks, so an earlier scan's
                    // stop-and-upload cannot fire during this one.
                    cancelSearchDevices(false);
                    mHandler.removeCallbacksAndMessages(null);
                    final BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                    // Above API 21 the LE scanner with scanCallback is used. At API 21 itself the
                    // older adapter startLeScan path with leScanCallback runs.
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        if (bluetoothLeScanner == null) {
                            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
                            return;
                        }
                        // The zero-delay post starts the scan on the handler's thread after the
                        // permission callback has returned.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bluetoothLeScanner.startScan(scanCallback);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bluetoothLeScanner.stopScan(scanCallback);
                                        uploadScanDeviceList();
                                    }
                                }, 10000);
                            }
                        }, 0);
                    } else {
                        mBluetoothAdapter.startLeScan(leScanCallback);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBluetoothAdapter.stopLeScan(leScanCallback);
                                uploadScanDeviceList();
                            }
                        }, 10000);
                    }
                } else {
                    // No adapter: fail without scanning.
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
                }
            }

            @Override
            public void onPermissionRequestFail(List<String> mDeniedPermission) {
                // Shows a message about the denied permissions before replying fail.
                ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(activity, mDeniedPermission));
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void uploadScanDeviceList() {
        // Builds an array of {"name","uuid"} objects in discovery order, with the address as uuid
        // and "" for a missing name. For example, two devices found give two objects. An empty
        // scan still replies success with an empty array.
        JSONArray array = new JSONArray();
        for (BluetoothDevice device : bluetoothDeviceList) {
            JSONObject jsonObject = new JSONObject();
            String name = device.getName();
            name = name == null ? "" : name;
            try {
                jsonObject.put("name", name);
                jsonObject.put("uuid", device.getAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
            array.put(jsonObject);
        }
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", array).toString());
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    private void cancelSearchDevices(boolean showResult) {
        if (mBluetoothAdapter != null) {
            BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            // Neither stop call is made when the LE scanner is unavailable, for example while the
            // adapter is off.
            if (bluetoothLeScanner != null) {
                if (android.os.Build.VERSION.SDK_INT > 21) {
                    bluetoothLeScanner.stopScan(scanCallback);
                } else {
                    mBluetoothAdapter.stopLeScan(leScanCallback);
                }
            }
        }
        if (showResult) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
        }
    }

    /**
     * Legacy scan callback. It adds each device once, compared by address, because the same
     * advertiser is reported many times during one scan.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            boolean exist = false;
            for (BluetoothDevice item : bluetoothDeviceList) {
                if (item.getAddress().equals(device.getAddress())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                bluetoothDeviceList.add(device);
            }
        }
    };

    @SuppressLint("MissingPermission")
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            boolean exist = false;
            for (BluetoothDevice item : bluetoothDeviceList) {
                if (item.getAddress().equals(device.getAddress())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                if (device.getName() != null && device.getName().contains("20c")) {
                    LogUtils.jasonDebug("device===" + device.getAddress());
                }
                bluetoothDeviceList.add(device);
            }
        }
    };


    /**
     * The single live connection: created in connect, cleared by closeConn, and read by write,
     * getConnectedBluetoothInfo, getBluetoothGattCharacteristic and setNotify.
     */
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // 2 and 0 are BluetoothProfile's connected and disconnected states. Connecting starts
            // service discovery, and the page hears success only from onServicesDiscovered,
            // because characteristics cannot be looked up before discovery finishes.
            if (newState == 2) {
                LogUtils.jasonDebug("连接成功---------------------");
                mBluetoothGatt.discoverServices();
                isConnected = true;
            } else if (newState == 0) {
                isConnected = false;
                closeConn();

                LogUtils.jasonDebug("onConnectionStateChange fail-->" + status);
                if (connectDeviceCallBackFunction != null) {
                    connectDeviceCallBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
                    connectDeviceCallBackFunction = null;
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // Success is sent when discovery ends even if status is not 0; the status only changes
            // which line is logged.
            if (connectDeviceCallBackFunction != null) {
                connectDeviceCallBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
                connectDeviceCallBackFunction = null;
            }
            if (status == 0) {
                LogUtils.jasonDebug(" 链接蓝牙管道建立成功");
            } else {
                LogUtils.jasonDebug("onServicesDiscovered fail-->" + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // Status 0 is GATT success. Read results are only logged as text; no method in this
            // class starts a read.
            if (status == 0) {
                byte[] value = characteristic.getValue();
                LogUtils.jasonDebug("onCharacteristicRead==" + new String(value));
            } else {
                Log.d("TAG", "onCharacteristicRead fail-->" + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            String characteristicUUID = characteristic.getUuid().toString();
            // The bytes are decoded with the platform default charset and pushed without the
            // characteristic UUID, so the page cannot tell which characteristic sent the value.
            String value = new String(characteristic.getValue());
            LogUtils.jasonDebug("onCharacteristicChanged-->" + value);
            if (bridgeWebview != null) {
                bridgeWebview.sendCcworkBluetoothNotify(value);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Only logged. write has already answered the page when the request was queued, not
            // when this confirms completion.
            if (status == 0) {
                LogUtils.jasonDebug("onCharacteristicWrite==发送成功");
            }
        }
    };

    /**
     * Looks up the device by address, stops any scan, and closes the previous connection before
     * opening a new one, so at most one GATT is held. autoConnect false makes one direct attempt.
     * The answer comes later through mGattCallback.
     */
    private void connect(String deviceAddress) {
        LogUtils.jasonDebug("开始连接------");
        try {
            BluetoothDevice mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(deviceAddress);
            cancelSearchDevices(false);
            closeConn();
            // From API 23, TRANSPORT_LE forces a BLE link even for dual-mode devices.
            if (Build.VERSION.SDK_INT >= 23) {
                mBluetoothGatt = mBluetoothDevice.connectGatt(activity, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGatt = mBluetoothDevice.connectGatt(activity, false, mGattCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when getRemoteDevice rejects a malformed address, such as "" from a request
            // without uuid, or when there is no adapter. The page then gets fail at once.
            if (connectDeviceCallBackFunction != null) {
                connectDeviceCallBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
            }
        }
    }

    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.i(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // Only requests the disconnect; the state-0 branch of mGattCallback then closes the GATT.
        mBluetoothGatt.disconnect();
    }

    @SuppressLint("MissingPermission")
    private void getConnectedBluetoothInfo() {
        // The GATT object exists from connect until a disconnect closes it, so this can report a
        // device whose connection is still being set up.
        if (mBluetoothGatt == null || mBluetoothGatt.getDevice() == null) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "获取链接蓝牙设备信息失败", "").toString());
        } else {
            JSONObject jsonObject = new JSONObject();
            BluetoothDevice device = mBluetoothGatt.getDevice();
            //设备名称
            String name = device.getName();
            name = name == null ? "" : name;
            try {
                jsonObject.put("name", name);
                jsonObject.put("uuid", device.getAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonObject).toString());
        }
    }


    private void write(String info, String uuid) {
        // Requires isConnected, finds the characteristic by exact UUID string among the discovered
        // services, and queues info's bytes in the platform default charset. Success means
        // writeCharacteristic accepted the request. All three failure paths send the same message.
        if (isConnected) {
            mBluetoothGattCharacteristicWrite = getBluetoothGattCharacteristic(uuid);
            if (mBluetoothGattCharacteristicWrite != null) {
                boolean flag = mBluetoothGattCharacteristicWrite.setValue(info.getBytes());
                Log.d(TAG, "setValue:" + flag);
                boolean b = mBluetoothGatt.writeCharacteristic(mBluetoothGattCharacteristicWrite);
                if (b) {
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
                } else {
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "写入失败", "").toString());
                }
            } else {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "写入失败", "").toString());
            }
        } else {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "写入失败", "").toString());
        }

    }

    /**
     * Characteristic used by the latest write; it is reassigned on every write call.
     */
    private BluetoothGattCharacteristic mBluetoothGattCharacteristicWrite;

    /**
     * Walks every discovered service and characteristic and returns the first whose UUID string
     * equals uuid exactly, so the match is case-sensitive against the lowercase form. It also
     * records the owning service for getNotifyUuid. Returns null with no connection, before
     * discovery, or when nothing matches.
     */
    public BluetoothGattCharacteristic getBluetoothGattCharacteristic(String uuid) {
        if (mBluetoothGatt == null) {
            return null;
        }
        try {
            for (BluetoothGattService bluetoothGattService : mBluetoothGatt.getServices()) {
                LogUtils.jasonDebug("--->BluetoothGattService" + bluetoothGattService.getUuid().toString());
                for (BluetoothGattCharacteristic gattCharacteristic : bluetoothGattService.getCharacteristics()) {
                    LogUtils.jasonDebug("---->gattCharacteristic" + gattCharacteristic.getUuid().toString());
                    if (gattCharacteristic.getUuid().toString().equals(uuid)) {
                        this.bluetoothGattService = bluetoothGattService;
                        return gattCharacteristic;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void setNotify(String uuid) {
        // Resolves the characteristic from uuid or getNotifyUuid, enables notify on it, or
        // indicate when notify is not supported, and turns on local delivery to
        // onCharacteristicChanged. Once past the two uuid checks it replies success, whether or
        // not a matching characteristic or descriptor was found.
        if (mBluetoothGatt == null) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
            return;
        }
        // With no uuid given, it falls back to the service from the latest lookup. For example,
        // after a write to some characteristic, it uses the first notify-capable characteristic of
        // that characteristic's service.
        if (TextUtils.isEmpty(uuid)) {
            uuid = getNotifyUuid();
        }
        if (TextUtils.isEmpty(uuid)) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
            return;
        }
        LogUtils.jasonDebug("setNotify()------------------------------" + uuid);
        BluetoothGattCharacteristic bluetoothGattCharacteristic = getBluetoothGattCharacteristic(uuid);
        if (bluetoothGattCharacteristic != null) {
            List<BluetoothGattDescriptor> bluetoothGattDescriptors = bluetoothGattCharacteristic.getDescriptors();
            for (BluetoothGattDescriptor descriptor : bluetoothGattDescriptors) {
                // This is the standard client characteristic configuration descriptor, which the
                // peripheral reads to decide whether to send values.
                if (null != descriptor && UUID.fromString("00002902-0000-1000-8000-00805f9b34fb").equals(descriptor.getUuid())) {
                    if ((bluetoothGattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    }
                    // 若该特征不支持notify支持indicate
                    else if ((bluetoothGattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    }
                    // Both steps are needed: the descriptor write makes the peripheral send, and
                    // setCharacteristicNotification makes Android pass the values to
                    // onCharacteristicChanged.
                    mBluetoothGatt.writeDescriptor(descriptor);
                    mBluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
                }
            }
        }
        callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
    }

    /**
     * Returns the UUID string of the first characteristic in bluetoothGattService with the notify
     * property, or "" if there is none. Indicate-only characteristics are not chosen here.
     */
    private String getNotifyUuid() {
        // no service is known until a characteristic has been looked up
        if (bluetoothGattService == null) {
            return "";
        }
        for (BluetoothGattCharacteristic gattCharacteristic : bluetoothGattService.getCharacteristics()) {
            String characteristicUUID = gattCharacteristic.getUuid().toString();
            int properties = gattCharacteristic.getProperties();
            if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                return characteristicUUID;
            }
        }
        return "";
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        super.onActivityForResult(requestCode, resultCode, data);
        // The adapter's state after the dialog decides the answer; resultCode is not read.
        if (requestCode == Bridge2NativeManager.BLUETOOTH_ENABLE_REQUEST) {
            if (getBluetoothAdapter().isEnabled()) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
            } else {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
            }
        }
    }

    /**
     * Refreshes the service cache, disconnects, and closes before dropping the reference. After
     * close the object cannot be reused, so the next connection needs a new connectGatt.
     */
    private void closeConn() {
        if (mBluetoothGatt != null) {
            refreshGattCache(mBluetoothGatt);
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    /**
     * Calls BluetoothGatt's non-public refresh() by reflection to clear cached services, so the
     * next connection rediscovers them. Any failure, such as the method not existing, is logged
     * and gives false.
     */
    public static boolean refreshGattCache(BluetoothGatt gatt) {
        boolean isSuccess = false;
        if (gatt != null) {
            try {
                Method localMethod = BluetoothGatt.class.getMethod("refresh");
                if (localMethod != null) {
                    localMethod.setAccessible(true);
                    isSuccess = ((Boolean) localMethod.invoke(gatt)).booleanValue();
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return isSuccess;
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        unRegisterBluetoothStateReceiver();
        closeConn();
    }
}
