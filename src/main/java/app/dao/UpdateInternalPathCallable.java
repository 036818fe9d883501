package app.dao;

import java.util.concurrent.Callable;

import rc.q_2;

public final class UpdateInternalPathCallable implements Callable<q_2> {

    public final ImageDaoImpl dao;
    public final String internalPath;
    public final String name;

    public UpdateInternalPathCallable(ImageDaoImpl dao, String internalPath, String name) {
        this.dao = dao;
        this.internalPath = internalPath;
        this.name = name;
    }

    @SuppressWarnings("CodeBlock2Expr")
    @Override
    public q_2 call() throws Exception {
// Get SqliteStatement
        j2.f _stmt = dao.__updateAdapterOfImage.a();
// Bind variables
        if (internalPath == null) {
            // Index 1 is internalPath and index 2 is name, matching the order of the SET and WHERE
            // placeholders in the update SQL.
            _stmt.l0(1);
        } else {
            _stmt.b(1, internalPath);
        }
        if (name == null) {
            _stmt.l0(2);
        } else {
            _stmt.b(2, name);
        }
// Execute
        dao.__db.c();
        try {
            // The statement is handed back through c() after k(), whether or not execution
            // succeeded.
            _stmt.w();
            dao.__db.n();
            return q_2.a;
        } finally {
            dao.__db.k();
// Release SqliteStatement
            dao.__updateAdapterOfImage.c(_stmt);
        }
    }
}
