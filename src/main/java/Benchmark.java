/*
 * Acts as the MIDlet entry point. startApp shows a list of test categories, and commandAction
 * turns a selection either into an information alert or into a new controller (LowLevelGraphics,
 * Storage, Comms or CPUVM) whose tests() takes over the display. Controllers receive this object
 * so they can fetch the shared Display and call startApp again to return to this menu, which is
 * rebuilt on each call. The Utils random source is initialised once in the constructor, before any
 * test draws random data.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * Benchmark suite running under MIDP.
 */
public class Benchmark extends MIDlet implements CommandListener
{
    /** The menu categories. */
    private final static String 
        LOWLEVEL_GRAPHICS = "Low-level Graphics",
        RMS = "RMS",
        COMMS = "Comms",
        CPU = "CPU/VM",
        HELP = "Help",
        ABOUT = "About";

    /** Command for exiting. */
    private Command exitCommand;

    /** Command for going back. */
    private Command backCommand;

    /** The Display reference for this MIDlet. */
    private Display display;

    /** Constructor. */
    public Benchmark()
    {
        // This runs before any controller exists, so the random source is ready before any test
        // draws from it.
        Utils.initRandom();

        display = Display.getDisplay(
            this);

        // The exit command is attached to the category list, and commandAction recognises it by
        // its EXIT type rather than by identity.
        exitCommand = new Command(
            "Exit", Command.EXIT, 1);
    }  

    /** Command handler. */
    public void commandAction(
        Command c,
        Displayable d) 
    {
        List l;

        // SELECT_COMMAND arrives when an item of an implicit list is chosen. The chosen item's
        // text is compared with the category constants, so those constants must stay equal to the
        // strings appended in startApp.
        if (c == List.SELECT_COMMAND)
        {
            l = (List)d;

            String choice = 
                l.getString(
                    l.getSelectedIndex());

            if (choice.equals(
                Benchmark.LOWLEVEL_GRAPHICS))
            {         
                // A fresh controller is made on every selection, so options set inside a category
                // return to their defaults when the category is entered again.
                LowLevelGraphics llg =
                    new LowLevelGraphics(
                        this);

                llg.tests();
            }

            if (choice.equals(
                Benchmark.RMS))
            {         
                Storage storage =
                    new Storage(
                        this);

                storage.tests();
            }

            if (choice.equals(
                Benchmark.COMMS))
            {         
                Comms comms =
                    new Comms(
                        this);

                comms.tests();
            }

            if (choice.equals(
                Benchmark.CPU))
            {         
                CPUVM cpuvm =
                    new CPUVM(
                        this);

                cpuvm.tests();
            }

            if (choice.equals(
                Benchmark.HELP))
            {         
                info(
                    Benchmark.HELP,
                    "Select a category, set your options, and then pick a test. The time taken in milliseconds will be displayed. It will also appear in the title of the previous menu when you press 'Back'.");
            }

            if (choice.equals(
                Benchmark.ABOUT))
            {         
                info(
                    Benchmark.ABOUT,
                    "MicroBench v1.1, Alex Example (alex@dev.example). Use, modify, & redistribute as you wish, as long as you acknowledge me in these credits.");
            }
        }
        else if (c.getCommandType() == Command.EXIT)
        {
            // notifyDestroyed ends the MIDlet without destroyApp being called.
            notifyDestroyed();
        }
    }

    /** Unused. */
    public void destroyApp(
        boolean unconditional) {}

    /** Return the display reference. */
    public Display getDisplay()
    {
        // Controllers call this so that every screen they create goes to the same Display.
        return display;
    }

    /** Present info/help/about screen. */
    public void info(
        String title,
        String text)
    {
        Alert a = 
            new Alert(
                title);

        // With FOREVER the alert stays until the user dismisses it. The Display then returns to
        // the screen that was current before the alert.
        a.setTimeout(
            Alert.FOREVER);

        a.setType(
            AlertType.INFO);

        a.setString(
            text);

        display.setCurrent(
            a);
    }


    /** Unused. */
    public void pauseApp() {}

    /** Set it going. */
    public void startApp()
    {
        //
        // Show the category menu.
        //
        List categories = new List(
            "Categories", Choice.IMPLICIT);
                
        // Controllers call startApp when Back is pressed on their test list, so the menu is built
        // anew on each call. The order of these appends is the order shown on screen.
        categories.append(
            Benchmark.LOWLEVEL_GRAPHICS, null);

        categories.append(
            Benchmark.RMS, null);

        categories.append(
            Benchmark.COMMS, null);

        categories.append(
            Benchmark.CPU, null);

        categories.append(
            Benchmark.HELP, null);

        categories.append(
            Benchmark.ABOUT, null);

        categories.addCommand(
            exitCommand);

        categories.setCommandListener(
            this);
    
        display.setCurrent(
            categories);
    }
}
