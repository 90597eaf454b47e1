/*
 * Supplies the main tab list by parsing a string stored under a preferences key into tab entries.
 * It falls back to a fixed five-tab list when the parsed result sets its default flag or holds no
 * tabs. The existence check reloads and reparses that list on every call, so it reflects whatever
 * is stored at that moment.
 */
package com.caldanor.playwork.utils;

import com.caldanor.playwork.maintab.GetAppMainTabResult;
import com.caldanor.playwork.maintab.MainTabResult;
import com.caldanor.playwork.maintab.model.MainTabHelper;

import java.util.ArrayList;

public class AppTabUtils {
    public static ArrayList<MainTabResult> getMainTabResultList() {
        String s = MainTabHelper.getInstance().readStringPreferences("app_main_tab_deploy_data", "");
        GetAppMainTabResult ret = new GetAppMainTabResult(s);
        // The built-in list is used when the flag equals 1, or when the parsed list is empty
        // whatever the flag holds.
        if (1 == ret.getUseDeafult() || 0 >= ret.getMainTabResultList().size()) {
            // Each built-in tab gets an order from 1 to 5 in the order it is added, plus empty
            // strings for both icons.
            ArrayList<MainTabResult> mtrList = new ArrayList<>();

            MainTabResult mtr0 = new MainTabResult();
            mtr0.setCode("goutong");
            mtr0.setName("\u6c9f\u901a");
            mtr0.setEnglish("talk");
            mtr0.setOrder(1);
            mtr0.setCheckedIcon75("");
            mtr0.setUncheckedIcon75("");
            mtrList.add(mtr0);

            MainTabResult mtr1 = new MainTabResult();
            mtr1.setCode("tongxunlu");
            mtr1.setName("\u901a\u8baf\u5f55");
            mtr1.setEnglish("contact");
            mtr1.setOrder(2);
            mtr1.setCheckedIcon75("");
            mtr1.setUncheckedIcon75("");
            mtrList.add(mtr1);

            MainTabResult mtr2 = new MainTabResult();
            mtr2.setCode("shijianzhou");
            mtr2.setName("\u65f6\u95f4\u8f74");
            mtr2.setEnglish("timeline");
            mtr2.setOrder(3);
            mtr2.setCheckedIcon75("");
            mtr2.setUncheckedIcon75("");
            mtrList.add(mtr2);

            MainTabResult mtr3 = new MainTabResult();
            mtr3.setCode("yingyong");
            mtr3.setName("\u5e94\u7528");
            mtr3.setEnglish("Application");
            mtr3.setOrder(4);
            mtr3.setCheckedIcon75("");
            mtr3.setUncheckedIcon75("");
            mtrList.add(mtr3);

            MainTabResult mtr4 = new MainTabResult();
            mtr4.setCode("wo");
            mtr4.setName("\u6211");
            mtr4.setEnglish("me");
            mtr4.setOrder(5);
            mtr4.setCheckedIcon75("");
            mtr4.setUncheckedIcon75("");
            mtrList.add(mtr4);

            return mtrList;
        } else {
            // Stored tabs come back as parsed, with no sorting by their order values.
            return ret.getMainTabResultList();
        }
    }

    public static boolean isTabExist(String code) {
        ArrayList<MainTabResult> mtrList = getMainTabResultList();
        for (int i = 0; i < mtrList.size(); i++) {
            // The match is an exact, case-sensitive equals on the code, and the loop returns on
            // the first hit.
            if (mtrList.get(i).getCode().equals(code))
                return true;
        }
        return false;
    }
}
