package app.dao;

import app.park.model.ItemInformation;

public final class ItemInformationInsertAdapter extends f2.i_2 {

    public ItemInformationInsertAdapter(f2.n database) {
        super(database);
    }

    @Override
    public String b() {
        // Backticks quote `order`, which is an SQL keyword and would not parse as a bare column
        // name.
        return "INSERT OR REPLACE INTO " +
                "`ItemInformation` (`itemId`,`order`,`description`,`imageId`) " +
                "VALUES (?,?,?,?)";
    }

    @Override
    public void d(j2.f statement, Object item) {
        ItemInformation entity = (ItemInformation) item;

        if (entity.itemId == null) {
            statement.l0(1);
        } else {
            statement.H(1, entity.itemId);
        }

        // order is bound without a null check, unlike the other three columns.
        statement.H(2, entity.order);

        if (entity.description == null) {
            statement.l0(3);
        } else {
            statement.b(3, entity.description);
        }

        if (entity.imageId == null) {
            statement.l0(4);
        } else {
            statement.H(4, entity.imageId);
        }
    }
}
