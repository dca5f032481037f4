import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Holds the current test settings between runs, builds the test list and options form, and opens
 * one canvas per test run. It is the command listener for all of them.
 */
public class LowLevelGraphics implements CommandListener
{
    
    // low-level graphics test constants
    
    // high level navigation tags
    private final static String OPTIONS = "Options";
    
    // test labels (with preceding repeat legend)
    private final static String LINE = "lines";
    private final static String RECT = "rects";
    private final static String ELLIPSE = "ellipses";
    private final static String ARC = "arcs";
    private final static String IMAGE = "images";
    private final static String FONT = "fonts";
    private final static String CONTROL = "controls";
    
    // options labels
    private final static String COORD_TITLE = "Max Co-ords:";
    private final static String MAXX_TITLE = "Maximum x:";
    private final static String MAXY_TITLE = "Maximum y:";
    
    private Benchmark parent;
    
    private Command okCommand;
    private Command backCommand;
    
    private Display display;
    private Canvas canvas;
    
    private List tests;
    private Form options;
    
    private int screenWidth;    // physical screen width
    private int screenHeight;   // physical screen height
    private int repeat = Constants.DEFAULT_LLG_REPEAT;
    private int coords = Constants.MIN_MIDP; // screen region that is drawn in
    private int maxX = Constants.DEFAULT_MAX_X;
    private int maxY = Constants.DEFAULT_MAX_Y;
    private int color = Constants.FIXED_GRAYSCALE;
    private int fontSize = Constants.FONT_SMALL;
    private int imageSize = Constants.IMAGE_SMALL;
    private boolean fill = false;
    
    public LowLevelGraphics(Benchmark parent)
    {
        this.parent = parent;
        this.display = parent.getDisplay();
        
        // prepare for tests
        okCommand = new Command("OK", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 1);
        
        // create a temporary Canvas just to find the screen co-ords
        Canvas tempCanvas = new Canvas()
        {
            protected void paint(Graphics g)
            {
            }
        };
        // store the screens width and height for later use in setting the maxX and maxY options
        screenWidth = tempCanvas.getWidth();
        screenHeight = tempCanvas.getHeight();
        // This canvas is never shown; it served only to read getWidth and getHeight for the
        // full-screen option.
        tempCanvas = null;
    }
    
    // arc method
    private void arc()
    {
        // ArcCanvas takes repeat and coords first, unlike the other canvases. ellipse() passes the
        // same values with true as the last argument.
        canvas = new ArcCanvas(repeat, coords, maxX, maxY, color, fill, false);
        canvas.addCommand(backCommand);
        canvas.setCommandListener(this);
        display.setCurrent(canvas);
    }
    
