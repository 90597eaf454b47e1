// Stand-in for the MSD ID-card OCR SDK (com.msd.ocr.idcard), which no registry serves: no camera or recogniser is here, so a scan answers at once, by the broadcast the caller names, that no card was recognised.
package com.msd.ocr.idcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class LibraryInitOCR {

    private LibraryInitOCR() {
    }

    /** Nothing to load: there is no recogniser. */
    public static void initOCR(Context context) {
    }

    /**
     * Reads the options the caller gives: "type" (0 ID card, 1 driving licence) and
     * "broadcastAction", the action of the broadcast that carries the result as "OCRResult".
     */
    public static void startScan(Context context, Bundle options) {
        String action = options.getString("broadcastAction");
        if (action == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("type", options.getInt("type", 0));
            result.put("success", false);
            result.put("message", "no card was recognised: no camera here");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("OCRResult", result.toString());
        context.sendBroadcast(intent);
    }
}
