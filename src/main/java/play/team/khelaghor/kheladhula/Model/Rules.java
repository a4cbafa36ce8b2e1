package play.team.khelaghor.kheladhula.Model;

/** The rules as HTML under Rules/01. */
public class Rules {
    private String rules;

    public String getRules() {
        return rules;
    }
}