    /**
     * Form commands are handled first, so only the test list and canvases reach the Back branch.
     * Back on the list returns to the parent's start screen, and Back on a canvas reopens the
     * list.
     */
    public void commandAction(Command c, Displayable d)
    {
        // user is in an options form
        if (d instanceof Form)
        {
            // save entered options
            if (c.getCommandType() == Command.OK)
            {
                // Items are read in the order options() appends them: repeat, color, fill, font,
                // image, coords, max x, max y. Reordering either side breaks this.
                int item = 0;
                Form form = (Form)d;
                TextField textField = (TextField)form.get(item++);
                // The field is NUMERIC with at most four characters. An empty field keeps the old
                // value.
                repeat = Utils.parseInt(textField.getString(), repeat);
                
                ChoiceGroup choice = (ChoiceGroup)form.get(item++);
                // The choice index is used directly as the color constant, relying on the
                // colorOptions order.
                color = choice.getSelectedIndex();
                
                choice = (ChoiceGroup)form.get(item++);
                if (choice.getSelectedIndex() == Constants.OUTLINE)
                    fill = false;
                else
                    fill = true;
                
                choice = (ChoiceGroup)form.get(item++);
                fontSize = choice.getSelectedIndex();
                
                choice = (ChoiceGroup)form.get(item++);
                imageSize = choice.getSelectedIndex();
                
                // coordOptions
                choice = (ChoiceGroup)form.get(item++);
                coords = choice.getSelectedIndex();
                // check if screen-sized co-ordinates should be used
                switch (coords)
                {
                    case Constants.MIN_MIDP:
                    // Any unexpected index falls back to the MIDP minimum area.
                    default:
                        maxX = Constants.DEFAULT_MAX_X;
                        maxY = Constants.DEFAULT_MAX_Y;
                        break;
                    case Constants.FULL_SCREEN:
                        maxX = screenWidth;
                        maxY = screenHeight;
                        break;
                    // The max x and max y fields are read only in custom mode; in the other modes
                    // any edited values are dropped.
                    case Constants.CUSTOM_COORDS:
                        // get custom maximum x co-ordinates
                        textField = (TextField)form.get(item++);
                        maxX = Utils.parseInt(textField.getString(), maxX);
                        // get custom maximum y co-ordinates
                        textField = (TextField)form.get(item++);
                        maxY = Utils.parseInt(textField.getString(), maxY);
                        break;
                }
                
                
            }
            // Both OK and Back on the form arrive here. The list is rebuilt so its labels show the
            // current settings.
            tests();
        }
        // if user selected a list option
        else if (c == List.SELECT_COMMAND)
        {
            List l = (List)d;
            // Keywords are matched by substring with independent ifs, so each label must contain
            // exactly one keyword or several actions run. The option strings appended to labels
            // must never contain one.
            String choice = l.getString(l.getSelectedIndex());
            
            // high level navigation items can use 'indexOf' comparisons, as there is only one in list, but
            // beware when items are repeated for tests
            if (choice.indexOf(OPTIONS) != -1)
                options();
            
            if (choice.indexOf(LINE) != -1)
                line();
            
            if (choice.indexOf(RECT) != -1)
                rect();
            
            if (choice.indexOf(ELLIPSE) != -1)
                ellipse();
            
            if (choice.indexOf(ARC) != -1)
                arc();
            
            if (choice.indexOf(IMAGE) != -1)
                image();
            
            if (choice.indexOf(FONT) != -1)
                font();
            
            if (choice.indexOf(CONTROL) != -1)
                control();
            
        }
        else if (c.getCommandType() == Command.BACK)
            // back from tests instantly returns to top-level list form
            if (d instanceof List)
                parent.startApp();
            else
                tests();
    }
    
    // control method
    private void control()
    {
        // A new canvas per run captures the settings at this moment, so later option changes do
        // not affect it.
        canvas = new GraphicsControlCanvas(maxX, maxY, repeat, color);
        canvas.addCommand(backCommand);
        canvas.setCommandListener(this);
        display.setCurrent(canvas);
    }
    
    // ellipse method
    private void ellipse()
    {
        canvas = new ArcCanvas(repeat, coords, maxX, maxY, color, fill, true);
        canvas.addCommand(backCommand);
        canvas.setCommandListener(this);
        display.setCurrent(canvas);
    }
    
    // font method
    private void font()
    {
        canvas = new FontCanvas(maxX, maxY, repeat, color, fontSize);
        canvas.addCommand(backCommand);
        canvas.setCommandListener(this);
        display.setCurrent(canvas);
    }
    
    // image method
    private void image()
    {
        canvas = new ImageCanvas(maxX, maxY, repeat, imageSize);
        canvas.addCommand(backCommand);
        canvas.setCommandListener(this);
        display.setCurrent(canvas);
    }
    
    // line method
    private void line()
    {
        canvas = new LineCanvas(maxX, maxY, repeat, color);
        canvas.addCommand(backCommand);
        canvas.setCommandListener(this);
        display.setCurrent(canvas);
    }
    
