package bravetia.com.hamrahbanksepah.roomdatabase.theme;

import java.util.List;

/**
 * Reads and writes theme rows as UidRecord objects: name is user_id, code is isActive and
 * description is the theme column.
 */
public interface ThemeDao {
    List<UidRecord> getAll();

    void insert(UidRecord theme);

    /**
     * Returns the first matching row, or null when none matches.
     */
    UidRecord findByUidAndActive(String uid, int active);
}
