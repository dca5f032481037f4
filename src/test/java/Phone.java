import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Benchmark once in MicroEmulator's headless host and works it as a user does: it picks
 * list entries, fills forms and presses commands, and records what the host's own paint of each
 * test canvas draws.
 */
final class Phone implements InvocationHandler
{
    /**
     * Static, so every test class in the same JVM drives this one midlet.
     */
    static Benchmark midlet;

    private static DisplayAccess access;

    /** The canvas whose paint finished last, and what it drew. */
    private static Canvas painted;
    private static Drawing drawing;

    static synchronized Benchmark start()
    {
        if (midlet == null)
        {
            // With the system class loader the host loads Benchmark through this test's loader, so
            // the cast below sees the same class.
            Headless.main(new String[] {"--usesystemclassloader", "Benchmark"});
            midlet = (Benchmark)MIDletBridge.getCurrentMIDlet();
            MIDletAccess midletAccess = MIDletBridge.getMIDletAccess(midlet);
            access = midletAccess.getDisplayAccess();
            // Wrapping the display access routes every host call through invoke, where paint is
            // intercepted.
            midletAccess.setDisplayAccess((DisplayAccess)Proxy.newProxyInstance(
                Phone.class.getClassLoader(), new Class[] {DisplayAccess.class}, new Phone()));
            // Waits for the first screen, the Categories list.
            waitFor(null);
        }
        return midlet;
    }

