package zenrazo.test;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.text.html.HTMLEditorKit;

/** a question made of text */
public class TextQuestion extends Question implements ItemListener, Externalizable {

    //can't serialize  HTMLDocument
    /** the question (text) */
    private transient JTextPane text = new JTextPane();

    /** container for the question text */
    private transient JScrollPane scroll;

    /** the question (HTML) */
    private String questionText;

    /** panel in which answers are placed */
    private JPanel answerSpace = new JPanel();

    /** list of selects */
    JToggleButton[] items;

    //can't serialize html
    /** text panes of selects */
    JTextPane[] itemPane;

    /** list of text for select */
    private String[] itemText;

    /** flag is multiple answers allowed */
    private boolean multiSelect;

    /** correct answer(s) */
    private boolean[] correct;

    /** letter names of items for displaying correct answer(s) */
    private final static String[] answerNames
        = { "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X",
            "Y", "Z",
          };

    /** flag for debugging */
    private static final boolean DEBUGGING = false;

    /** default constructor */
    public TextQuestion()
    { }

    //make item clicks insensitive to boundaries of JTextPanel
    /** listener to select (click) the checkbox when the label is clicked*/
    MouseListener selector = new MouseAdapter()
    {
        /** invoked when mouse is clicked on an item */
        public void mouseClicked(MouseEvent e)
        {
            // Each pane at index i belongs to the button at the same index, so a click anywhere on
            // the answer text acts as a click on its button.
            Object source = e.getSource();

            for(int i=0; i < items.length; i++)
            {
                if (source == itemPane[i])
                    items[i].doClick();
            }
        }
    };

    /** forces updating of gui after highlighting checkbox */
    MouseInputListener repainter = new MouseInputAdapter()
    {
        /** called when mouse is moved off an item */
        public void mouseExited(MouseEvent e)
        {
            ((Component)e.getSource()).repaint();
        }

        /** called when mouse is moved over an item */
        public void mouseMoved(MouseEvent e)
        {
            ((Component)e.getSource()).repaint();
        }

        /** called when item is being dragged */
        public void mouseDragged(MouseEvent e)
        {
            ((Component)e.getSource()).repaint();
        }
    };

    //one answer

