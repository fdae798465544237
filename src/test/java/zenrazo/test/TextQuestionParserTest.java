/*
 * Parses the shared three-question resource and checks question types, answer strings, hint and
 * explanation, then checks that a malformed inline text makes the parse throw.
 */
package zenrazo.test;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import org.junit.Test;

public class TextQuestionParserTest {
    @Test
    public void readsOneAndSeveralAnswerQuestionsWithHintAndExplanation() throws Throwable {
	Vector qs = new TextQuestionParser().parse(getClass().getResourceAsStream("/test-questions.txt"));
	assertEquals(3, qs.size());
	TextQuestion one = (TextQuestion) qs.elementAt(0);
	TextQuestion several = (TextQuestion) qs.elementAt(1);
	// Radio buttons for one answer, check boxes for several.
	assertTrue(one.items[1] instanceof JRadioButton);
	assertTrue(several.items[2] instanceof JCheckBox);
	assertEquals("Correct selection is: B<p>", one.getCorrectAnswerString());
	assertEquals("Correct selection is: A, C<p>", several.getCorrectAnswerString());
	one.help();
	assertTrue(HelpBox.getHelpBox().getText().contains("the hint"));
	one.explain();
	assertTrue(HelpBox.getHelpBox().getText().contains("the explanation"));
	// The second question has no explanation, so explain() shows the noExpl text.
	several.explain();
	assertTrue(HelpBox.getHelpBox().getText().contains(zenrazo.test.Test.resources.getString("noExpl")));
    }

    @Test(expected = RuntimeException.class)
    public void aMalformedBlockFailsTheParse() throws Throwable {
	// The second block runs from its text straight to A----- without the C----- section the first
	// has.
	String text = "Q1\nC-----\nsa\nA-----\nyes\nQ-----\nQ2 has no control line\nA-----\nno\nX-----\n";
	new TextQuestionParser().parse(new ByteArrayInputStream(text.getBytes()));
    }
}
