package com.caldanor.playwork.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.caldanor.playwork.view.profile.team.model.PersonDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's address book: one entry per name and number.
 */
public class PhoneUtil {

    private final Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /** Every contact number with its name; empty without the contacts permission. */
    public List<PersonDto> getPhone() {
        List<PersonDto> list = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                PersonDto dto = new PersonDto();
                dto.name = cursor.getString(0);
                dto.setPhoneNo(cursor.getString(1) == null ? "" : cursor.getString(1));
                list.add(dto);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return list;
    }
}
