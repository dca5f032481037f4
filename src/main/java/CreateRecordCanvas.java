import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStoreException;

/**
 * A canvas for creating records.  Allocates a byte array and then adds
 * it to the recordstore repeat times.
 */
final class CreateRecordCanvas extends Canvas {
    /**
     * Reads the shared store and settings; it holds no state of its own.
     */
    private final Storage storage;

    CreateRecordCanvas(Storage storage) {
        this.storage = storage;
    }

    /**
     * Runs the whole benchmark on each repaint, so every repaint adds another repeat records.
     */
    public void paint(Graphics g) {
        try {
            // Allocate memory to store record
            Utils.displayPleaseWait(this, g);
            byte[] data = new byte[storage.length];
            for(int i = 0; i < storage.length; i++)
                data[i] = (byte)Utils.random(0,127);
            Utils.displayStarting(this, g);

            // Insert record
            Utils.startTiming();
            for(int i = 0; i < storage.repeat; i++)
                storage.recordStore.addRecord(data, 0, data.length);
            Utils.stopTiming();
            Utils.displayTime(this, g);
        } catch (RecordStoreException e) {
            Utils.stopTiming();
            Utils.displayError(this, g, "Cannot create record");
        }
    }
}
