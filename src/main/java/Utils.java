import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Utility static methods
 */
public class Utils {
    /**
     * One shared pair of timestamps; runs that overlap would overwrite each other's times.
     */
    private static long startTime, stopTime;
    /**
     * Stays null until initRandom is called, and random needs it set.
     */
    private static Random rand;
    
    // Functions to draw stuff on the canvas
    public static void displayError(Canvas canvas, Graphics g, String text) {
        displayText(canvas, g, 0, "Error: " + text);
    }
    
    public static void displayPleaseWait(Canvas canvas, Graphics g) {
        displayText(canvas, g, 0, "Initializing...");
    }
    
    public static void displayStarting(Canvas canvas, Graphics g) {
        displayText(canvas, g, 0, "Running...");
    }
    
    public static void displayText(Canvas canvas,
                                   Graphics g,
                                   int startRow,
                                   String text) {
        Font myFont = Font.getFont(Font.FACE_MONOSPACE,
                                   Font.STYLE_PLAIN,
                                   Font.SIZE_SMALL);
        g.setFont(myFont);
        int h = myFont.getHeight();
        int w = canvas.getWidth();
        // Number of full lines the text fills at the canvas width; the remainder is drawn after
        // the loop.
        int lines = myFont.stringWidth(text) / w;
        // Assumes every character is as wide as 'a', which holds for the monospace font.
        int charsPerLine = w / myFont.charWidth('a');
        g.setGrayScale(0xFF);
        // Paints a white background over every row that is about to be drawn, so earlier text is
        // cleared.
        g.fillRect(0, h*startRow, w, h*(lines+1));
        g.setGrayScale(0);
        for(int i = 0; i < lines; i++) {
            g.drawString(text.substring(i*charsPerLine, (i+1)*charsPerLine),
                         0, h*(i+startRow), Graphics.TOP | Graphics.LEFT);
        }
        // Display remaining text
        String subText = text.substring(lines*charsPerLine);
        g.drawString(subText, 0, (lines+startRow)*h, Graphics.TOP | Graphics.LEFT);
    }
    
    public static void displayTime(Canvas canvas, Graphics g) {
        displayText(canvas, g, 0, "Result = " + Long.toString(stopTime - startTime));
    }
    
    // Functions to do stuff
    public static String getTime() {
        return Long.toString(stopTime - startTime);
    }
    
    /**
     * Initialize the random number generator
     */
    public static void initRandom() {
        rand = new Random();
    }
    
    /**
     * Generate a random number from the smaller bound up to the larger
     * bound, both inclusive; equal bounds return that value
     */
    public static int random(int first, int second) {
        // Equal bounds return early, which also avoids a modulo by zero.
        if(first == second)
            return first;
        int min = Math.min(first, second);
        int max = Math.max(first, second);
        int i = rand.nextInt();
        // Integer.MIN_VALUE stays negative after negation, so a result below min is possible in
        // that one case.
        if(i < 0)
            i = -i;
        // The span is taken as a long, so random(0, Integer.MAX_VALUE) does not overflow.
        return (int)(i % ((long)max - min + 1)) + min;
    }
    
    /**
     * Read a number typed into an options field; an empty field, or one that holds
     * no number, keeps the old value
     */
    public static int parseInt(String text, int old) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return old;
        }
    }
    
    /**
     * Measure how much time elapses between startTiming and stopTiming
     */
    public static void startTiming() {
        // Results are wall-clock milliseconds; displayTime and getTime report stopTime minus
        // startTime.
        startTime = System.currentTimeMillis();
    }
    
    public static void stopTiming() {
        stopTime = System.currentTimeMillis();
    }
}
