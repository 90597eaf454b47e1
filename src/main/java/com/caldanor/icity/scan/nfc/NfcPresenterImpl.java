/*
 * Turns NFC data handed in by a caller into a JSON object and pushes it to the view through
 * onNfcDataParsed. For an NDEF record, parseNdef tries parseUri, then parseText, then
 * parseSmartPoster, and takes the first non-null string as the content. parseSmartPoster reuses
 * parseUri and parseText on the first record nested in its payload. For other tags, parseIsoDep
 * reports the tag id as hex, with the first NfcA, NfcB, NfcF or NfcV tech name as the format. The
 * only instance state is the view given to the constructor, and the prefix table is static and
 * read-only.
 */
package com.caldanor.icity.scan.nfc;

import android.net.Uri;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;

import com.google.common.base.Preconditions;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.primitives.Bytes;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @descibe 实现类
 */

public class NfcPresenterImpl implements NfcContract.NfcPresenter {

    /**
     * Receives every parsed result; it is set once in the constructor and used without a null
     * check.
     */
    private NfcContract.NfcView nfcView;

    private static final BiMap<Byte, String> URI_PREFIX_MAP = ImmutableBiMap.<Byte, String>builder()
            .put((byte) 0x00, "")
            .put((byte) 0x01, "http://www.")
            .put((byte) 0x02, "https://www.")
            .put((byte) 0x03, "http://")
            .put((byte) 0x04, "https://")
            .put((byte) 0x05, "tel:")
            .put((byte) 0x06, "mailto:")
            .put((byte) 0x07, "ftp://anonymous:anonymous@")
            .put((byte) 0x08, "ftp://ftp.")
            .put((byte) 0x09, "ftps://")
            .put((byte) 0x0A, "sftp://")
            .put((byte) 0x0B, "smb://")
            .put((byte) 0x0C, "nfs://")
            .put((byte) 0x0D, "ftp://")
            .put((byte) 0x0E, "dav://")
            .put((byte) 0x0F, "news:")
            .put((byte) 0x10, "telnet://")
            .put((byte) 0x11, "imap:")
            .put((byte) 0x12, "rtsp://")
            .put((byte) 0x13, "urn:")
            .put((byte) 0x14, "pop:")
            .put((byte) 0x15, "sip:")
            .put((byte) 0x16, "sips:")
            .put((byte) 0x17, "tftp:")
            .put((byte) 0x18, "btspp://")
            .put((byte) 0x19, "btl2cap://")
            .put((byte) 0x1A, "btgoep://")
            .put((byte) 0x1B, "tcpobex://")
            .put((byte) 0x1C, "irdaobex://")
            .put((byte) 0x1D, "file://")
            .put((byte) 0x1E, "urn:epc:id:")
            .put((byte) 0x1F, "urn:epc:tag:")
            .put((byte) 0x20, "urn:epc:pat:")
            .put((byte) 0x21, "urn:epc:raw:")
            .put((byte) 0x22, "urn:epc:")
            .put((byte) 0x23, "urn:nfc:")
            .build();
    public NfcPresenterImpl(NfcContract.NfcView view){
        nfcView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }


