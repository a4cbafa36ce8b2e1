/*
 * Holds a winner's name, kills as text, and winning as a whole number, each set from its
 * same-named child.
 */
package play.team.khelaghor.kheladhula.Model;

/** A winner under Match/<match>/Winner, ordered by winning. */
public class Winner_Class {
    private String playername;
    private long winning;
    private String kills;

    public String getPlayername() {
        return playername;
    }

    public long getWinning() {
        return winning;
    }

    public String getKills() {
        return kills;
    }
}
