package bravetia.com.hamrahbanksepah.roomdatabase.instruments;

import java.util.List;

/**
 * Reads and writes my_instruments rows as MyInstrumentsList objects.
 */
public interface InstrumentDao {
    List<MyInstrumentsList> getAll();

    void insert(MyInstrumentsList instruments);

    /**
     * Returns the first matching row, or null when none matches.
     */
    MyInstrumentsList findByUidAndIsActive(String uid, int isActive);
}
