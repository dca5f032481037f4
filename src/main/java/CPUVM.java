/*
 * Controller for the CPU and VM tests. tests() shows a list whose entries carry the current repeat
 * count and array length. options() shows a form that edits repeat, length and range. Each list
 * selection creates a canvas that runs one test inside its paint. The canvases read the
 * package-private repeat, length and range fields through their owner reference, so values saved
 * from the form apply to the next run. Every screen sends its commands to the single
 * commandAction, which tells them apart by whether the source is a Form, a list selection or a
 * Back.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Simple CPU and VM timing tests.
 */
public class CPUVM implements CommandListener
{
    /** Menu entries. */
    private final static String
        OPTIONS = "Options",
        ARRAYCOPY = "array copies",
        VMTEST = "VM tests",
        RANDOM = "random ints",
        CONTROL = "controls";

    /** The parent that we get our display from. */    
    private Benchmark parent;

    /** Command for confirming the options. */
    private Command okCommand;

    /** Command for going back. */
    private Command backCommand;

    /** Our display object. */
    private Display display;

    /** Our canvas. */
    private Canvas canvas;

    /** Our list of tests. */
    private List tests;

    /** Our options form. */
    private Form options;

    /** Default option values. */ 
    int repeat = Constants.DEFAULT_CPUVM_REPEAT,
        length = Constants.DEFAULT_ARRAY_LENGTH,
        range = Constants.DEFAULT_RANDOM_RANGE;                     
     
    /** Constructor. */
    public CPUVM(
        Benchmark parent)
    {
        // The display comes from the parent, so these screens replace the category menu on the
        // same Display.
        this.parent = parent;
        display = parent.getDisplay();
        
        okCommand = new Command(
            "OK", Command.OK, 1);
        
        backCommand = new Command(
            "Back", Command.BACK, 1);
    }

    /**
     * Test array copies. 
     */
    private void arrayCopy()
    {
        // The test work happens in the canvas's paint, so it runs whenever that canvas is painted.
        canvas = new ArrayCopyCanvas(
            this);

        canvas.addCommand(
            backCommand);

        canvas.setCommandListener(
            this);

        display.setCurrent(
            canvas);
    }

    /** Command handler. */
    public void commandAction(
        Command c,
        Displayable d) 
    {
        List l;
        String choice;

        // The Form check comes first, so both OK and Back on the options form end in tests(). Only
        // OK stores the edits; Back leaves the old values in place.
        if (d instanceof Form)
        {
            if (c.getCommandType() == Command.OK)
            {            
                Form form = 
                    (Form)d;

                // Fields are read by position, so this order must match the append order in
                // options(): repeat, array size, then random range.
                int item = 0;

                TextField textField = 
                    (TextField)form.get(
                        item++);

                // An emptied field keeps the old value.
                repeat = Utils.parseInt(
                    textField.getString(), repeat);

                textField = (TextField)form.get(
                    item++);

                length = Utils.parseInt(
                    textField.getString(), length);

                textField = (TextField)form.get(
                    item++);

                range = Utils.parseInt(
                    textField.getString(), range);

                
            }

            tests();
        }
        else if (c == List.SELECT_COMMAND)
        {
            // List entries start with numbers such as "100 ", so matching looks for the test word
            // with indexOf instead of equals.
            l = (List)d;

            choice = 
                l.getString(
                    l.getSelectedIndex());

            if (choice.indexOf(
                CPUVM.OPTIONS) != -1)
            {            
                options();
            }
                        
            if (choice.indexOf(
                CPUVM.ARRAYCOPY) != -1)
            {            
                arrayCopy();
            }

            if (choice.indexOf(
                CPUVM.VMTEST) != -1)
            {            
                vmTest();
            }

            if (choice.indexOf(
                CPUVM.RANDOM) != -1)
            {            
                random();
            }

            if (choice.indexOf(
                CPUVM.CONTROL) != -1)
            {            
                control();
            }
        }
        else if (c.getCommandType() == Command.BACK)
        {
            // Back on the test list returns to the category menu. Back on a test canvas rebuilds
            // the test list, whose title then shows the time just measured.
            if (d instanceof List)
            {
                parent.startApp();
            }
            else
            {
                tests();
            }
        }
    }

    /** Run the 'control' test. */
    private void control()
    {
        canvas = new ControlCanvas(
            this);

        canvas.addCommand(
            backCommand);

        canvas.setCommandListener(
            this);

        display.setCurrent(
            canvas);
    }

    /** Draw the options form. */
    private void options() 
    {
        Form options = 
            new Form(
                CPUVM.OPTIONS);

        // Each NUMERIC field here limits entry to five characters.
        options.append(
            new TextField(
                "Repeat:", Integer.toString(repeat), 
                5, TextField.NUMERIC));

        options.append(
            new TextField(
                "Array size:", Integer.toString(length), 
                5, TextField.NUMERIC));

        options.append(
            new TextField(
                "random range:", Integer.toString(range), 
                5, TextField.NUMERIC));

        options.addCommand(
            okCommand);

        options.addCommand(
            backCommand);

        options.setCommandListener(
            this);

        display.setCurrent(
            options);
    }

    /** Run the random test. */
    private void random()
    {
        canvas = new RandomCanvas(
            this);

        canvas.addCommand(
            backCommand);

        canvas.setCommandListener(
            this);

        display.setCurrent(
            canvas);
    }

    /** Draw the test overview. */
    public void tests() 
    {
        // A new list is built on each call, so the title picks up Utils.getTime() and the entries
        // pick up the current options. For example, repeat 100 and length 50 give "100 50-byte
        // array copies".
        tests = new List(
            "Time=" + Utils.getTime(), 
            Choice.IMPLICIT);
     
        String repeatStr = Integer.toString(
            repeat) + " ";
     
        String lengthStr = Integer.toString(
            length) + "-byte ";
   
        tests.append(
            CPUVM.OPTIONS, null);

        tests.append( 
            repeatStr + lengthStr + CPUVM.ARRAYCOPY, null);
                           
        tests.append( 
            repeatStr + CPUVM.VMTEST, null);
                           
        tests.append( 
            repeatStr + CPUVM.RANDOM, null);

        tests.append( 
            repeatStr + lengthStr + CPUVM.CONTROL, null);

        tests.addCommand(
            backCommand);

        tests.setCommandListener(
            this);
    
        display.setCurrent(
            tests);
    }        

    /** Run the vmTest test. */
    private void vmTest()
    {
        canvas = new VmTestCanvas(
            this);

        canvas.addCommand(
            backCommand);

        canvas.setCommandListener(
            this);

        display.setCurrent(
            canvas);
    }
}
