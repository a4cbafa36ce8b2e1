/*
 * Holds a notice's message text, read from the noticemessage child by field name.
 */
package play.team.khelaghor.kheladhula.Model;

/** The notice under Match/<match>/Notice/Board. */
public class NoticeClass {
    private String noticemessage;

    public String getNoticemessage() {
        return noticemessage;
    }
}