    /** Constructor of method of data collection
     * @param questionText Text of question and any instructions
     * @param itemText Text to be linked to checkboxes
     * @param one   Answer (checkbox item) that is correct
     * @param explanation explanation of right answer
     * @param hint hint to assist user selection of correct answer
     */
    public TextQuestion(String questionText, String[] itemText, int one,
                         String explanation, String hint)
    {
        // Explanation and hint go to Question and may be null.
        super(explanation, hint);            //call Question constructor
        setBackground(Color.WHITE);
        answerSpace.setBackground(Color.WHITE);
        this.questionText = questionText;
        this.itemText = itemText;

        //define correct answers
        correct = new boolean[itemText.length];
        // one must lie in 0..itemText.length-1, or this throws ArrayIndexOutOfBoundsException; an
        // index of -1 fails here too.
        correct[one] = true;

        // With multiSelect false, setAnswered clears through the button group instead of only
        // deselecting each button.
        multiSelect = false;

        //set up GUI

        setLayout(new BorderLayout());

        //set up question pane

        //put HTMLEditorKit in the JTextPane
        text.setEditorKit(new HTMLEditorKit());

        // The HTML kit is installed first so this text is parsed as HTML rather than shown as
        // markup.
        text.setText(questionText);

        text.setEditable(false);

        //set up answer panel

        //make a radio button for each item
        items = new JRadioButton[itemText.length];
        itemPane = new JTextPane[itemText.length];

        //set up panel to hold the answers

        answerSpace.setLayout(new GridBagLayout());

        // One constraints object serves every cell; GridBagLayout stores a copy on each add, so
        // later changes to c don't move cells already added.
        GridBagConstraints c = new GridBagConstraints();

        //set up preliminaries common to all separator and item Pane entries
        c.gridx = 0;

        //attract extra vertical space
        c.weighty = 1.0;

        c.fill = GridBagConstraints.NONE;

        //anchor each item to the left
        c.anchor = GridBagConstraints.WEST;

        // The group is not kept in a field; setAnswered finds it again through the model of
        // items[0].
        ButtonGroup mutuallyExclusive = new ButtonGroup();

        //add the tick boxes
        for (int i = 0; i < itemText.length; i++)
        {
            items[i] = new JRadioButton();
            items[i].setBackground(Color.WHITE);
            // Repainting on every mouse move keeps the rollover highlight current.
            items[i].addMouseMotionListener(repainter);

            //button contents are cleared when the text is set, so don't do it!

            //only one button of the group can be selected
            mutuallyExclusive.add(items[i]);

            // The button sits in column 0 and its text pane in column 1 of the same row i, which
            // pairs them on screen.
            c.gridy = i;
            answerSpace.add(items[i], c);

            // Every select or deselect marks the question answered; switching radio buttons fires
            // events for both the old and the new button.
            items[i].addItemListener(this);
        }

        // From here on c describes column 1; only the fields set below differ from the button
        // column.
        c.gridx = 1;

        //attract extra horizontal space
        c.weightx = 1.0;

        // The text pane fills its cell so a click anywhere on the row's text lands on the pane.
        c.fill = GridBagConstraints.BOTH;

        //anchor each item to the left
        c.anchor = GridBagConstraints.WEST;

        //make it end a line
        c.gridwidth = GridBagConstraints.REMAINDER;

        //do all item panes
        for (int i = 0; i < itemText.length; i++)
        {
            c.gridy = i;
            itemPane[i] = new JTextPane();

            //make label clicks select checkbox
            itemPane[i].addMouseListener(selector);
            // The content type must be set before setText, or the item text is shown as plain
            // text.
            itemPane[i].setContentType("text/html");
            itemPane[i].setEditable(false);
            itemPane[i].setText(itemText[i]);
            answerSpace.add(itemPane[i], c);
        }

        //store a reference to the scrollPane
        scroll = new JScrollPane(text);

        // The question scrolls in the centre and takes the leftover space, while the answers keep
        // their own height at the bottom.
        add(scroll, BorderLayout.CENTER);

        add(answerSpace, BorderLayout.SOUTH);

    } //end public TextQuestion (1 answer)

    //same as above, but this time assume no explanation or hint

    /** Constructor for use in data collection
     * @param questionText Text of question and any instructions
     * @param itemText Text to be linked to checkboxes
     * @param one   Answer (checkbox item) that is correct
     */
    public TextQuestion(String questionText, String[] itemText, int one)
    {
        // Background colours are set again here although the delegated constructor has already set
        // them.
        this(questionText, itemText, one, null, null);
        setBackground(Color.WHITE);
        answerSpace.setBackground(Color.WHITE);

    } //end public TextQuestion (1 answer, no explanation or hint)

    //multiple answers

