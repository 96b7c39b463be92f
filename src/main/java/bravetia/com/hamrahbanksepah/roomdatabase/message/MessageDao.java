/*
 * Access contract for stored messages: list all, bulk insert, delete by id, and two single-column
 * updates per message.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.message;

import java.util.List;

public interface MessageDao {

    public List<Message2> getAll();

    public void insertAll(Message2... message);

    public void delete(String messageId);

    int updateMessageState(String state, int messageId);

    int updateCheckState(boolean state, int messageId);
}
