package com.caldanor.icity.web.plugin.nfc;

import android.app.Activity;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import androidx.fragment.app.Fragment;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.scan.nfc.NfcContract;
import com.caldanor.icity.scan.nfc.NfcPresenterImpl;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import org.json.JSONObject;

/**
 * ccworkGetNFCData: waits for the next NFC tag held to the phone and answers the page with what
 * it holds (its first NDEF record, or else its id). A phone without NFC, or with NFC off, is
 * answered at once with status 0.
 */
public class NFCServicePlugin extends PluginImpl implements NfcContract.NfcView {
    private static final int READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
            | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V;

    private Activity activity;
    private NfcAdapter nfcAdapter;
    private CallBackFunction callBackFunction;
    private final NfcContract.NfcPresenter presenter = new NfcPresenterImpl(this);

    @Override
    public void execute(IBridgeWebViewContainer container, String data, CallBackFunction callBackFunction, IcityBean icityBean) {
        if (container instanceof Activity) {
            activity = (Activity) container;
        } else if (container instanceof Fragment) {
            activity = ((Fragment) container).requireActivity();
        }
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "设备不支持NFC", "").toString());
        } else if (!nfcAdapter.isEnabled()) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "请先打开NFC", "").toString());
        } else {
            this.callBackFunction = callBackFunction;
            nfcAdapter.enableReaderMode(activity, this::onTagDiscovered, READER_FLAGS, null);
        }
    }

    void onTagDiscovered(Tag tag) {
        NdefMessage message = null;
        Ndef ndef = Ndef.get(tag);
        if (ndef != null) {
            message = ndef.getCachedNdefMessage();
        }
        if (message != null && message.getRecords().length > 0) {
            presenter.parseNdef(message.getRecords()[0]);
        } else {
            presenter.parseIsoDep(tag);
        }
    }

    @Override
    public void onNfcDataParsed(JSONObject info) {
        stopReading();
        if (callBackFunction != null) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", info).toString());
            callBackFunction = null;
        }
    }

    @Override
    public void onPagePause() {
        stopReading();
    }

    @Override
    public void onPageResume() {
        if (callBackFunction != null) {
            nfcAdapter.enableReaderMode(activity, this::onTagDiscovered, READER_FLAGS, null);
        }
    }

    @Override
    public void onPageDestroy() {
        stopReading();
    }

    private void stopReading() {
        if (nfcAdapter != null && activity != null) {
            Activity host = activity;
            NfcAdapter adapter = nfcAdapter;
            host.runOnUiThread(() -> adapter.disableReaderMode(host));
        }
    }
}
