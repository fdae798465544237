package zenrazo.test;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberInputStream;
import java.util.Vector;

/**
  Read a text file of question blocks and turn them into
  TextQuestion objects.
*/
public class TextQuestionParser {

    /** stream that tracks the current line number for error messages */
    private LineNumberInputStream lnis;

    //type of the next block:
    // Q(uestion), C(ontrol), A(nswer), H(int), E(xplanation), X (exit)
    private char nextBlockType = 'Q';

    // debugging flags
    private static final boolean DEBUGGING = false;

    private static final boolean DEBUGGING2 = false;

    /**
       read the text file and create a vector of questions
    */
    public Vector parse(InputStream dataIn)
    throws Throwable
    {
        // A fresh vector and a reset block type let one parser be used for several files; the
        // first block is always taken as a question.
        Vector questions = new Vector();

        nextBlockType = 'Q';

        try
        {
            // Counting lines lets format errors report where they occurred.
            lnis = new LineNumberInputStream(dataIn);
            DataInputStream in = new DataInputStream(lnis);

            // Reading stops only at an X label, so every file must end with one.
            while (nextBlockType != 'X')
            {
                String q, h, e;

                //read question
                if (nextBlockType != 'Q')
                {
                    throw new RuntimeException(
                        "Bad file format\nexpected question at line "
                        + lnis.getLineNumber());
                }

                //read the question
                q = readBlock(in);

                //read Control line (Multi vs. single, and correct alternative(s)
                if (nextBlockType != 'C')
                {
                    throw new RuntimeException(
                        "Bad file format\nexpected Control at line "
                        + lnis.getLineNumber());
                }

                // The control block is one line: a mode letter ('m' means multiple answers), then
                // the correct answer letters. For example, "mac" marks answers a and c; "sb" marks
                // answer b.
                String control = readBlock(in).toLowerCase();

                boolean multiple = (control.charAt(0) == 'm'
                                     || control.charAt(0) == 'M');

                //read answers
                if (nextBlockType != 'A')
                {
                    throw new RuntimeException(
                        "Bad file format\nexpected Answer at line "
                        + lnis.getLineNumber());
                }

                Vector answersVector = new Vector();

                // Each A label starts one answer; answers keep the order they have in the file.
                while (nextBlockType == 'A')
                {
                    answersVector.addElement(readBlock(in));
                }

                String[] answers = new String[answersVector.size()];

                for (int i = 0; i < answers.length; i++)
                    answers[i] = (String)answersVector.elementAt(i);

                //optionally read hint
                if (nextBlockType == 'H')
                    h = readBlock(in);
                else
                    h = null;

                //it should be possible to omit the explanation, if answer
                //is quite arbitrary (for example, a grocery list)
                //so we can't check that an explanation was supplied

                //optionally read explanation
                if (nextBlockType == 'E')
                    e = readBlock(in);
                else
                    e = null;

                TextQuestion question;

                if (multiple)
                {
                    boolean[] correct = new boolean[answers.length];

                    // The loop starts at 1 to skip the mode letter. Any character outside a..z, or
                    // a letter beyond the number of answers, gives a bad index and throws.
                    for (int i = 1; i < control.length(); i++)
                    {
                        //mark each listed answer as correct
                        correct[("abcdefghijklmnopqrstuvwxyz").
                                indexOf(control.charAt(i))] = true;
                    }

                    question = new TextQuestion(q, answers, correct, e, h);
                }
                else
                {
                    //else not multiple
                    //could throw IndexOutOfBounds exception
                    int correct = ("abcdefghijklmnopqrstuvwxyz").
                                   indexOf(control.charAt(1));

                    question = new TextQuestion(q, answers, correct, e, h);
                } //end else

                // One dot is printed for each question built, as progress.
                System.out.print(".");
                System.out.flush();

                questions.add(question);

            } //end while

        }
        catch (Exception e)
        {
            //a bad file is the caller's to report; its questions aren't kept
            throw e;
        }

        return questions;
    }

    /** read lines until the next block label
    */
    private String readBlock(DataInputStream in)
    {
        StringBuffer contents = new StringBuffer();
        String line;
        String sep = "";

        try
        {
            while (true)
            {
                line = in.readLine();

                // A label line is any character followed by at least five dashes; that first
                // character names the next block.
                if (line.length() > 0
                     && line.substring(1).startsWith("-----"))
                {
                    //grab first character for new nextBlockType
                    nextBlockType = line.charAt(0);

                    break;
                } //end if
                else
                {
                    //add to the contents
                    contents.append(sep).append(line);
                    // Lines are joined with newlines, with no newline after the last line.
                    sep = "\n";
                } //end else
            } //end while
        }
        catch (IOException e)
        {
            e.printStackTrace(System.err);
        }

        return contents.toString();
    }
}
