package com.caldanor.playwork.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.LocationInfoActivity;
import com.caldanor.playwork.chat.mvp.view.SendLocationActivity;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.standin.StandInServer;
import com.caldanor.playwork.testing.SeedLogin;
import com.caldanor.playwork.view.message.ChatPeer;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;
import com.caldanor.playwork.view.message.chat.adapter.ChatMessageAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat's "+" panel opens the place picker; a location that comes in shows its place
 * and navigates there with the map app on the phone. (Picking a place needs the AMap services.)
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    private ChatPeer lina;

    @After
    public void tearDown() {
        SocketService.getInstance().disconnectSocket();
        if (lina != null) {
            lina.close();
        }
    }

    @Test
    public void receivedLocationNavigatesWithTheMapApp() throws Exception {
        JSONObject member = SeedLogin.login("lina", "Lina#2024").getJSONObject("data");
        lina = new ChatPeer(member.getJSONObject("userInfo").getString("id"), member.getString("token"));
        SeedLogin.login("zhangwei", "Passw0rd!");
        SocketService.getInstance().connectSocket();
        StandInServer.waitFor(() -> SocketService.getInstance().getSocketStatus() == SocketService.STATUS_CONNECTED, 30_000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivityNew.class).putExtra("extra_group_id", "g-teaching");
        ChatActivityNew chat = Robolectric.buildActivity(ChatActivityNew.class, open).setup().get();
        chat.findViewById(R.id.iv_chat_more).performClick();
        ChatPeer.click(chat.findViewById(R.id.rv_chat_input_type), R.id.tv_input_type_label, chat.getString(R.string.chat_input_location));
        assertEquals(SendLocationActivity.class.getName(), shadowOf(chat).getNextStartedActivityForResult().intent.getComponent().getClassName());

        lina.send(new JSONObject().put("groupId", "g-teaching").put("type", 2).put("chatType", "location").put("content", "[位置]")
                .put("custom", new JSONObject().put("name", "图书馆").put("subtitle", "校园路 1 号").put("latitude", 36.06).put("longitude", 120.38).toString()));
        RecyclerView messages = chat.findViewById(R.id.rv_chat_msg);
        ChatMessageAdapter adapter = (ChatMessageAdapter) messages.getAdapter();
        StandInServer.waitFor(() -> adapter.getMessages().stream().anyMatch(MessageBean::isLocationMsg), 10_000);
        MessageBean place = adapter.getMessages().stream().filter(MessageBean::isLocationMsg).findFirst().get();
        ChatPeer.row(messages, adapter.indexOf(place)).findViewById(R.id.tv_msg_text).performClick();
        LocationInfoActivity info = Robolectric.buildActivity(LocationInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals("图书馆", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("校园路 1 号", ((TextView) info.findViewById(R.id.tv_location)).getText().toString());

        ResolveInfo amap = new ResolveInfo(); // the AMap app is on the phone
        amap.activityInfo = new ActivityInfo();
        amap.activityInfo.packageName = "com.autonavi.minimap";
        amap.activityInfo.name = "com.autonavi.map.activity.SplashActivity";
        PackageInfo app = new PackageInfo();
        app.packageName = amap.activityInfo.packageName;
        shadowOf(info.getPackageManager()).installPackage(app);
        shadowOf(info.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), amap);
        info.findViewById(R.id.iv_navigation).performClick();
        Uri route = shadowOf(info).getNextStartedActivity().getData();
        assertEquals("amapuri", route.getScheme());
        assertEquals("36.06", route.getQueryParameter("dlat"));
        assertEquals("120.38", route.getQueryParameter("dlon"));
    }
}
