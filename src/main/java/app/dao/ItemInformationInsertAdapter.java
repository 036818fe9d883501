/*
 * Room insertion adapter for ItemInformation. createQuery supplies an INSERT OR REPLACE over four
 * columns, and bind fills the placeholders from one entity in that same order.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.park.model.ItemInformation;

public final class ItemInformationInsertAdapter extends EntityInsertionAdapter {

    public ItemInformationInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The order column is backquoted because ORDER is an SQL keyword and would otherwise break
        // parsing.
        return "INSERT OR REPLACE INTO " +
                "`ItemInformation` (`itemId`,`order`,`description`,`imageId`) " +
                "VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object item) {
        ItemInformation entity = (ItemInformation) item;

        if (entity.itemId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.itemId);
        }

        // order is bound with no null check, so it is always written as a number, unlike the three
        // nullable fields around it.
        statement.bindLong(2, entity.order);

        if (entity.description == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.description);
        }

        if (entity.imageId == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, entity.imageId);
        }
    }
}