    /** Constructor for use in data collection
     * @param questionText Text of question and any instructions
     * @param itemText Text to be linked to checkboxes
     * @param correct  flags for which answers are correct
     * @param explanation explanation of right answer
     * @param hint hint to assist user selection of correct answer
     */
    public TextQuestion(String questionText, String[] itemText,
                         boolean[] correct, String explanation, String hint)
    {
        super(explanation, hint);            //call Question constructor
        setBackground(Color.WHITE);
        answerSpace.setBackground(Color.WHITE);

        multiSelect = true;
        // The array is kept as given, not copied; it must have at least one flag per item, because
        // getCorrect reads correct[i] for every button.
        this.correct = correct;
        this.questionText = questionText;
        this.itemText = itemText;

        //set up GUI

        setLayout(new BorderLayout());

        //set up question pane

        //put HTMLEditorKit in the JTextPane
        text.setEditorKit(new HTMLEditorKit());

        text.setText(questionText);

        text.setEditable(false);

        //set up answer panel

        //make a check box for each item
        items = new JCheckBox[itemText.length];
        itemPane = new JTextPane[itemText.length];

        //set up panel to hold the answers

        answerSpace.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        //set up preliminaries common to all separator and item Pane entries
        c.gridx = 0;

        //attract extra vertical space
        c.weighty = 1.0;

        c.fill = GridBagConstraints.NONE;

        //anchor each item to the left
        c.anchor = GridBagConstraints.WEST;

        //add the tick boxes
        for (int i = 0; i < itemText.length; i++)
        {
            // Check boxes have no group, so any number of them may be selected together.
            items[i] = new JCheckBox();
            items[i].setBackground(Color.WHITE);
            items[i].addMouseMotionListener(repainter);

            //button contents are cleared when the text is set, so don't do it!

            c.gridy = i;
            answerSpace.add(items[i], c);

            items[i].addItemListener(this);
        }

        c.gridx = 1;

        //attract extra horizontal space
        c.weightx = 1.0;

        c.fill = GridBagConstraints.BOTH;

        //anchor each item to the left
        c.anchor = GridBagConstraints.WEST;

        //make it end a line
        c.gridwidth = GridBagConstraints.REMAINDER;

        //do all item panes
        for (int i = 0; i < itemText.length; i++)
        {
            c.gridy = i;
            itemPane[i] = new JTextPane();

            //make label clicks select checkbox
            itemPane[i].addMouseListener(selector);
            itemPane[i].setContentType("text/html");
            itemPane[i].setEditable(false);
            itemPane[i].setText(itemText[i]);
            answerSpace.add(itemPane[i], c);
        }

        scroll = new JScrollPane(text);

        add(scroll, BorderLayout.CENTER);

        add(answerSpace, BorderLayout.SOUTH);

    } //end public TextQuestion (multiple answers)

    //same as above, but this time assume no explanation or hint

    /** Constructor for use in data collection
     * @param questionText Text of question and any instructions
     * @param itemText Text to be linked to checkboxes
     * @param correct  flags for which answers are correct
     */
    public TextQuestion(String questionText, String[] itemText,
                         boolean[] correct)
    {
        // Passes null explanation and hint to the full multiple-answer constructor.
        this(questionText, itemText, correct, null, null);

    } //end public TextQuestion (multiple answers, no explanation or hint)

    /** set whether the question has been answered */
    public void setAnswered(boolean isAnswered)
    {
        //if not answered then clear checkboxes
        if (!isAnswered)
        {
            //a button group ignores setSelected(false) on its radio buttons;
            //clearing reports the items as answered, so set it afterwards
            if (!multiSelect)
                ((DefaultButtonModel)items[0].getModel()).getGroup().clearSelection();

            // Each deselection can fire itemStateChanged, which calls setAnswered(true); the call
            // to super below runs last, so it wins. items must not be empty, since items[0] is
            // used above.
            for (int i = 0; i < items.length; i++)
                items[i].setSelected(false);
        }

        //set it
        super.setAnswered(isAnswered);

    } //end setAnswered

    /** enable or disable inputs */
    public void setEnabled(boolean enabled)
    {
        // Only the panel and the buttons change state; the item panes stay enabled and still call
        // doClick on their buttons.
        answerSpace.setEnabled(enabled);

        for (int i = 0; i < items.length; i++)
            items[i].setEnabled(enabled);
    }

    /** Invoked when an item state changes */
    public void itemStateChanged(ItemEvent e)
    {
        //whenever user selects (or deselects) a checkbox,
        //question is considered answered

        setAnswered(true);

    } //end itemStateChanged

    /** check whether user answered correctly
        @returns 1 if correct,
                 0 if incorrect
    */
    public float getCorrect()
    {
        // Scoring is all or nothing; there is no partial credit.
        boolean correct = true;

        for (int i = 0; i < items.length; i++)
        {
            // XOR is true when a button's state differs from the key. With key {F,T,F} and
            // selection {F,T,T}, index 2 differs and the score is 0.
            if (items[i].isSelected() ^ this.correct[i])
            {
                //break out of loop
                correct = false;
                break;
            }
        }

        // The float is always exactly 1 or 0, so callers may compare it with ==.
        return correct ? 1 : 0;
    }

