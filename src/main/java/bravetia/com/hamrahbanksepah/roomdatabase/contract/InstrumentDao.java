/*
 * Read and write contract for instrument rows, each held as one ContractList.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.contract;

import java.util.List;

public interface InstrumentDao {
    List<ContractList> getAll();

    ContractList findByUidAndIsActive(String userId, int isActive);

    public void insert(ContractList instruments);

}
