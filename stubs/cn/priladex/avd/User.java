// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: a participant of a room.
package cn.priladex.avd;

public class User {

    private final String userId;
    private final String userName;
    private final int userLevel;
    private final String userData;
    private final String description;
    final Status status = new Status();

    public User(String userId, String userName, int userLevel, String userData, String description) {
        this.userId = userId;
        this.userName = userName;
        this.userLevel = userLevel;
        this.userData = userData;
        this.description = description;
    }

    public User(String userId, String userName, String userData) {
        this(userId, userName, 0, userData, "");
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Status getStatus() {
        return status;
    }

    /** Users are the same user by id. */
    @Override
    public boolean equals(Object o) {
        return o instanceof User && userId != null && userId.equals(((User) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }

    @Override
    public String toString() {
        return "User{userId='" + userId + "', userName='" + userName + "'}";
    }

    /** Whether the user's microphone and camera are on. */
    public static class Status {
        boolean audioOn;
        boolean videoOn;

        public boolean isAudioOn() {
            return audioOn;
        }

        public boolean isVideoOn() {
            return videoOn;
        }
    }
}