    @Override
    public void parseNdef(NdefRecord record) {
        try {
            JSONObject infoObj = new JSONObject();
            infoObj.put("infType", "getNfcParam");
            infoObj.put("format", "Ndef");

            // contentType starts as "2" for a URI and is switched to "1" once the URI parser
            // fails, so text results and the empty fallback are reported as "1".
            infoObj.put("contentType", "2");
            String text = parseUri(record);
            if (null == text) {
                text = parseText(record);
                infoObj.put("contentType", "1");
            }

            // A smart poster is unwrapped only after both direct parsers gave null, so even a URI
            // nested inside it keeps the contentType "1" set above.
            if (null == text) {
                text = parseSmartPoster(record);
            }

            // No parser recognised the record, so an empty content string is sent and the view is
            // still notified.
            if (null == text) {
                text = "";
                infoObj.put("contentType", "1");
            }
            infoObj.put("content", text);
            nfcView.onNfcDataParsed(infoObj);

        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the view gets no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void parseIsoDep(Tag tag) {
        try {
            JSONObject infoObj = new JSONObject();
            infoObj.put("infType", "getNfcParam");
            // Format used when the tag reports none of the four techs checked below.
            String formatType = "NfcA";

            infoObj.put("format", formatType);
            // "0" marks a raw tag id, as opposed to the "1" and "2" used for NDEF content.
            infoObj.put("contentType", "0");

            // toHex writes the id bytes in reverse order, so id bytes {0x04, 0xA1} are sent as
            // "a104".
            String tagId = toHex(tag.getId());
            String[] techList = tag.getTechList();
            for (String tech :
                    techList) {
                // The first matching tech, in the order the tag lists them, wins; others such as
                // IsoDep are passed over.
                if ("android.nfc.tech.NfcA".equals(tech) ||
                        "android.nfc.tech.NfcB".equals(tech) ||
                        "android.nfc.tech.NfcF".equals(tech) ||
                        "android.nfc.tech.NfcV".equals(tech)) {
                    // Cuts the 17-character "android.nfc.tech." prefix, leaving "NfcA", "NfcB",
                    // "NfcF" or "NfcV".
                    formatType = tech.substring(17);
                    break;
                }
            }

            infoObj.put("format", formatType);
            infoObj.put("content", tagId);
            nfcView.onNfcDataParsed(infoObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the full URI text for a well-known URI record or an absolute-URI record. It returns
     * null for any other record, and for a well-known record with an empty payload or an unknown
     * prefix code.
     */
    private String parseUri(NdefRecord record) {
        short tnf = record.getTnf();
        if (tnf == NdefRecord.TNF_WELL_KNOWN) {
            if (!Arrays.equals(record.getType(), NdefRecord.RTD_URI)) {
                return null;
            }
            byte[] payload = record.getPayload();

            /*
            * payload[0] contains the URI Identifier Code.
            *
            * payload[1]...payload[payload.length - 1] contains the rest of
            * the URI.
            */
            if (payload.length == 0 || !URI_PREFIX_MAP.containsKey(payload[0])) {
                return null;
            }
            // The prefix text and the rest of the payload are joined as bytes, decoded once as
            // UTF-8, and then passed through Uri.parse and back to a string.
            byte[] prefixBytes = URI_PREFIX_MAP.get(payload[0]).getBytes(
                    Charset.forName("UTF-8"));
            byte[] fullUri = Bytes.concat(prefixBytes, Arrays.copyOfRange(
                    payload, 1, payload.length));
            Uri uri = Uri.parse(new String(fullUri, Charset.forName("UTF-8")));
            return uri.toString();
        }
        // For an absolute-URI record, the whole payload is read as UTF-8 text with no prefix byte.
        if (tnf == NdefRecord.TNF_ABSOLUTE_URI) {
            byte[] payload = record.getPayload();
            Uri uri = Uri.parse(new String(payload, Charset.forName("UTF-8")));
            return uri.toString();
        }
        return null;
    }

    /**
     * Decodes a well-known text record; returns null for any other record type or when the charset
     * name is unsupported.
     */
    private String parseText(NdefRecord record) {
        if (record.getTnf() != NdefRecord.TNF_WELL_KNOWN || !Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
            return null;
        }
        try {
            // payload[0] contains the "Status Byte Encodings" field.
            //
            // bit7 is the Text Encoding Field.
            //
            // if (Bit_7 == 0): The text is encoded in UTF-8 if (Bit_7 == 1):
            // The text is encoded in UTF16
            //
            // Bits 5 to 0 are the length of the IANA language code.
            byte[] payload = record.getPayload();
            // 0200 and 0077 are octal masks (0x80 and 0x3F): the top bit picks UTF-16 over UTF-8,
            // and the low six bits give the language code length. For a payload of 0x02 'e' 'n'
            // 'H' 'i', the text is UTF-8 and starts after 1 + 2 bytes, giving "Hi".
            String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
            int languageCodeLength = payload[0] & 0077;
            String languageCode = new String(payload, 1, languageCodeLength, "US-ASCII");
            // The text starts after the status byte and the language code, hence the offset
            // languageCodeLength + 1 and a length reduced by the same amount.
            return new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A smart poster payload is itself an NDEF message, and only its first record is read, first
     * as a URI and then as text. Null is returned when neither fits or when the payload is not a
     * valid message.
     */
    private String parseSmartPoster(NdefRecord record) {
        if (record.getTnf() != NdefRecord.TNF_WELL_KNOWN || !Arrays.equals(record.getType(), NdefRecord.RTD_SMART_POSTER)) {
            return null;
        }
        try {
            NdefMessage ndef = new NdefMessage(record.getPayload());
            NdefRecord[] rs = ndef.getRecords();
            String uriStr = parseUri(rs[0]);
            if (uriStr == null) {
                uriStr = parseText(rs[0]);
            }
            return uriStr;
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Emits two lowercase hex digits per byte, starting from the last byte, so the byte order
     * comes out reversed; an empty array gives an empty string.
     */
    private String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = data.length - 1; i >= 0; i--) {
            int value = data[i] & 0xff;
            // Integer.toHexString drops leading zeros, so values below 0x10 get an explicit '0' to
            // keep two digits; for example, 0x0A becomes "0a".
            if (value < 0x10) {
                sb.append('0');
            }

            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }
}
