package com.caldanor.playwork.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.model.message.MsgForwardBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The send dialog (used in contact.CardSendTest, from the card's settings screen): a
 * card without its owner's id is refused before any dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgSendDialogTest {

    @Test
    public void aCardWithoutItsOwnersIdIsRefused() {
        UserInfoBean owner = new UserInfoBean();
        owner.id = "";
        owner.name = "Wang Fang";
        MsgForwardBean card = new MsgForwardBean();
        card.cardOwner = owner;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MsgSendDialog.sendPersonalCard(host, card);
        assertEquals("名片信息不完整", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
