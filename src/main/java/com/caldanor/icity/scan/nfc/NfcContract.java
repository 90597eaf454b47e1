package com.caldanor.icity.scan.nfc;

import android.nfc.NdefRecord;
import android.nfc.Tag;

import org.json.JSONObject;

/**
 * Reading an NFC tag: the presenter parses a tag, the view receives what it holds as
 * {"infType":"getNfcParam","format":..,"contentType":..,"content":..}.
 */
public interface NfcContract {

    interface NfcView {
        void onNfcDataParsed(JSONObject info);
    }

    interface NfcPresenter {
        void subscribe();

        void unSubscribe();

        void parseNdef(NdefRecord record);

        void parseIsoDep(Tag tag);
    }
}
