package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The route table of the app's @Route classes (activities, fragments and the AutoJS provider),
 * written by hand: ARouter's served processor (1.5.2) rejects @Route on androidx fragments, which
 * three of these are. A route is added only when its class is in the build, so parts join the
 * table as they land; a new @Route needs its line here.
 */
public class ARouter$$Group$$playwork implements IRouteGroup {

    static final String[][] ROUTES = {
            {"/app/VolumeHomePageActivity", "com.caldanor.playwork.cloudDriver.ui.VolumeHomePageActivity"},
            {"/web1/FileManagerActivity", "com.caldanor.playwork.cloudDriver.ui.FileManagerActivity"},
            {"/app/ContactSearchActivity", "com.caldanor.playwork.contact.ui.ContactSearchActivity"},
            {"/app/TeamMemberApplyActivity", "com.caldanor.playwork.view.profile.team.view.TeamMemberApplyActivity"},
            {"/app/ImageShowByPathActivity", "com.caldanor.playwork.view.common.viewimage.ImageShowByPathActivity"},
            {"/app/NotificationPublicActivity", "com.caldanor.playwork.view.message.chat.NotificationPublicActivity"},
            {"/app/ServiceNumberActivity", "com.caldanor.playwork.view.message.chat.servicenumber.ServiceNumberActivity"},
            {"/app/ForwardMessageActivity", "com.caldanor.playwork.view.message.ForwardMessageActivity"},
            {"/app/FirstSetPasswordActivity", "com.caldanor.playwork.view.login.FirstSetPasswordActivity"},
            {"/app/MainActivity", "com.caldanor.playwork.MainActivity"},
            {"/app/ChatActivityNew", "com.caldanor.playwork.view.message.chat.ChatActivityNew"},
            {"/app/MyCameraActivity", "com.caldanor.playwork.common.mycamera.MyCameraActivity"},
            {"/media/IMGEditActivity", "com.caldanor.playwork.lib_media_picker.imageedit.IMGEditActivity"},
            {"/scan/ALiScanActivity", "com.caldanor.icity.scan.ali_scan.ALiScanActivity"},
            {"/service/autojs", "com.caldanor.playwork.componentservice.autojs.AutoJsServiceProviderImpl"},
            {"/app/LiveListActivity", "com.caldanor.playwork.livevideo.view.LiveListActivity"},
            {"/web1/WebMainActivity", "com.caldanor.app.lib_web1_0.WebMainActivity"},
            {"/web/WebviewActivity", "com.caldanor.icity.busiweb.WebviewActivity"},
            {"/web/ThirdAppAboutActivity", "com.caldanor.icity.busiweb.ThirdAppAboutActivity"},
            {"/web/WebFragment", "com.caldanor.icity.busiweb.WebviewFragment"},
            {"/feedback/FeedbackAIAssistantActivity", "com.caldanor.icity.feedback.view.FeedbackAIAssistantActivity"},
            {"/feedback/FeedbackInformationActivity", "com.caldanor.icity.feedback.view.FeedbackInformationActivity"},
            {"/feedback/FeedbackDetailActivity", "com.caldanor.icity.feedback.view.FeedbackDetailActivity"},
            {"/feedback/FeedbackRecordListActivity", "com.caldanor.icity.feedback.view.FeedbackRecordListActivity"},
            {"/isearch/SearchActivity", "com.caldanor.icity.search.view.SearchActivity"},
            {"/isearch/SearchMoreActivity", "com.caldanor.icity.search.view.SearchMoreActivity"},
            {"/square/SquareActivity", "com.caldanor.icity.square.view.SquareActivity"},
            {"/square/SquareFragmentNew", "com.caldanor.icity.square.view.SquareFragmentNew"},
            {"/square/AppAuthorizationManagerActivity", "com.caldanor.icity.square.view.AppAuthorizationManagerActivity"},
            {"/square/AppGrantActivity", "com.caldanor.icity.square.view.middle.AppGrantActivity"},
            {"/home/HomeFragment", "com.caldanor.busi_home.HomePageFragment"},
            {"/app/WeiYouMainActivity", "com.caldanor.playwork.weiyou.mail.WeiYouMainActivity"},
            {"/webex/WebexMyMeetingActivity", "com.caldanor.playwork.webex.ui.WebexMyMeetingActivity"},
            {"/webex/WebexMeetingDetailActivity", "com.caldanor.playwork.webex.ui.WebexMeetingDetailActivity"},
            {"/webex/WebexAttendeesActivity", "com.caldanor.playwork.webex.ui.WebexAttendeesActivity"},
            {"/webex/WebexAddAttendeesActivity", "com.caldanor.playwork.webex.ui.WebexAddAttendeesActivity"},
            {"/webex/WebexAddExternalAttendeesActivity", "com.caldanor.playwork.webex.ui.WebexAddExternalAttendeesActivity"},
    };

    /**
     * Loads the routes whose path starts with "/" + group + "/" (all for a null group).
     */
    static void load(Map<String, RouteMeta> atlas, String group) {
        for (String[] route : ROUTES) {
            String routeGroup = route[0].substring(1, route[0].indexOf('/', 1));
            if (group != null && !group.equals(routeGroup)) {
                continue;
            }
            try {
                // not initialised here, as a generated table's class literal is not
                Class<?> destination = Class.forName(route[1], false, ARouter$$Group$$playwork.class.getClassLoader());
                RouteType type = android.app.Activity.class.isAssignableFrom(destination) ? RouteType.ACTIVITY
                        : IProvider.class.isAssignableFrom(destination) ? RouteType.PROVIDER : RouteType.FRAGMENT;
                atlas.put(route[0], RouteMeta.build(type, destination, route[0], routeGroup, null, -1, Integer.MIN_VALUE));
            } catch (ClassNotFoundException e) {
                // that part is not in the build
            }
        }
    }

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        load(atlas, null);
    }
}
