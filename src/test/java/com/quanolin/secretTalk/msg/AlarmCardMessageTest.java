package com.quanolin.secretTalk.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The alarm card ("app:alarmmsg") sent from the app's user to the partner arrives as a card of its
 * own, rebuilt from the encoded bytes with the same time, mode and id; it also survives the parcel
 * that carries it to the alarm screen. A payload that is not JSON leaves the defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmCardMessageTest {

    @Test
    public void cardReachesPartnerAndSurvivesParcel() {
        RongIMClient.registerMessageType(Collections.singletonList(AlarmCardMessage.class));
        RongIMClient.bindToken("token-a", "user-a");
        RongIMClient.bindToken("token-b", "user-b");
        RongIMClient partner = new RongIMClient();
        List<Message> received = new ArrayList<>();
        partner.addOnReceiveMessageListener(received::add);
        partner.connect("token-b", null);
        RongIMClient.getInstance().connect("token-a", null);

        AlarmCardMessage card = AlarmCardMessage.obtain("1700000000", 3);
        card.setMsgId("card-1");
        IMCenter.getInstance().sendMessage(Message.obtain("user-b", Conversation.ConversationType.PRIVATE, card), null, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("user-a", received.get(0).getSenderUserId());
        MessageContent content = received.get(0).getContent();
        assertNotSame(card, content);
        AlarmCardMessage got = (AlarmCardMessage) content;
        assertEquals("1700000000", got.getTime());
        assertEquals(3, got.getMode());
        assertEquals("card-1", got.getMsgId());

        Parcel parcel = Parcel.obtain();
        got.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AlarmCardMessage back = AlarmCardMessage.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("1700000000", back.getTime());
        assertEquals(3, back.getMode());
        assertEquals("card-1", back.getMsgId());
    }

    @Test
    public void unreadablePayloadKeepsDefaults() {
        AlarmCardMessage card = new AlarmCardMessage("not json".getBytes());
        assertNull(card.getTime());
        assertEquals(0, card.getMode());
    }
}
