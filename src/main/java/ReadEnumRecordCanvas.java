import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStoreException;

/**
 * A Canvas that enumerates through the records in the recordstore.
 */
final class ReadEnumRecordCanvas extends Canvas {
    /**
     * Reads the shared store and settings.
     */
    private final Storage storage;

    ReadEnumRecordCanvas(Storage storage) {
        this.storage = storage;
    }

    public void paint(Graphics g) {
        RecordEnumeration recordEnum = null;
        try {
            // Allocate memory to enumerate through records
            Utils.displayPleaseWait(this, g);
            // No filter, comparator or tracking, so the order is whatever the store returns.
            recordEnum = storage.recordStore.enumerateRecords(null, null, false);

            // Retrieve records
            Utils.displayStarting(this, g);
            Utils.startTiming();
            for(int i = 0; i < storage.repeat; i++) {
                // If repeat exceeds the number of records, nextRecord throws and the run ends as
                // an error.
                recordEnum.nextRecord();
            }
            Utils.stopTiming();
            Utils.displayTime(this, g);
        } catch (RecordStoreException e) {
            Utils.stopTiming();
            Utils.displayError(this, g, "Cannot read record");
        } finally {
            // Released after the reads, whether they ran through or ended in an error.
            if (recordEnum != null)
                recordEnum.destroy();
        }
    }
}