    /** The host paints through here: a canvas gets a recording Graphics. */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        // The shown screen is read before painting, so the canvas recorded is the one this paint
        // belongs to.
        Displayable shown = access.getCurrent();
        if (method.getName().equals("paint") && shown instanceof Canvas)
        {
            Drawing g = new Drawing();
            // The recording is published only after paint returns, so waitFor never sees a
            // half-drawn canvas.
            access.paint(g);
            synchronized (Phone.class)
            {
                drawing = g;
                painted = (Canvas)shown;
                Phone.class.notifyAll();
            }
            return null;
        }
        try
        {
            return method.invoke(access, args);
        }
        catch (InvocationTargetException e)
        {
            // Unwraps the reflection wrapper so callers see the host's own exception.
            throw e.getCause();
        }
    }

    static Displayable current()
    {
        return midlet.getDisplay().getCurrent();
    }

    /** Waits until the display leaves 'old'; a canvas also until the host has painted it. */
    static synchronized Displayable waitFor(Displayable old)
    {
        long end = System.currentTimeMillis() + 20000;
        Displayable d;
        // A null screen counts as still changing, and a canvas counts only once its paint has been
        // recorded.
        while ((d = current()) == old || d == null || d instanceof Canvas && painted != d)
        {
            if (System.currentTimeMillis() > end)
            {
                fail("the screen did not change from " + old);
            }
            try
            {
                // wait releases the Phone.class lock so invoke can publish a paint; the 20 ms
                // timeout also rechecks screen changes that notify nobody.
                Phone.class.wait(20);
            }
            catch (InterruptedException e)
            {
                throw new RuntimeException(e);
            }
        }
        return d;
    }

    /** Picks the first entry of the current list that holds the label, as the host does. */
    static Displayable select(String label)
    {
        List list = (List)current();
        for (int i = 0; i < list.size(); i++)
        {
            // Matches by substring, and the first hit wins, so a label also found in an earlier
            // entry picks that entry.
            if (list.getString(i).indexOf(label) != -1)
            {
                list.setSelectedIndex(i, true);
                access.commandAction(List.SELECT_COMMAND, list);
                // Returns once the screen has left this list.
                return waitFor(list);
            }
        }
        throw new AssertionError(label + " is not in " + entries());
    }

    /** Goes back to a new Categories list, as the category screens do, and picks a category. */
    static Displayable open(String category)
    {
        Displayable old = current();
        // startApp shows a new Categories list; it must appear before the category can be
        // selected.
        midlet.startApp();
        waitFor(old);
        return select(category);
    }

    /** Presses the command of the current screen that has this label, and waits for the next. */
    static Displayable press(String label)
    {
        Displayable d = current();
        command(label);
        return waitFor(d);
    }

    /** Dismisses the current alert, as its Done key does. */
    static Displayable dismiss()
    {
        Displayable alert = current();
        access.commandAction(Alert.DISMISS_COMMAND, alert);
        return waitFor(alert);
    }

    /** Presses the command of the current screen that has this label. */
    static void command(String label)
    {
        Displayable d = current();
        try
        {
            // Displayable offers no public way to list its commands, so getCommands is reached
            // through reflection.
            Method commands = Displayable.class.getDeclaredMethod("getCommands");
            commands.setAccessible(true);
            for (Object c : (Vector<?>)commands.invoke(d))
            {
                if (((Command)c).getLabel().equals(label))
                {
                    access.commandAction((Command)c, d);
                    return;
                }
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
        throw new AssertionError(d + " has no command " + label);
    }

    /** Types into the text fields of the current form, by label, then presses OK. */
    static Displayable fill(String... labelsAndValues)
    {
        // Arguments come in label, value pairs; an odd count throws before OK is pressed.
        for (int i = 0; i < labelsAndValues.length; i += 2)
        {
            ((TextField)item(labelsAndValues[i])).setString(labelsAndValues[i + 1]);
        }
        return press("OK");
    }

    /** Picks an option of a choice group of the current form. */
    static void choose(String label, String option)
    {
        ChoiceGroup group = (ChoiceGroup)item(label);
        for (int i = 0; i < group.size(); i++)
        {
            // An option with no equal string leaves the selection unchanged without failing.
            if (group.getString(i).equals(option))
            {
                group.setSelectedIndex(i, true);
            }
        }
    }

    /** The item of the current form that has this label. */
    static Item item(String label)
    {
        Form form = (Form)current();
        for (int i = 0; i < form.size(); i++)
        {
            // Comparing from the label side keeps items with a null label from throwing.
            if (label.equals(form.get(i).getLabel()))
            {
                return form.get(i);
            }
        }
        throw new AssertionError("no item " + label);
    }

    static java.util.List<String> entries()
    {
        List list = (List)current();
        java.util.List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++)
        {
            entries.add(list.getString(i));
        }
        return entries;
    }

    /** What the last canvas drew. */
    static synchronized Drawing drawing()
    {
        return drawing;
    }

    /** All that the last canvas wrote, run together, as long texts are split across rows. */
    static String text()
    {
        return String.join("", drawing().texts());
    }

    /** The time the last canvas showed, after checking that it showed one. */
    static long result()
    {
        for (String text : drawing().texts())
        {
            if (text.startsWith("Result = "))
            {
                // Any text after the number makes parseLong throw.
                return Long.parseLong(text.substring("Result = ".length()));
            }
        }
        throw new AssertionError("no result in " + drawing().texts());
    }

    /** A Graphics that records each shape with the colour it is drawn in. */
    static final class Drawing extends Graphics
    {
        final java.util.List<int[]> shapes = new ArrayList<>();
        final java.util.List<String> names = new ArrayList<>();
        private final java.util.List<String> texts = new ArrayList<>();
        private int color;
        private Font font = Font.getDefaultFont();

        private void add(String name, int... args)
        {
            int[] shape = new int[args.length + 1];
            // The colour goes first, so arguments shift by one: drawLine(1, 2, 3, 4) in grey
            // becomes {0x808080, 1, 2, 3, 4}.
            shape[0] = color;
            System.arraycopy(args, 0, shape, 1, args.length);
            names.add(name);
            shapes.add(shape);
        }

        /** The shapes of one kind, each as {colour, arguments...}. */
        java.util.List<int[]> all(String name)
        {
            java.util.List<int[]> found = new ArrayList<>();
            for (int i = 0; i < names.size(); i++)
            {
                if (names.get(i).equals(name))
                {
                    found.add(shapes.get(i));
                }
            }
            return found;
        }

        java.util.List<String> texts()
        {
            return texts;
        }

        public void setColor(int rgb)
        {
            // Only the 24 RGB bits are kept, so recorded colours compare equal to 0xRRGGBB
            // constants.
            color = rgb & 0xffffff;
        }

        public int getColor()
        {
            return color;
        }

        public void setFont(Font font)
        {
            this.font = font;
        }

        public Font getFont()
        {
            return font;
        }

        public void drawLine(int x1, int y1, int x2, int y2)
        {
            add("drawLine", x1, y1, x2, y2);
        }

        public void drawRect(int x, int y, int w, int h)
        {
            add("drawRect", x, y, w, h);
        }

        public void fillRect(int x, int y, int w, int h)
        {
            add("fillRect", x, y, w, h);
        }

        public void drawArc(int x, int y, int w, int h, int start, int arc)
        {
            add("drawArc", x, y, w, h, start, arc);
        }

        public void fillArc(int x, int y, int w, int h, int start, int arc)
        {
            add("fillArc", x, y, w, h, start, arc);
        }

        public void drawImage(Image image, int x, int y, int anchor)
        {
            // Image width and height are recorded in place of the anchor, so images fit the
            // {colour, x, y, w, h} layout that inside checks.
            add("drawImage", x, y, image.getWidth(), image.getHeight());
        }

        public void drawString(String text, int x, int y, int anchor)
        {
            texts.add(text);
            // Width and height come from the current font, so inside can check text bounds; the
            // anchor is not recorded.
            add("drawString", x, y, font.stringWidth(text), font.getHeight());
        }
    }

    /** Checks that every shape, {colour, x, y, w, h}, lies inside 0..maxX and 0..maxY. */
    static void inside(java.util.List<int[]> shapes, int maxX, int maxY)
    {
        for (int[] s : shapes)
        {
            // The far edge must stay within the maximum: x 90 with w 5 fits 95, with w 6 it fails.
            assertTrue(s[1] >= 0 && s[2] >= 0 && s[1] + s[3] <= maxX && s[2] + s[4] <= maxY);
        }
    }
}
