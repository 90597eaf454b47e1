package com.caldanor.playwork.utils;

import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.playwork.view.profile.team.model.RecentInviteMember;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;

/**
 * The members recently invited to a team, kept in the local database (columns phoneNum, name and
 * inviteTime of RecentInviteMember). A member is known by phone number and name; the newest
 * invitation comes first. Database errors are printed and swallowed.
 */
public class RecentInviteMemberCatchUtils {

    /** Replaces any earlier entry of the same phone number and name. */
    public static void saveOrUpdateRecentInviteMember(RecentInviteMember member) {
        deleteInviteMemberByPhoneNumAndName(member.getPhoneNum(), member.getName());
        try {
            DbCacheUtils.getDb().save(member);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteInviteMemberByPhoneNumAndName(String phoneNum, String name) {
        try {
            DbCacheUtils.getDb().delete(RecentInviteMember.class,
                    WhereBuilder.b("phoneNum", "=", phoneNum).and("name", "=", name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<RecentInviteMember> getAllMember() {
        List<RecentInviteMember> list = null;
        try {
            list = DbCacheUtils.getDb().selector(RecentInviteMember.class).orderBy("inviteTime", true).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }
}
