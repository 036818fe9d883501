package app.dao;

import app.park.model.ServiceInformation;

/**
 * Links one service to one ItemInformation row by infoId. A conflicting existing link is replaced,
 * not rejected.
 */
public final class ServiceInformationInsertAdapter extends f2.i_2 {
    public ServiceInformationInsertAdapter(final f2.n __db) {
        super(__db);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `ServiceInformation` (`serviceId`,`infoId`) VALUES (?,?)";
    }

    @Override
    public final void d(final j2.f stmt, final Object value) {
        final ServiceInformation entity = (ServiceInformation)value;
        stmt.H(1, entity.serviceId);
        stmt.H(2, entity.infoId);
    }
}
