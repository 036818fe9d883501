package app.dao;

import app.park.model.ItemInformation;

@SuppressWarnings({"CodeBlock2Expr", "deprecation", "UnusedReturnValue"})
public final class ItemInformationDaoImpl implements RecordInserter {

    public final f2.n database;
    public final ItemInformationInsertAdapter insertAdapter;

    public ItemInformationDaoImpl(f2.n database) {
        this.database = database;
        insertAdapter = new ItemInformationInsertAdapter(database);
    }

    @Override
    public long insert(ItemInformation entity) {
        long _result;
        this.database.b();
        database.c();
        try {
            // The result is returned only after n() runs; an exception skips n() and goes straight
            // to k() in the finally.
            _result = insertAdapter.e(entity);
            database.n();
            return _result;
        } finally {
            database.k();
        }
    }

}
