package app.dao;

import app.park.model.Specie;

/**
 * Writes Specie rows with INSERT OR REPLACE, so a clashing key replaces the row. specieType,
 * emplacementId and parkId have no null branch.
 */
public final class SpecieInsertAdapter extends f2.i_2<Specie> {

    public SpecieInsertAdapter (f2.n database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `Specie` (`specieId`,`name`,`specieType`,`imageId`,`emplacementId`,`parkId`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void d(j2.f statement, Specie entity) {
        if (entity.specieId == null) {
            statement.l0(1);
        } else {
            statement.b(1, entity.specieId);
        }
        if (entity.name == null) {
            statement.l0(2);
        } else {
            statement.b(2, entity.name);
        }
        statement.H(3, entity.specieType);
        if (entity.imageId == null) {
            statement.l0(4);
        } else {
            statement.H(4, entity.imageId);
        }
        statement.H(5, entity.emplacementId);
        statement.H(6, entity.parkId);
    }
}
