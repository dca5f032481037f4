/*
 * Times the deletion of repeat distinct, randomly chosen records from the store shared through
 * Storage. Each paint gathers every record ID through an enumeration and draws the IDs to delete
 * before the clock starts, so only the deleteRecord calls are timed. Too few records, or any store
 * error, ends in the error text.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStoreException;

/**
 * Deletes repeat records from the recordstore at random
 */
final class DeleteRecordCanvas extends Canvas {
    private final Storage storage;

    DeleteRecordCanvas(Storage storage) {
        this.storage = storage;
    }

    public void paint(Graphics g) {
        try {
            // Determine number of records
            Utils.displayPleaseWait(this, g);
            int recordCount = storage.recordStore.getNumRecords();
            // Having fewer records than deletes is turned into a RecordStoreException. Timing
            // starts first, so the stopTiming in the catch block has a start to pair with.
            if (recordCount < storage.repeat) {
                Utils.startTiming();
                throw new RecordStoreException();
            }
            int[] recordID = new int[recordCount];
            RecordEnumeration recordEnum = storage.recordStore.enumerateRecords(null, null, false);
            for (int i = 0; i < recordCount; i++) {
                recordID[i] = recordEnum.nextRecordId();
            }
            recordEnum.destroy();

            // Select recordIDs to delete
            int j = recordCount - 1;
            int[] random = new int[storage.repeat];
            for (int i = 0; i < storage.repeat; i++) {
                int recordChosen =
                        recordID[Utils.random(0, recordID.length - 1)];
                random[i] = recordChosen;
                // Each round rebuilds the ID array without the chosen ID, so no ID is drawn twice.
                // With 5 records and repeat 2, the first draw picks from 5 IDs and the second from
                // the remaining 4.
                int[] tempRecordID = new int[j--];
                int l = 0;
                for (int k = 0; k < recordID.length; k++) {
                    if (recordID[k] != recordChosen) {
                        tempRecordID[l++] = recordID[k];
                    }
                }
                recordID = tempRecordID;
            }

            // Delete records
            Utils.displayStarting(this, g);
            Utils.startTiming();
            for (int i = 0; i < storage.repeat; i++) {
                storage.recordStore.deleteRecord(random[i]);
            }
            Utils.stopTiming();
            Utils.displayTime(this, g);
        } catch (RecordStoreException e) {
            Utils.stopTiming();
            Utils.displayError(this, g, "Cannot delete record");
        }
    }
}
