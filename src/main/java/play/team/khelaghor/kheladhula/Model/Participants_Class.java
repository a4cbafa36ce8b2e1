/*
 * Holds a player's id, amount won and kill count, all strings, each filled from the same-named
 * child.
 */
package play.team.khelaghor.kheladhula.Model;

/** A player's standing under Participants/<match>. */
public class Participants_Class {
    private String player_id;
    private String amountwon;
    private String kill;

    public String getPlayer_id() {
        return player_id;
    }

    public String getAmountwon() {
        return amountwon;
    }

    public String getKill() {
        return kill;
    }
}
