package play.team.khelaghor.kheladhula.Model;

/** The room under Match/<match>/ROOMID/room. */
public class RoomClass {
    private String roomid;

    public String getRoomid() {
        return roomid;
    }
}
