/*
 * Times repeat getRecord calls on randomly chosen IDs from the store shared through Storage. It
 * lists every record ID through an enumeration and picks the IDs before the clock starts, so only
 * the reads are timed. An empty store, or any store error, shows the error text.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStoreException;

// Read randomly chosen records from the recordstore
final class ReadRandomRecordCanvas extends Canvas {
    private final Storage storage;

    ReadRandomRecordCanvas(Storage storage) {
        this.storage = storage;
    }

    public void paint(Graphics g) {
        try {
            // Determine number of records
            Utils.displayPleaseWait(this, g);
            int recordCount = storage.recordStore.getNumRecords();
            // An empty store gives no ID to pick, so it is reported as an error. Timing starts
            // first, so the stopTiming in the catch block pairs with it.
            if(recordCount == 0) {
                Utils.startTiming();
                throw new RecordStoreException();
            }
            int[] recordID = new int[recordCount];
            RecordEnumeration recordEnum = storage.recordStore.enumerateRecords(null, null, false);
            for(int i = 0; i < recordCount; i++)
                recordID[i] = recordEnum.nextRecordId();
            recordEnum.destroy();
            
            // Select recordIDs to retrieve
            int[] random = new int[storage.repeat];
            // Picks are drawn with replacement: 3 records and repeat 5 give 5 reads among the 3
            // IDs.
            for(int i = 0; i < storage.repeat; i++)
                random[i] = recordID[Utils.random(0, recordCount - 1)];

            // Retrieve records
            Utils.displayStarting(this, g);
            Utils.startTiming();
            for(int i = 0; i < storage.repeat; i++) {
                storage.recordStore.getRecord(random[i]);
            }
            Utils.stopTiming();
            Utils.displayTime(this, g);
        } catch (RecordStoreException e) {
            Utils.stopTiming();
            Utils.displayError(this, g, "Cannot read record");
        }
    }
}
