/*
 * Holds a top player's name and amount won as text, filled from same-named children.
 */
package play.team.khelaghor.kheladhula.Model;

/** A player under TopPlayers. */
public class TopPlayerClass {
    private String playername;
    private String amountwon;

    public String getPlayername() {
        return playername;
    }

    public String getAmountwon() {
        return amountwon;
    }
}
