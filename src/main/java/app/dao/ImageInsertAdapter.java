package app.dao;

import app.park.model.Image2;

public final class ImageInsertAdapter extends f2.i_2 {

    public ImageInsertAdapter(f2.n database) {
        super(database);
    }

    @Override
    public String b() {
        // INSERT OR REPLACE: a row that conflicts on a unique or primary key is replaced instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO " +
                "`Image` (`imageId`,`name`,`url`,`internalPath`,`isDownloaded`) " +
                "VALUES (?,?,?,?,?)";
    }

    @Override
    public void d(j2.f statement, Object item) {
        Image2 entity = (Image2) item;

        if (entity.imageId == null) {
            statement.l0(1);
        } else {
            statement.H(1, entity.imageId);
        }

        if (entity.name == null) {
            statement.l0(2);
        } else {
            statement.b(2, entity.name);
        }

        if (entity.url == null) {
            statement.l0(3);
        } else {
            statement.b(3, entity.url);
        }

        if (entity.internalPath == null) {
            statement.l0(4);
        } else {
            statement.b(4, entity.internalPath);
        }

        // Stored as 1 or 0; the readers turn any nonzero value back into true.
        statement.H(5, entity.isDownloaded ? 1 : 0);
    }
}
