package com.caldanor.playwork.view.application.addressbook;

import android.database.MatrixCursor;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.model.common.SearchPersonInfo;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.VChatBean;

import java.util.ArrayList;

/**
 * What the message and group stores hand back to an address-book screen (the person card): users
 * found, search results and suggestions, and the chat it asked for (found or created).
 */
public interface AddressBookViewOperation {

    void searchUserInfoSuccess(ArrayList<UserInfoBean> userInfoBeans);

    void showSearchResult(ArrayList<SearchPersonInfo> searchPersonInfos);

    void showSuggestList(MatrixCursor suggestions);

    void getChatWindowInfoSuccess(ChatWindowInfoBean windowInfoBean);

    void createChatSuccess(VChatBean vChatBean, ChatWindowInfoBean chatWindowInfoBean);
}
