/*
 * Declares the insert, list-all and lookup operations on stored beneficiary lists.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.beneficiary;

import java.util.List;

public interface CardDao {
    void insert(BeneficiaryList cards);

    List<BeneficiaryList> getAll();

    BeneficiaryList findByUidAndActive(String uid, int active);

}
