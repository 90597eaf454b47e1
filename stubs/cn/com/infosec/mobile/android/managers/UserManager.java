// Stand-in for the Infosec IMS certificate SDK (cn.com.infosec.mobile.android.managers), which no registry serves: the users signed up on this device, with their sign codes, kept in the app's preferences.
package cn.com.infosec.mobile.android.managers;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.infosec.mobile.android.result.Result;

import java.util.ArrayList;
import java.util.List;

public class UserManager {

    private final Context context;
    private final SharedPreferences users;

    public UserManager(Context context) {
        this.context = context;
        users = context.getSharedPreferences("infosec_ims_users", Context.MODE_PRIVATE);
    }

    /** Signs a user up with the code the organisation gave; both must be given. */
    public void signUp(String userName, String signCode, Result.ResultListener listener) {
        if (Answer.blank(userName) || Answer.blank(signCode)) {
            Answer.post(listener, "IMS101", "a user name and a sign code are needed");
            return;
        }
        users.edit().putString(userName, signCode).commit();
        Answer.post(listener, Result.SUCCESS, "signed up");
    }

    public List<String> getSignedUsers() {
        return new ArrayList<>(users.getAll().keySet());
    }

    /** null for a user not signed up */
    public String getSignCode(String userName) {
        return userName == null ? null : users.getString(userName, null);
    }

    /** Only the service knows a user's real name: none here. */
    public String getRealName(String userName) {
        return "";
    }

    /** Only the service knows a user's phone: none here. */
    public String getMobileNo(String userName) {
        return "";
    }

    /** Removes the user and the user's certificate; false when the user was not signed up. */
    public boolean deleteUser(String userName) {
        if (getSignCode(userName) == null) {
            return false;
        }
        users.edit().remove(userName).commit();
        new CertManager(context).remove(userName);
        return true;
    }
}
