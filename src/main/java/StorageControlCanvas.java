/*
 * Measures loop overhead. It repeats the setup of CreateRecordCanvas, then times repeat empty
 * iterations, which gives the loop's time without any record store call for comparison.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A test to judge the control overhead
 */
final class StorageControlCanvas extends Canvas {
    private final Storage storage;

    StorageControlCanvas(Storage storage) {
        this.storage = storage;
    }

    public void paint(Graphics g) {
        // Allocate memory to store record
        Utils.displayPleaseWait(this, g);
        byte data[] = new byte[storage.length];
        for (int i = 0; i < storage.length; i++) {
            data[i] = (byte) Utils.random(0, 127);
        }
        Utils.displayStarting(this, g);

        Utils.startTiming();
        // The empty statement is the whole loop body, so only the counting is timed.
        for (int i = 0; i < storage.repeat; i++);
        Utils.stopTiming();
        Utils.displayTime(this, g);
    }
}
