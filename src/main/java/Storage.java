/*
 * Drives the record store benchmark screens: a test list, an options form and one canvas per test,
 * with every command routed back to commandAction. It opens one named store at construction and
 * shares it with each canvas, along with repeat and length, which the canvas reads when it paints.
 * Choosing a list entry builds the matching canvas or form. OK or Back then returns to a rebuilt
 * list, whose title shows the last measured time.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Storage implements CommandListener {
    // Strings
    private static final String OPTIONS = "Options";
    private static final String CLEANSTORE = "Clean Store";
    private static final String CREATERECORD = "record creates";
    private static final String READENUMRECORD = "enumerated record reads";
    private static final String READRANDOMRECORD = "random record reads";
    private static final String DELETERECORD = "record deletes";
    private static final String CONTROL = "controls";
    private static final String recordStoreName = "taylorbench";
    // Display and stuff
    private Benchmark parent;
    private Command okCommand, backCommand;
    private Display display;
    /**
     * Holds the current test screen and is replaced each time a test is chosen.
     */
    private Canvas canvas;
    // Lists
    private List tests;
    private Form options;
    // RecordStore
    RecordStore recordStore; // Reference to recordStore
    // Storage attributes
    int repeat = Constants.DEFAULT_RMS_REPEAT;    // Number of times to repeat tests
    /**
     * repeat and length are package-visible because the canvases read them directly. The options
     * form overwrites both.
     */
    int length = Constants.DEFAULT_RECORD_LENGTH; // Length in bytes of records

    public Storage(Benchmark parent) {
        this.parent = parent;
        display = parent.getDisplay();
        okCommand = new Command("OK", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 1);
        try {
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
        } catch (RecordStoreException e) {
            System.out.println("Cannot open recordStore");
        }
    }
    
    /**
     * Empties the store by closing it, deleting it by name and reopening it with create set, so
     * recordStore again refers to an open, empty store. Either way, an alert reports the outcome
     * and stays up until it is dismissed.
     */
    private void clean() {
        try {
            recordStore.closeRecordStore();
            RecordStore.deleteRecordStore(recordStoreName);
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
            Alert alert = new Alert("Clean store");
            alert.setTimeout(Alert.FOREVER);
            alert.setType(AlertType.INFO);
            alert.setString("Store is clean");
            display.setCurrent(alert);
        } catch(RecordStoreException e) {
            Alert alert = new Alert("Clean store");
            alert.setTimeout(Alert.FOREVER);
            alert.setType(AlertType.INFO);
            alert.setString("Couldn't clena store");
            display.setCurrent(alert);
        }
        
    }
    
    public void commandAction(Command c, Displayable d) {
        if(d instanceof Form) {   // Only Form is Options screen
            // Only OK reads the fields. Back on the form also returns to the list but keeps the
            // old settings.
            if(c.getCommandType() == Command.OK) {
                Form form = (Form)d;
                int item = 0;
                // Skip the record count line
                item++;
                // Form items are read by position: 0 is the record count line, 1 is repeat and 2
                // is record size, in the order options() appends them.
                TextField textField = (TextField)form.get(item++);
                // An emptied numeric field keeps the old value.
                repeat = Utils.parseInt(textField.getString(), repeat);
                textField = (TextField)form.get(item++);
                length = Utils.parseInt(textField.getString(), length);
            }
            tests();
        } // Command on a List
        else if(c == List.SELECT_COMMAND) {
            List l = (List)d;
            // An entry is matched by the fixed name it contains, because tests() puts the counts
            // in front of each name. The chosen label is checked against every name in turn.
            String choice = l.getString(l.getSelectedIndex());
            if(choice.indexOf(OPTIONS) != -1)
                options();
            if(choice.indexOf(CLEANSTORE) != -1)
                clean();
            if(choice.indexOf(CREATERECORD) != -1)
                createRecord();
            if(choice.indexOf(READENUMRECORD) != -1)
                readEnumRecord();
            if(choice.indexOf(READRANDOMRECORD) != -1)
                readRandomRecord();
            if(choice.indexOf(DELETERECORD) != -1)
                deleteRecord();
            if(choice.indexOf(CONTROL) != -1)
                control();
        }
        else if(c.getCommandType() == Command.BACK) {
            // Back on the list calls the parent's startApp. Back on a test canvas returns to the
            // list.
            if(d instanceof List)
                parent.startApp();
            else
                tests();
        }
    }
    
    private void control() {
        canvas = new StorageControlCanvas(this);
        canvas.addCommand(backCommand);
        canvas.setCommandListener(this);
        display.setCurrent(canvas);
    }
    
    private void createRecord() {
        canvas = new CreateRecordCanvas(this);
        canvas.addCommand(backCommand);
        canvas.setCommandListener(this);
        display.setCurrent(canvas);
    }
    
    private void deleteRecord() {
        canvas = new DeleteRecordCanvas(this);
        canvas.addCommand(backCommand);
        canvas.setCommandListener(this);
        display.setCurrent(canvas);
    }
    
    /**
     * Builds a fresh form on each visit, so the record count and the field values reflect the
     * current state.
     */
    private void options() {
        Form options = new Form(OPTIONS);
        try {
            options.append("There are " + recordStore.getNumRecords() + " records stored.");
        } catch(RecordStoreException e) {
            System.out.println("Cannot open recordStore");
            // The line still stands first, as commandAction skips it.
            options.append("The record count is not known.");
        }
        // Each numeric field holds at most four characters.
        options.append(new TextField("Repeat:", Integer.toString(repeat), 4, TextField.NUMERIC));
        options.append(new TextField("Record size:", Integer.toString(length), 4, TextField.NUMERIC));
        options.addCommand(okCommand);
        options.addCommand(backCommand);
        options.setCommandListener(this);
        display.setCurrent(options);
    }
    
    private void readEnumRecord() {
        canvas = new ReadEnumRecordCanvas(this);
        canvas.addCommand(backCommand);
        canvas.setCommandListener(this);
        display.setCurrent(canvas);
    }
        
    private void readRandomRecord() {
        canvas = new ReadRandomRecordCanvas(this);
        canvas.addCommand(backCommand);
        canvas.setCommandListener(this);
        display.setCurrent(canvas);
    }
    
    public void tests() {
        // Rebuilt on every return, so the title shows the latest stopTime minus startTime and the
        // labels show the current repeat and length.
        tests = new List("Time=" + Utils.getTime(), List.IMPLICIT);
        String repeatStr = repeat + " ";
        String lengthStr = length + "-byte ";
        tests.append(OPTIONS, null);
        tests.append(CLEANSTORE, null);
        tests.append(repeatStr + lengthStr + CREATERECORD, null);
        tests.append(repeatStr + lengthStr + READENUMRECORD, null);
        tests.append(repeatStr + lengthStr + READRANDOMRECORD, null);
        tests.append(repeatStr + lengthStr + DELETERECORD, null);
        tests.append(repeatStr + CONTROL, null);
        tests.addCommand(backCommand);
        tests.setCommandListener(this);
        display.setCurrent(tests);
    }
}
