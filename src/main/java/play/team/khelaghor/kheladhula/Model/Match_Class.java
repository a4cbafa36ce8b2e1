/*
 * Maps one match node onto read-only string properties; DataSnapshot.getValue sets each private
 * field from the child key of exactly the same name, so renaming a field breaks that child's
 * binding.
 */
package play.team.khelaghor.kheladhula.Model;

/** A match's details under Match/<match>. */
public class Match_Class {
    private String matchtitle;
    private String matchentryfee;
    private String matchperkill;
    private String matchdate;
    private String matchtime;
    private String matchwinprize;

    public String getMatchtitle() {
        return matchtitle;
    }

    public String getMatchentryfee() {
        return matchentryfee;
    }

    public String getMatchperkill() {
        return matchperkill;
    }

    public String getMatchdate() {
        return matchdate;
    }

    public String getMatchtime() {
        return matchtime;
    }

    public String getMatchwinprize() {
        return matchwinprize;
    }
}
