/*
 * Supplies the user-interface strings that the tester looks up by key: button labels, frame
 * titles, help and explanation fallbacks, and the name of the sound resource.
 */
import java.util.ListResourceBundle;

public class TesterProp extends ListResourceBundle {
    public Object[][] getContents() {
	return contents;
    }
    /**
     * Each key must match a getString lookup elsewhere; a missing key makes getString throw
     * MissingResourceException.
     */
    final static Object[][] contents = {
	// LOCALIZE THIS
	{ "nextu", "Next Unanswered" },
	{ "next", "Next" },
	{ "prev", "Previous" },
	{ "help", "Help" },
	{ "expl", "Explain" },
	{ "marku", "Clear answer" },
	{ "mark", "Mark" },
	{ "loadm","Loading questions..." },
	{ "audio","congratulations.wav" },
	{ "question","Question " },
	{ "helpFrame","Help" },
	{ "noHelp", "No help is available for this question" },
	{ "noExpl", "No explanation is available for this question" },
	{ "scoreFrame","Final Score" },
	// END OF MATERIAL TO LOCALIZE
    };
}