    /** return HTML displaying the correct answer in a form
        that could easily be inserted in the panel that
        displays the wrong answer selected by the user
        (only question header and answers shown)
    */
    public String getCorrectAnswerString()
    {
        // The exact comparison is reliable because getCorrect returns only 1 or 0.
        if (getCorrect() != 1)
        {
            StringBuffer html = new StringBuffer();
            html.append("Correct selection is: ");
            // The separator starts empty so the list has no leading comma, for example "Correct
            // selection is: A, C<p>".
            String sep = "";

            //look for correct items
            for (int i = 0; i < correct.length; i++)
            {
                if (correct[i])
                {
                    // Letters cover at most 26 items; index i names item i in display order.
                    html.append(sep).append(answerNames[i]);
                    sep = ", ";
                }
            }

            // The trailing paragraph tag lets the caller append more HTML after this line.
            html.append("<p>");

            return html.toString();
        }

        return "You answered correctly<p>";

    } //end TextQuestion.getCorrectAnswerString

    /** read object from InputStream, special processing for unserializable items */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // Reads must follow exactly the order and types that writeExternal writes.
        super.readExternal(in);

        questionText = (String)in.readObject();

        // The panel comes back with its buttons but without the item panes, because writeExternal
        // removed them; the panes are rebuilt below.
        answerSpace = (JPanel)(in.readObject());

        // Within one stream, shared objects are restored as shared, so these buttons are the same
        // objects held in answerSpace.
        items = (JToggleButton[])in.readObject();

        itemText = (String[])in.readObject();

        multiSelect = in.readBoolean();

        correct = (boolean[])in.readObject();

        //now the prestidigitation to reconstruct a bunch of
        //"unserializable" objects.
        //in writeExternal, I removed the transient ones from display,
        //now I'll give new ones to expose them

        //reconstruct text, which can't be serialized

        text = new JTextPane();
        //put HTMLEditorKit in the JTextPane
        text.setEditorKit(new HTMLEditorKit());
        text.setText(questionText);
        text.setEditable(false);

        // Assumes items, itemText and the restored panel rows all have the same length.
        itemPane = new JTextPane[itemText.length];
        GridBagConstraints c = new GridBagConstraints();
        // These settings must match column 1 in the constructors so the rebuilt panes take the
        // same cells.
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;

        for (int i = 0; i < itemPane.length; i++)
        {
            // The repainter is a non-serializable listener, so it does not survive on the restored
            // buttons and is added again here.
            items[i].addMouseMotionListener(repainter);
            c.gridy = i;
            itemPane[i] = new JTextPane();

            //make label clicks select checkbox
            itemPane[i].addMouseListener(selector);
            itemPane[i].setContentType("text/html");
            itemPane[i].setEditable(false);
            itemPane[i].setText(itemText[i]);
            answerSpace.add(itemPane[i], c);
        }

        //set up GUI

        setLayout(new BorderLayout());
        // A new scroll pane wraps the rebuilt text pane; the old one was not written.
        scroll = new JScrollPane(text);

        add(scroll, BorderLayout.CENTER);

        add(answerSpace, BorderLayout.SOUTH);

    } //end TextQuestion.readExternal

    /** write object to OutputStream, special processing for unserializable items*/
    public void writeExternal(ObjectOutput out) throws IOException
    {
        //must remove text and itemPane JTextPanes to avoid serialization
        //exception
        remove(text);

        // Each pane's constraints are saved before removal so it can go back into the same cell
        // after writing.
        GridBagLayout layout = (GridBagLayout)answerSpace.getLayout();
        GridBagConstraints[] place = new GridBagConstraints[itemPane.length];

        for (int i = 0; i < itemPane.length; i++)
        {
            place[i] = layout.getConstraints(itemPane[i]);
            answerSpace.remove(itemPane[i]);
        }

        // Superclass state is written first, matching the order in readExternal.
        super.writeExternal(out);

        // The field order here is the order readExternal expects.
        out.writeObject(questionText);
        out.writeObject(answerSpace);
        out.writeObject(items);
        out.writeObject(itemText);
        out.writeBoolean(multiSelect);
        out.writeObject(correct);

        //put the item panes back on display
        for (int i = 0; i < itemPane.length; i++)
            answerSpace.add(itemPane[i], place[i]);

    } //end TextQuestion.writeExternal

} //end class TextQuestion
