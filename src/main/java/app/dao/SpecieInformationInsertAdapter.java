package app.dao;

import app.park.model.SpecieInformation;

/**
 * Links a specie to an ItemInformation through specieId and infoId.
 * ParkDao.loadInformationBySpecies joins through this table.
 */
public final class SpecieInformationInsertAdapter extends f2.i_2<SpecieInformation> {
    public SpecieInformationInsertAdapter(f2.n database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `SpecieInformation` (`specieId`,`infoId`) VALUES (?,?)";
    }

    @Override
    public final void d(j2.f statement, SpecieInformation entity) {
        if (entity.specieId == null) {
            statement.l0(1);
        } else {
            statement.b(1, entity.specieId);
        }
        statement.H(2, entity.infoId);
    }
}
