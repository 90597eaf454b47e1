package com.caldanor.icity.scan;

import static org.junit.Assert.assertEquals;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.scan.nfc.NfcPresenterImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The first NDEF record of a tag is read as a URI, else as text, else as a smart poster,
 * and the view gets what it holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NfcTagTest {
    private final List<JSONObject> shown = new ArrayList<>();
    private final NfcPresenterImpl presenter = new NfcPresenterImpl(shown::add);

    @Test
    public void uriTextAndSmartPosterRecordsAreRead() throws Exception {
        presenter.parseNdef(NdefRecord.createUri("https://school.example/room/12"));
        presenter.parseNdef(NdefRecord.createTextRecord("en", "Room 12"));
        NdefMessage poster = new NdefMessage(NdefRecord.createUri("tel:10086"));
        presenter.parseNdef(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_SMART_POSTER, new byte[0], poster.toByteArray()));

        assertEquals(3, shown.size());
        assertEquals("https://school.example/room/12", shown.get(0).getString("content"));
        assertEquals("2", shown.get(0).getString("contentType"));
        assertEquals("Room 12", shown.get(1).getString("content"));
        assertEquals("1", shown.get(1).getString("contentType"));
        assertEquals("tel:10086", shown.get(2).getString("content"));
        assertEquals("Ndef", shown.get(2).getString("format"));
    }

    @Test
    public void aRecordOfNoKnownKindGivesEmptyContent() throws Exception {
        presenter.parseNdef(NdefRecord.createMime("text/plain", "x".getBytes()));

        assertEquals("", shown.get(0).getString("content"));
        assertEquals("1", shown.get(0).getString("contentType"));
    }
}
