/*
 * Saves and loads int arrays in MIDP record stores, one array per record, writing each int as 4
 * big-endian bytes with DataOutputStream and reading it back with DataInputStream. Each method
 * opens the named store with create set to true and closes it in finally, so a missing name
 * creates the store and no store stays open between calls. writeInts pads the store with empty
 * records before setting the target, and readInts turns missing data into zeros.
 */
package JalvoVio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStorage 
	{
	/**
	 * Reads count ints from record recordIndex, creating the store if needed. An empty store
	 * gets one empty record, and the result is all zeros. A record shorter than count*4 bytes
	 * fills what it can and leaves the rest 0. Returns null only on a RecordStoreException.
	 */
	public int[] readInts(String storeName, int count, int recordIndex) 
		{
		RecordStore recordStore = null;
		ByteArrayInputStream byteArrayInputStream = null;
		DataInputStream dataInputStream = null;
		int[] values = new int[count];
			try{
			recordStore = RecordStore.openRecordStore (storeName, true);
			// On a new or empty store, one empty record is added, values stay all zero, and
			// recordIndex is not read.
			if (recordStore.getNumRecords() == 0)
			recordStore.addRecord (null, 0, 0);
		  	else{
				// Record IDs start at 1; a missing ID throws InvalidRecordIDException, a
				// RecordStoreException, so the method returns null.
				byte[] data = recordStore.getRecord(recordIndex);
				// getRecord returns null for a record with no data, such as one added empty, which
				// leaves values all zero.
				if (data != null) {
				try {
				byteArrayInputStream = new ByteArrayInputStream(data);
				dataInputStream = new DataInputStream(byteArrayInputStream);
				
				for (int i = 0; i < count; i++) {
					values[i] = dataInputStream.readInt();
				}
				dataInputStream.close();
				} 
				catch (IOException ex){}
				}
			
		}}
			catch (RecordStoreException rsex){return null;}
			finally{
			try{
			if (dataInputStream != null)dataInputStream.close();
			}
			catch (Exception ex){}
			try{
				if (recordStore != null) recordStore.closeRecordStore();
					}
				catch (Exception ex){}
			
		}
		return values;
		}
	public boolean writeInts(String storeName, int[] values, int recordIndex){
	
			RecordStore recordStore = null;
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream (byteArrayOutputStream);
			int i = 0;
				try{
					recordStore = RecordStore.openRecordStore (storeName, true);
					// With IDs assigned from 1 and no deletions, this makes ID recordIndex exist:
					// for recordIndex 3 on an empty store, three empty records get IDs 1-3 and
					// record 3 is then overwritten.
					while (recordStore.getNumRecords() < recordIndex){
						recordStore.addRecord (null, 0, 0);
				}
			
			for ( i = 0 ; i < values.length;i++)
			{
				dataOutputStream.writeInt(values[i]);                                                  
			}
				byte[] bytes = byteArrayOutputStream.toByteArray();
				// setRecord replaces the whole record, so a shorter array leaves no trailing bytes
				// from a longer earlier write.
				recordStore.setRecord (recordIndex, bytes, 0, bytes.length);
				return true;
			}
				catch (Exception ex){return false;}
				finally{
				// finally still runs after return true; errors while closing are ignored and do
				// not change the returned value.
				try{
					dataOutputStream.flush();
					dataOutputStream.close();
				}
				catch (Exception ex){
				}
				try{
				if (recordStore != null) recordStore.closeRecordStore();
				}
				catch (Exception ex){}
			}
	
	}
        
        public int countRecords(String storeName)
        {
            RecordStore recordStore = null;
            try {
                
                // Because create is true, counting a store that does not exist creates it empty
                // and returns 0; any other failure also returns 0.
                recordStore = RecordStore.openRecordStore(storeName, true);
                return recordStore.getNumRecords();
            } catch (Exception e)
            {
                
            }  finally {
                if (recordStore != null) {
                    try {
                        recordStore.closeRecordStore();
                    } catch (Exception e1) { /*do nothing */ }
                }
            }
            return 0;
        }
}
