package app.dao;

import app.park.model.Emplacement;

/**
 * Writes Emplacement rows with INSERT OR REPLACE, so a clashing emplacementId replaces the stored
 * row.
 */
public final class EmplacementInsertAdapter extends f2.i_2<Emplacement> {

    public EmplacementInsertAdapter (f2.n database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `Emplacement` (`emplacementId`,`source`," +
                "`geometry`,`isDownloaded`," +
                "`parkId`,`parkIdEtp`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void d(j2.f statement, Emplacement entity) {
        if (entity.emplacementId == null) { statement.l0(1);
        } else { statement.H(1, entity.emplacementId); }
        if (entity.source == null) { statement.l0(2);
        } else { statement.b(2, entity.source); }
        if (entity.geometry == null) { statement.l0(3);
        } else { statement.b(3, entity.geometry); }
        // Stored as 1 or 0, the form that ParkDao.observeAllEntries filters on with 0.
        final int _tmp = entity.isDownloaded ? 1 : 0;
        statement.H(4, _tmp);
        statement.H(5, entity.parkId);
        statement.H(6, entity.parkIdEtp);
    }
}
