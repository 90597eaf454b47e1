// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: the participants of a room: the own user once joined; no other arrives, as no server carries them.
package cn.priladex.avd;

import java.util.ArrayList;
import java.util.List;

public class MUserManager {

    public interface Listener {
        void onUserJoinNotify(User user);

        void onUserLeaveNotify(User user);

        void onUserLeaveNotify(int reason, User user);

        void onUserUpdateNotify(User user);

        void onUserStatusNotify(int status, String userId);

        void onUserDataNotify(String userId, String userData);
    }

    private final Room room;
    /** the participants other than the own user */
    private final List<User> others = new ArrayList<>();
    Listener listener;

    MUserManager(Room room) {
        this.room = room;
    }

    public static MUserManager getUserManager(Room room) {
        return room == null ? null : room.users;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public User getSelfUser() {
        return room.self;
    }

    public String getSelfUserId() {
        return room.self == null ? "" : room.self.getUserId();
    }

    public boolean isSelfUser(String userId) {
        return userId != null && userId.equals(getSelfUserId());
    }

    /** A user not in the room is known by id alone: no name, microphone and camera off. */
    public User getUser(String userId) {
        if (isSelfUser(userId)) {
            return room.self;
        }
        for (User u : others) {
            if (u.getUserId().equals(userId)) {
                return u;
            }
        }
        return new User(userId, "", "");
    }

    /** "" for a user not in the room */
    public String getUserName(String userId) {
        User u = getUser(userId);
        return u == null ? "" : u.getUserName();
    }

    public int getParticipantsCount() {
        return others.size();
    }

    /** count participants other than the own user, from index begin */
    public List<User> getParticipants(int begin, int count) {
        int from = Math.max(0, Math.min(begin, others.size()));
        int to = Math.max(from, Math.min(others.size(), from + Math.max(0, count)));
        return new ArrayList<>(others.subList(from, to));
    }

    /** The user whose camera or screen the device is; "" for a device not in the room. */
    public String getOwnerId(String deviceId) {
        Device d = room.video.find(deviceId);
        if (d == null) {
            d = room.screen.find(deviceId);
        }
        return d == null ? "" : d.ownerId;
    }

    public String getOwnerName(String deviceId) {
        User owner = getUser(getOwnerId(deviceId));
        return owner == null ? "" : owner.getUserName();
    }

    public boolean isSelfDevice(String deviceId) {
        return !getSelfUserId().isEmpty() && getSelfUserId().equals(getOwnerId(deviceId));
    }
}