    // options method
    private void options()
    {
        // create a form for entering the repeat count and choosing options
        Form options = new Form(OPTIONS);
        
        // add text field to prompt for repeat count
        options.append(new TextField("Repeat:", Integer.toString(repeat), 4, TextField.NUMERIC));
        
        // add choice group for color option
        ChoiceGroup colorChoice = new ChoiceGroup("Color choice:", Choice.EXCLUSIVE);
        int i;
        for (i = 0; i < Constants.colorOptions.length; i++)
            colorChoice.append(Constants.colorOptions[i], null);
        boolean[] selectedArray = new boolean[Constants.colorOptions.length];
        // color is always a valid index here, because it is only set from its default or from this
        // choice's selected index.
        selectedArray[color] = true;
        colorChoice.setSelectedFlags(selectedArray);
        options.append(colorChoice);
        
        // add choice group for fill option
        ChoiceGroup fillChoice = new ChoiceGroup("Fill choice:", Choice.EXCLUSIVE);
        for (i = 0; i < Constants.fillOptions.length; i++)
            fillChoice.append(Constants.fillOptions[i], null);
        selectedArray = new boolean[Constants.fillOptions.length];
        if (fill)
            selectedArray[Constants.FILLED] = true;
        else
            selectedArray[Constants.OUTLINE] = true;
        fillChoice.setSelectedFlags(selectedArray);
        options.append(fillChoice);
        
        // add choice group for font size option
        ChoiceGroup fontChoice = new ChoiceGroup("Font choice:", Choice.EXCLUSIVE);
        for (i = 0; i < Constants.fontOptions.length; i++)
            fontChoice.append(Constants.fontOptions[i], null);
        selectedArray = new boolean[Constants.fontOptions.length];
        selectedArray[fontSize] = true;
        fontChoice.setSelectedFlags(selectedArray);
        options.append(fontChoice);
        
        // add choice group for image size option
        ChoiceGroup imageChoice = new ChoiceGroup("Image choice:", Choice.EXCLUSIVE);
        for (i = 0; i < Constants.imageOptions.length; i++)
            imageChoice.append(Constants.imageOptions[i], null);
        selectedArray = new boolean[Constants.imageOptions.length];
        selectedArray[imageSize] = true;
        imageChoice.setSelectedFlags(selectedArray);
        options.append(imageChoice);
        
        // add choice group for maximum x,y co-ordinates option
        ChoiceGroup coordChoice = new ChoiceGroup(COORD_TITLE, Choice.EXCLUSIVE);
        for (i = 0; i < Constants.coordOptions.length; i++)
            coordChoice.append(Constants.coordOptions[i], null);
        selectedArray = new boolean[Constants.coordOptions.length];
        selectedArray[coords] = true;
        coordChoice.setSelectedFlags(selectedArray);
        options.append(coordChoice);
        
        // check if screen-sized co-ordinates should be used
        switch (coords)
        {
            // Non-custom modes reset maxX and maxY before the fields are filled, so the fields
            // show the area actually used. Custom mode keeps the last values entered.
            case Constants.MIN_MIDP:
                maxX = Constants.DEFAULT_MAX_X;
                maxY = Constants.DEFAULT_MAX_Y;
                break;
            case Constants.FULL_SCREEN:
                maxX = screenWidth;
                maxY = screenHeight;
                break;
            default :
                break;
        }
        // (user-entered maximum x and y co-ordinates will be used if custom co-ords option is selected)
        
        // add fields to display maximum x,y co-ordinates
        // always add custom options fields, for consistency
        options.append(new TextField(MAXX_TITLE, Integer.toString(maxX), 3, TextField.NUMERIC));
        // Both max fields are always appended, so the form has a fixed item count for
        // commandAction. A maximum size of 3 allows values up to 999.
        options.append(new TextField(MAXY_TITLE, Integer.toString(maxY), 3, TextField.NUMERIC));
        
        options.addCommand(okCommand);
        options.addCommand(backCommand);
        options.setCommandListener(this);
        display.setCurrent(options);
    }
    
    // rect method
    private void rect()
    {
        canvas = new RectCanvas(maxX, maxY, repeat, color, fill);
        canvas.addCommand(backCommand);
        canvas.setCommandListener(this);
        display.setCurrent(canvas);
    }
    
    // generate the low-level graphics tests
    public void tests()
    {
        // The title shows the most recent timing kept by Utils.
        tests = new List("Time=" + Utils.getTime(), Choice.IMPLICIT);
        
        // populate the items according to the current options
        
        String repeatStr = "" + repeat + " ";
        // use seperate strings for color and font, which only apply to tests for primitives
        String colorStr = Constants.colorOptions[color] + " ";
        String fillStr;
        if (fill)
            fillStr = "filled ";
        else
            fillStr = "outline ";
        String fontStr = Constants.fontOptions[fontSize]+ " ";
        String imageStr = Constants.imageOptions[imageSize]+ " ";
        
        // Options
        tests.append(OPTIONS, null);
        
        // lines
        tests.append(repeatStr + colorStr + LINE, null);
        
        // rects
        tests.append(repeatStr + colorStr + fillStr + RECT, null);
        
        // ellipses
        tests.append(repeatStr + colorStr + fillStr + ELLIPSE, null);
        
        // arcs
        tests.append(repeatStr + colorStr + fillStr + ARC, null);
        
        // images
        tests.append(repeatStr + imageStr + IMAGE, null);
        
        // fonts
        tests.append(repeatStr + colorStr + fontStr + FONT, null);
        
        // controls
        tests.append(repeatStr + colorStr + CONTROL, null);
        
        tests.addCommand(backCommand);
        tests.setCommandListener(this);
        display.setCurrent(tests);
    }
    
}
