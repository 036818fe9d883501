/*
 * Implements ItemStore on a Room database holding trips, steps, excursions, services, their link
 * tables, service days and item information. Each insert goes through one adapter per table inside
 * its own short transaction, and updateTrip goes through an UPDATE adapter. Reads either return
 * Flows that re-query when their tables change, or run as suspend calls through
 * CoroutinesRoom.execute, mostly handing a bound statement to a callable class. Nested results
 * come from the __fetchRelation helpers, which take a LongSparseArray keyed by parent id and query
 * child rows in batches of at most 999 ids. They fill the map in place, with the step helper
 * calling the excursion helper, which calls the excursion-service helper, and several of them load
 * Image icons.
 */
package app.dao;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import converter.DateConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import app.park.model.Excursion;
import app.park.model.ExcursionServiceEntity;
import app.park.model.ExcursionWithIcon;
import app.park.model.ExcursionWithServices;
import app.park.model.Image;
import app.park.model.InformationWithIcon;
import app.park.model.ItemInformation;
import app.park.model.Service;
import app.park.model.ServiceDay;
import app.park.model.ServiceDayWithService;
import app.park.model.ServiceInformation;
import app.park.model.ServiceWithIcon;
import app.park.model.ServiceWithInformations;
import app.park.model.Step;
import app.park.model.StepWithExcursions;
import app.park.model.StepWithExcursionsIcon;
import app.park.model.Trip;
import app.park.model.TripWithSteps;

/**
 * The adapters are raw types whose bind receives Object, so each bind casts back to its entity.
 * Passing the wrong entity type fails with ClassCastException at that cast.
 */
@SuppressWarnings("unchecked")
public final class TravelDao implements ItemStore {
    /**
     * The converter is kept as an instance field, but the bind and read code below calls
     * DateConverter's static toTimestamp and toCalendar directly.
     */
    public final DateConverter __converter = new DateConverter();
    /**
     * Every adapter and query shares this database. Each insert and the update open their own
     * transaction on it. The __fetchRelation helpers query it without opening one, so in
     * getServicesByIds the icon lookup runs inside that callable's transaction.
     */
    public final RoomDatabase __db;
    /**
     * Built once in the constructor and reused on every call. Each adapter pairs one fixed SQL
     * string with a bind method whose parameter indexes must follow that string's column order.
     */
    public final EntityInsertionAdapter __insertionAdapterOfTrip;
    public final EntityInsertionAdapter __insertionAdapterOfStep;
    public final ExcursionInsertAdapter __insertionAdapterOfExcursion;
    public final EntityInsertionAdapter __insertionAdapterOfService;
    public final ExcursionServiceInsertAdapter __insertionAdapterOfExcursionService;
    public final ServiceInformationInsertAdapter __insertionAdapterOfServiceInformation;
    public final EntityInsertionAdapter __insertionAdapterOfServiceDay;
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfTrip;

    /**
     * Only builds the adapters. No SQL runs until an insert, update or query method is called.
     */
    public TravelDao(RoomDatabase __db) {
        this.__db = __db;
        // Trip insert: tripId and tourOperatorId are primitives and are always bound as numbers.
        // travellerId, tripName and the two dates may be bound as NULL.
        this.__insertionAdapterOfTrip = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `Trip` (`tripId`,`tourOperatorId`,`travellerId`,`tripName`,`dateFrom`,`dateTo`,`isDownloaded`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object object) {
                final Trip value = (Trip) object;
                stmt.bindLong(1, value.tripId);
                stmt.bindLong(2, value.tourOperatorId);
                if (value.travellerId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.travellerId);
                }
                if (value.tripName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.tripName);
                }
                // Dates are stored as the Long that DateConverter.toTimestamp returns. When it
                // returns null, the column gets NULL instead of a number.
                final Long _tmp = DateConverter.toTimestamp(value.dateFrom);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                final Long _tmp_1 = DateConverter.toTimestamp(value.dateTo);
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_1);
                }
                // Booleans are stored as integers, with true binding 1 and false binding 0. The
                // readers below turn any non-zero value back into true, so a stored 2 also reads
                // as true.
                final int _tmp_2 = value.isDownloaded ? 1 : 0;
                stmt.bindLong(7, _tmp_2);
            }
        };
        // Step insert: a null stepId binds NULL at index 1. stepTripId at index 9 is the column
        // that getStepsWithExcursions and __fetchRelationstepAsStepWithExcursions filter on to
        // find a trip's steps.
        this.__insertionAdapterOfStep = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `Step` (`stepId`,`name`,`orderstep`,`dateFrom`,`dateTo`,`latitude`,`longitude`,`stepInfoId`,`stepTripId`,`imageId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object object) {
                final Step value = (Step) object;
                if (value.stepId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.stepId);
                }
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                stmt.bindLong(3, value.orderstep);
                final Long _tmp = DateConverter.toTimestamp(value.dateFrom);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                final Long _tmp_1 = DateConverter.toTimestamp(value.dateTo);
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }
                stmt.bindDouble(6, value.latitude);
                stmt.bindDouble(7, value.longitude);
                stmt.bindLong(8, value.stepInfoId);
                stmt.bindLong(9, value.stepTripId);
                if (value.imageId == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.imageId);
                }
            }
        };
        // Excursion rows are bound by ExcursionInsertAdapter. Its column list has the same order
        // as the column list that the excursion helpers below select.
        this.__insertionAdapterOfExcursion = new ExcursionInsertAdapter(__db);
        // Service rows use 13 placeholders in the column order of b(). serviceId is the key that
        // getServicesByIds, getServiceWithInformations and __fetchRelationserviceAsService look rows up by.
        this.__insertionAdapterOfService = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `Service` (`serviceId`,`idServiceEPP`,`thematic`,`name`,`serviceLocalityId`,`serviceLocality`,`latitude`,`longitude`,`dateFrom`,`dateTo`,`startHour`,`isAvailable`,`imageId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object object) {
                final Service value = (Service) object;
                // serviceId, idServiceEPP and thematic are primitives and are never bound as NULL.
                // name, serviceLocality, the dates, startHour and imageId may be.
                stmt.bindLong(1, value.serviceId);
                stmt.bindLong(2, value.idServiceEPP);
                stmt.bindLong(3, value.thematic);
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                stmt.bindLong(5, value.serviceLocalityId);
                if (value.serviceLocality == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.serviceLocality);
                }
                stmt.bindDouble(7, value.latitude);
                stmt.bindDouble(8, value.longitude);
                final Long _tmp = DateConverter.toTimestamp(value.dateFrom);
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp);
                }
                final Long _tmp_1 = DateConverter.toTimestamp(value.dateTo);
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_1);
                }
                if (value.startHour == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.startHour);
                }
                final int _tmp_2 = value.isAvailable ? 1 : 0;
                stmt.bindLong(12, _tmp_2);
                if (value.imageId == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.imageId);
                }
            }
        };
        // The two link-table adapters bind only a pair of ids each. Their rows feed the joins in
        // __fetchRelationexcursionServiceAsService and
        // __fetchRelationinformationAsItemInformation.
        this.__insertionAdapterOfExcursionService = new ExcursionServiceInsertAdapter(__db);
        this.__insertionAdapterOfServiceInformation = new ServiceInformationInsertAdapter(__db);
        // ServiceDay insert: a null serviceDayId binds NULL, while serviceId and parkId are
        // primitives. startingDate is the column that observeServiceDays groups by.
        this.__insertionAdapterOfServiceDay = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `ServiceDay` (`serviceDayId`,`startingDate`,`serviceId`,`parkId`) VALUES (?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object object) {
                final ServiceDay value = (ServiceDay) object;
                if (value.serviceDayId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.serviceDayId);
                }
                // A null startingDate becomes NULL. SQLite's GROUP BY puts all NULLs into one
                // group, so all such days collapse into a single row in observeServiceDays.
                final Long _tmp = DateConverter.toTimestamp(value.startingDate);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                stmt.bindLong(3, value.serviceId);
                stmt.bindLong(4, value.parkId);
            }
        };
        // This is the update that updateTrip runs. tripId is bound twice: as the new value at
        // index 1 and in the WHERE clause at index 8. The row matched is therefore the one with
        // the entity's own tripId, and its key is rewritten to the same value. Under UPDATE OR
        // ABORT, a constraint violation aborts the statement. If no row has that tripId, nothing
        // changes and no error is raised.
        this.__updateAdapterOfTrip = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE OR ABORT `Trip` SET `tripId` = ?,`tourOperatorId` = ?,`travellerId` = ?,`tripName` = ?,`dateFrom` = ?,`dateTo` = ?,`isDownloaded` = ? WHERE `tripId` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object object) {
                final Trip value = (Trip) object;
                stmt.bindLong(1, value.tripId);
                stmt.bindLong(2, value.tourOperatorId);
                if (value.travellerId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.travellerId);
                }
                if (value.tripName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.tripName);
                }
                final Long _tmp = DateConverter.toTimestamp(value.dateFrom);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                final Long _tmp_1 = DateConverter.toTimestamp(value.dateTo);
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_1);
                }
                final int _tmp_2 = value.isDownloaded ? 1 : 0;
                stmt.bindLong(7, _tmp_2);
                stmt.bindLong(8, value.tripId);
            }
        };
    }

    /**
     * Wraps the insert in its own transaction. setTransactionSuccessful is reached only if the
     * insert returns; if it throws, endTransaction in the finally rolls the write back. Every
     * insert method below follows the same shape.
     */
    @Override
    public long insertTrip(final Trip trip) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the SQLite row id of the written row. Under INSERT OR
            // REPLACE, a Trip whose tripId clashes with an existing key deletes the old row and
            // inserts the new one instead of failing.
            long _result = __insertionAdapterOfTrip.insertAndReturnId(trip);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same transaction shape as insertTrip. With a null stepId the key column is bound NULL, and
     * the value returned is the SQLite row id of the new row.
     */
    @Override
    public long insertStep(final Step step) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfStep.insertAndReturnId(step);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs ExcursionInsertAdapter inside its own transaction and returns the row id of the written
     * Excursion row.
     */
    @Override
    public long insertExcursion(final Excursion excursion) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfExcursion.insertAndReturnId(excursion);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes one Service row through the 13-column adapter inside its own transaction and returns
     * its row id.
     */
    @Override
    public long insertService(final Service service) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfService.insertAndReturnId(service);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes one excursion–service link row; __fetchRelationexcursionServiceAsService joins through these
     * rows to attach services to excursions.
     */
    @Override
    public long insertExcursionService(final ExcursionServiceEntity excursionService) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfExcursionService.insertAndReturnId(excursionService);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores one service-to-information link. __fetchRelationinformationAsItemInformation finds an
     * ItemInformation for a service only through such rows.
     */
    @Override
    public long insertServiceInformation(final ServiceInformation serviceInformation) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfServiceInformation.insertAndReturnId(serviceInformation);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one ServiceDay in its own transaction. observeServiceDays watches ServiceDay, so a
     * committed insert here makes that flow re-query.
     */
    @Override
    public long insertServiceDay(final ServiceDay serviceDay) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfServiceDay.insertAndReturnId(serviceDay);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the Trip UPDATE, not an insert. handle() binds and runs the statement and hands it back
     * whether or not it threw. The outer finally then reaches k() on both paths, while n() runs
     * only after a successful update.
     */
    @Override
    public void updateTrip(final Trip trip) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfTrip.handle(trip);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flow<List<Trip>> observeTrips() {
        final String _sql = "SELECT * FROM Trip";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Returns a cold Flow: nothing runs until it is collected. TripListCallable then re-runs
        // each time the Trip table is invalidated. false means the callable is not wrapped in a
        // transaction, and the query has no arguments, hence the 0 bind slots.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"Trip"}, new TripListCallable(this, _statement));
    }

    @Override
    public Flow<List<ServiceDayWithService>> observeServiceDays() {
        // GROUP BY startingDate returns one row per distinct date, and the other columns come from
        // one of the grouped rows without SQLite specifying which. For example, days on dates A, A
        // and B give two rows.
        final String _sql = "SELECT * FROM ServiceDay GROUP BY startingDate";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // true runs ServiceDayListCallable in a transaction. Listing Service as well as ServiceDay
        // makes the flow re-query when either table changes.
        return CoroutinesRoom.createFlow(__db, true, new String[]{"Service",
                "ServiceDay"}, new ServiceDayListCallable(this, _statement));
    }

    /**
     * Loads the Service rows whose serviceId is in ids, each paired with its Image icon, as one
     * suspend call. The SQL is built per call because the IN list needs one placeholder per id.
     * The callable then reads the cursor twice inside one transaction: first to gather image ids,
     * then to build the results.
     */
    @Override
    public Object getServicesByIds(final List<Long> ids,
            final Continuation<? super List<ServiceWithIcon>> $completion) {
        final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM Service WHERE serviceId IN (");
        final int _inputSize = ids.size();
        // appendPlaceholders writes one ? per id, separated by commas. For example, ids [4, 9, 12]
        // give IN (?,?,?) and an argument count of 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Arguments are bound in list order from index 1. A null entry binds NULL, and serviceId
        // IN (NULL) is never true in SQL, so that entry matches nothing. A repeated id yields its
        // row only once, because IN tests membership.
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine
        // can cancel the running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ServiceWithIcon>>() {
            @Override
            public List<ServiceWithIcon> call() throws Exception {
                // Keeps the Service query and the Image query made by __fetchRelationimageAsImage
                // in one transaction. It is marked successful only after the whole list is built.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true);
                    try {
                        // Column positions are looked up by name because SELECT * follows the
                        // table's column order. getColumnIndexOrThrow fails with an exception if a
                        // column is missing, instead of reading a wrong index.
                        final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
                        final int _cursorIndexOfIdServiceEPP = CursorUtil.getColumnIndexOrThrow(_cursor, "idServiceEPP");
                        final int _cursorIndexOfThematic = CursorUtil.getColumnIndexOrThrow(_cursor, "thematic");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfServiceLocalityId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceLocalityId");
                        final int _cursorIndexOfServiceLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceLocality");
                        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                        final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFrom");
                        final int _cursorIndexOfDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTo");
                        final int _cursorIndexOfStartHour = CursorUtil.getColumnIndexOrThrow(_cursor, "startHour");
                        final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
                        final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
                        // First pass: each non-null imageId becomes a key with a null value.
                        // Repeats collapse into one key, so rows with imageId 5, 5 and 8 give two
                        // keys.
                        final LongSparseArray<Image> _mapIcon = new LongSparseArray<Image>();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfImageId)) {
                                final long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfImageId);
                                _mapIcon.put(_tmpKey, null);
                            }
                        }
                        // Rewinds to before the first row so the second loop's first moveToNext
                        // lands on row 0 again.
                        _cursor.moveToPosition(-1);
                        // Replaces the null values with Image objects for each id found in the
                        // Image table. Ids with no Image row keep null.
                        __fetchRelationimageAsImage(_mapIcon);
                        final List<ServiceWithIcon> _result = new ArrayList<ServiceWithIcon>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Service _item_1;
                            // The Service is left null only when all 13 columns are NULL. Any
                            // single non-null column makes the code build a full Service.
                            if (! (_cursor.isNull(_cursorIndexOfServiceId) && _cursor.isNull(_cursorIndexOfIdServiceEPP) && _cursor.isNull(_cursorIndexOfThematic) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfServiceLocalityId) && _cursor.isNull(_cursorIndexOfServiceLocality) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfDateFrom) && _cursor.isNull(_cursorIndexOfDateTo) && _cursor.isNull(_cursorIndexOfStartHour) && _cursor.isNull(_cursorIndexOfIsAvailable) && _cursor.isNull(_cursorIndexOfImageId))) {
                                final long _tmpServiceId;
                                _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId);
                                final int _tmpIdServiceEPP;
                                _tmpIdServiceEPP = _cursor.getInt(_cursorIndexOfIdServiceEPP);
                                final int _tmpThematic;
                                _tmpThematic = _cursor.getInt(_cursorIndexOfThematic);
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final int _tmpServiceLocalityId;
                                _tmpServiceLocalityId = _cursor.getInt(_cursorIndexOfServiceLocalityId);
                                final String _tmpServiceLocality;
                                if (_cursor.isNull(_cursorIndexOfServiceLocality)) {
                                    _tmpServiceLocality = null;
                                } else {
                                    _tmpServiceLocality = _cursor.getString(_cursorIndexOfServiceLocality);
                                }
                                final double _tmpLatitude;
                                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                                final double _tmpLongitude;
                                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                                final Long _tmpDateFrom;
                                if (_cursor.isNull(_cursorIndexOfDateFrom)) {
                                    _tmpDateFrom = null;
                                } else {
                                    _tmpDateFrom = _cursor.getLong(_cursorIndexOfDateFrom);
                                }
                                // Stored timestamps go back through DateConverter.toCalendar. A
                                // NULL column passes null to it.
                                final Calendar _tmpDateFrom_1 = DateConverter.toCalendar(_tmpDateFrom);
                                final Long _tmpDateTo;
                                if (_cursor.isNull(_cursorIndexOfDateTo)) {
                                    _tmpDateTo = null;
                                } else {
                                    _tmpDateTo = _cursor.getLong(_cursorIndexOfDateTo);
                                }
                                final Calendar _tmpDateTo_1 = DateConverter.toCalendar(_tmpDateTo);
                                final String _tmpStartHour;
                                if (_cursor.isNull(_cursorIndexOfStartHour)) {
                                    _tmpStartHour = null;
                                } else {
                                    _tmpStartHour = _cursor.getString(_cursorIndexOfStartHour);
                                }
                                final boolean _tmpIsAvailable;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfIsAvailable);
                                _tmpIsAvailable = _tmp != 0;
                                final Long _tmpImageId;
                                if (_cursor.isNull(_cursorIndexOfImageId)) {
                                    _tmpImageId = null;
                                } else {
                                    _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                                }
                                _item_1 = new Service(_tmpServiceId,_tmpIdServiceEPP,_tmpThematic,_tmpName,_tmpServiceLocalityId,_tmpServiceLocality,_tmpLatitude,_tmpLongitude,_tmpDateFrom_1,_tmpDateTo_1,_tmpStartHour,_tmpIsAvailable,_tmpImageId);
                            }  else  {
                                _item_1 = null;
                            }
                            final Image _tmpIcon;
                            // The icon is found by the same imageId collected in the first pass. A
                            // NULL imageId, or one with no Image row, gives a null icon, and the
                            // Service is still added.
                            if (!_cursor.isNull(_cursorIndexOfImageId)) {
                                final long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfImageId);
                                _tmpIcon = _mapIcon.get(_tmpKey_1, null);
                            } else {
                                _tmpIcon = null;
                            }
                            // One entry is added per cursor row, in the order SQLite returns the
                            // rows, which need not match the order of ids.
                            _result.add(new ServiceWithIcon(_item_1,_tmpIcon));
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Runs whether the loop finishes or throws. The cursor is closed and the
                        // RoomSQLiteQuery is released back to Room's pool, so the statement must
                        // not be used after this.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Looks up the single Service with this serviceId and hands the bound statement to
     * ServiceWithItemsCallable. Information for a service is reachable in this class through
     * __fetchRelationinformationAsItemInformation, keyed by serviceId.
     */
    @Override
    public Object getServiceWithInformations(final long serviceId, final Continuation<? super ServiceWithInformations> $completion) {
        final String _sql = "SELECT * FROM Service WHERE serviceId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, serviceId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new ServiceWithItemsCallable(this, _statement), $completion);
    }

    @Override
    public Object countEmplacementsToDownload(final Continuation<? super Integer> $completion) {
        // count(*) always yields exactly one row, which is 0 when no Emplacement has isDownloaded
        // = 0. false runs the count without a transaction.
        final String _sql = "SELECT count(*) FROM Emplacement WHERE Emplacement.isDownloaded = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new FirstIntegerCallable(this, _statement), $completion);
    }

    @Override
    public Object countImagesToDownload(final Continuation<? super Integer> $completion) {
        // Same pattern for Image rows. The comparison is with 0 because booleans are stored as 0
        // or 1, as the Trip and Service adapters above bind them.
        final String _sql = "SELECT count(*) FROM Image WHERE Image.isDownloaded = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new FirstIntegerCallable(this, _statement), $completion);
    }

    @Override
    public Object getInformation(final long itemId,
            final Continuation<? super InformationWithIcon> $completion) {
        // Selects ItemInformation rows whose itemId equals the argument and leaves building the
        // InformationWithIcon result to ItemCallable.
        final String _sql = "SELECT * FROM ItemInformation WHERE itemId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itemId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new ItemCallable(this, _statement), $completion);
    }

    @Override
    public Object getTripWithSteps(final long tripId, final Continuation<? super TripWithSteps> $completion) {
        // Selects the Trip with this id for TripWithStepsCallable. An id with no row hands that
        // callable an empty cursor.
        final String _sql = "SELECT * FROM Trip WHERE Trip.tripId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tripId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new TripWithStepsCallable(this, _statement), $completion);
    }

    @Override
    public Object getStepsWithExcursions(final long tripId, final Continuation<? super List<StepWithExcursionsIcon>> $completion) {
        // Selects steps by stepTripId, the column bound at index 9 by the Step adapter.
        // StepsByTripCallable builds the List<StepWithExcursionsIcon> from this cursor.
        final String _sql = "SELECT * FROM Step WHERE stepTripId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tripId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new StepsByTripCallable(this, _statement), $completion);
    }

    /**
     * Fills each list in _map with the information items of the service whose id is its key. Rows
     * come from ServiceInformation joined to ItemInformation, and each item is paired with its
     * Image icon. The lists are appended to in place, so callers create them first and read them
     * afterwards. A service with no links keeps its list unchanged.
     */
    public final void __fetchRelationinformationAsItemInformation(
            final LongSparseArray<ArrayList<InformationWithIcon>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Splits the keys into chunks of at most 999 bind parameters
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<InformationWithIcon>> _tmpInnerMap = new LongSparseArray<>(999);
            final int _mapSize = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _mapSize) {
                // Chunks reuse the caller's ArrayList objects as values, so rows appended during
                // each recursive call land directly in _map's lists and nothing is copied back.
                // For example, 2500 keys run as chunks of 999, 999 and 502.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationinformationAsItemInformation(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationinformationAsItemInformation(_tmpInnerMap);
            }
            return;
        }
        // Joins through the link table and selects the link's serviceId as a fifth column, so each
        // row can be routed to the list of its service. An item linked to two requested services
        // is added twice, once per service.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `ItemInformation`.`itemId` AS `itemId`,`ItemInformation`.`order` AS `order`,`ItemInformation`.`description` AS `description`,`ItemInformation`.`imageId` AS `imageId`,_junction.`serviceId` FROM `ServiceInformation` AS _junction INNER JOIN `ItemInformation` ON (_junction.`infoId` = `ItemInformation`.`itemId`) WHERE _junction.`serviceId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, true);
        try {
            // _junction.serviceId;
            final int _itemKeyIndex = 4;
            final int _cursorIndexOfItemId = 0;
            final int _cursorIndexOfOrder = 1;
            final int _cursorIndexOfDescription = 2;
            final int _cursorIndexOfImageId = 3;
            final LongSparseArray<Image> _mapIcon = new LongSparseArray<Image>();
            // Same two-pass icon lookup as in getServicesByIds: collect the imageIds, rewind, load
            // the Images, then read the rows again.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfImageId)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfImageId);
                    _mapIcon.put(_tmpKey, null);
                }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationimageAsImage(_mapIcon);
            // The link's serviceId picks the target list. A row whose key has no list in _map adds
            // nothing.
            while (_cursor.moveToNext()) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                final ArrayList<InformationWithIcon> _tmpRelation = _map.get(_tmpKey_1, null);
                if (_tmpRelation != null) {
                    final ItemInformation _item_1;
                    // ItemInformation is null only when all four item columns are NULL. The
                    // wrapper is still added with that null and its icon.
                    if (! (_cursor.isNull(_cursorIndexOfItemId) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfImageId))) {
                        final Long _tmpItemId;
                        if (_cursor.isNull(_cursorIndexOfItemId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
                        }
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final Long _tmpImageId;
                        if (_cursor.isNull(_cursorIndexOfImageId)) {
                            _tmpImageId = null;
                        } else {
                            _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                        }
                        _item_1 = new ItemInformation(_tmpItemId,_tmpOrder,_tmpDescription,_tmpImageId);
                    }  else  {
                        _item_1 = null;
                    }
                    final Image _tmpIcon;
                    if (!_cursor.isNull(_cursorIndexOfImageId)) {
                        final long _tmpKey_2;
                        _tmpKey_2 = _cursor.getLong(_cursorIndexOfImageId);
                        _tmpIcon = _mapIcon.get(_tmpKey_2, null);
                    } else {
                        _tmpIcon = null;
                    }
                    // Items for a service keep SQLite's row order. The order column is read into
                    // each ItemInformation but is not used to sort.
                    _tmpRelation.add(new InformationWithIcon(_item_1,_tmpIcon));
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Loads Image rows for the keys of _map and stores each Image as that key's value. Keys are
     * image ids whose values start as null placeholders. Unlike the list-valued helpers, results
     * are written into the map itself.
     */
    public final void __fetchRelationimageAsImage(final LongSparseArray<Image> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Splits the keys into chunks of at most 999 bind parameters
        if (_map.size() > 999) {
            LongSparseArray<Image> _tmpInnerMap = new LongSparseArray<>(999);
            final int _mapSize = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _mapSize) {
                // Chunk maps get fresh null placeholders, so putAll after each recursive call
                // copies the loaded Images back into _map; without it the caller's map would keep
                // only nulls. For example, 1200 keys run as chunks of 999 and 201.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationimageAsImage(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationimageAsImage(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `imageId`,`name`,`url`,`internalPath`,`isDownloaded` FROM `Image` WHERE `imageId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // The cursor is read in a single pass here, because Image has no nested relation to load.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            // imageId;
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "imageId");
            final int _cursorIndexOfImageId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfUrl = 2;
            final int _cursorIndexOfInternalPath = 3;
            final int _cursorIndexOfIsDownloaded = 4;
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Only keys that were requested get filled in
                    if (_map.containsKey(_tmpKey)) {
                        final Image _item_1;
                        final Long _tmpImageId;
                        if (_cursor.isNull(_cursorIndexOfImageId)) {
                            _tmpImageId = null;
                        } else {
                            _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpInternalPath;
                        if (_cursor.isNull(_cursorIndexOfInternalPath)) {
                            _tmpInternalPath = null;
                        } else {
                            _tmpInternalPath = _cursor.getString(_cursorIndexOfInternalPath);
                        }
                        final boolean _tmpIsDownloaded;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
                        _tmpIsDownloaded = _tmp != 0;
                        _item_1 = new Image(_tmpImageId,_tmpName,_tmpUrl,_tmpInternalPath,_tmpIsDownloaded);
                        // Overwrites the key's null placeholder. A requested id with no Image row
                        // keeps null, which callers read as no icon.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * For each step id key in _map, appends that step's excursions, each paired with its Image
     * icon, to the key's list. Rows are matched by excursionStepId, and the Images are loaded in
     * one batch before any ExcursionWithIcon is built.
     */
    public final void __fetchRelationexcursionStepAsExcursion(
            final LongSparseArray<ArrayList<ExcursionWithIcon>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Splits the keys into chunks of at most 999 bind parameters
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<ExcursionWithIcon>> _tmpInnerMap = new LongSparseArray<>(999);
            final int _mapSize = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _mapSize) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationexcursionStepAsExcursion(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationexcursionStepAsExcursion(_tmpInnerMap);
            }
            return;
        }
        // The explicit column list is in the same order as ExcursionInsertAdapter's, so the fixed
        // indexes 0 to 8 below line up with it.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `excursionId`,`name`,`locality`,`region`,`latitude`,`longitude`,`imageId`,`excursionInfoId`,`excursionStepId` FROM `Excursion` WHERE `excursionStepId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, true);
        try {
            // excursionStepId;
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "excursionStepId");
            final int _cursorIndexOfExcursionId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfLocality = 2;
            final int _cursorIndexOfRegion = 3;
            final int _cursorIndexOfLatitude = 4;
            final int _cursorIndexOfLongitude = 5;
            final int _cursorIndexOfImageId = 6;
            final int _cursorIndexOfExcursionInfoId = 7;
            final int _cursorIndexOfExcursionStepId = 8;
            // A missing excursionStepId column returns before any list is touched, and the finally
            // still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            final LongSparseArray<Image> _mapIcon = new LongSparseArray<Image>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfImageId)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfImageId);
                    _mapIcon.put(_tmpKey, null);
                }
            }
            _cursor.moveToPosition(-1);
            // Loads every icon for this chunk's excursions at once, with one query per 999 ids.
            __fetchRelationimageAsImage(_mapIcon);
            while (_cursor.moveToNext()) {
                // A row with a NULL excursionStepId belongs to no requested step, so it is
                // skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<ExcursionWithIcon> _tmpRelation = _map.get(_tmpKey_1, null);
                    if (_tmpRelation != null) {
                        final Excursion _item_1;
                        if (! (_cursor.isNull(_cursorIndexOfExcursionId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLocality) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfImageId) && _cursor.isNull(_cursorIndexOfExcursionInfoId) && _cursor.isNull(_cursorIndexOfExcursionStepId))) {
                            final Long _tmpExcursionId;
                            if (_cursor.isNull(_cursorIndexOfExcursionId)) {
                                _tmpExcursionId = null;
                            } else {
                                _tmpExcursionId = _cursor.getLong(_cursorIndexOfExcursionId);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final int _tmpLocality;
                            _tmpLocality = _cursor.getInt(_cursorIndexOfLocality);
                            final String _tmpRegion;
                            if (_cursor.isNull(_cursorIndexOfRegion)) {
                                _tmpRegion = null;
                            } else {
                                _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                            }
                            final double _tmpLatitude;
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                            final double _tmpLongitude;
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                            final Long _tmpImageId;
                            if (_cursor.isNull(_cursorIndexOfImageId)) {
                                _tmpImageId = null;
                            } else {
                                _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                            }
                            final long _tmpExcursionInfoId;
                            _tmpExcursionInfoId = _cursor.getLong(_cursorIndexOfExcursionInfoId);
                            final long _tmpExcursionStepId;
                            _tmpExcursionStepId = _cursor.getLong(_cursorIndexOfExcursionStepId);
                            _item_1 = new Excursion(_tmpExcursionId,_tmpName,_tmpLocality,_tmpRegion,_tmpLatitude,_tmpLongitude,_tmpImageId,_tmpExcursionInfoId,_tmpExcursionStepId);
                        }  else  {
                            _item_1 = null;
                        }
                        final Image _tmpIcon;
                        if (!_cursor.isNull(_cursorIndexOfImageId)) {
                            final long _tmpKey_2;
                            _tmpKey_2 = _cursor.getLong(_cursorIndexOfImageId);
                            _tmpIcon = _mapIcon.get(_tmpKey_2, null);
                        } else {
                            _tmpIcon = null;
                        }
                        // Excursions for one step are added in the order SQLite returns them; no
                        // ORDER BY is applied.
                        _tmpRelation.add(new ExcursionWithIcon(_item_1,_tmpIcon));
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Loads Service rows for the keys of _map, which are service ids, and stores each Service as
     * that key's value, in the same way __fetchRelationimageAsImage does for images.
     */
    public final void __fetchRelationserviceAsService(final LongSparseArray<Service> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Splits the keys into chunks of at most 999 bind parameters
        if (_map.size() > 999) {
            LongSparseArray<Service> _tmpInnerMap = new LongSparseArray<>(999);
            final int _mapSize = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _mapSize) {
                // Chunks hold null placeholders, and putAll copies them back after each recursive
                // call, because the loaded Services land only in the chunk map.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationserviceAsService(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationserviceAsService(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `serviceId`,`idServiceEPP`,`thematic`,`name`,`serviceLocalityId`,`serviceLocality`,`latitude`,`longitude`,`dateFrom`,`dateTo`,`startHour`,`isAvailable`,`imageId` FROM `Service` WHERE `serviceId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            // serviceId;
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "serviceId");
            final int _cursorIndexOfServiceId = 0;
            final int _cursorIndexOfIdServiceEPP = 1;
            final int _cursorIndexOfThematic = 2;
            final int _cursorIndexOfName = 3;
            final int _cursorIndexOfServiceLocalityId = 4;
            final int _cursorIndexOfServiceLocality = 5;
            final int _cursorIndexOfLatitude = 6;
            final int _cursorIndexOfLongitude = 7;
            final int _cursorIndexOfDateFrom = 8;
            final int _cursorIndexOfDateTo = 9;
            final int _cursorIndexOfStartHour = 10;
            final int _cursorIndexOfIsAvailable = 11;
            final int _cursorIndexOfImageId = 12;
            if (_itemKeyIndex == -1) {
                return;
            }
            // Each row whose serviceId is a requested key replaces that key's placeholder with a
            // full Service. Nullable text, the dates and imageId are kept as null when their
            // columns are NULL.
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Only keys that were requested get filled in
                if (_map.containsKey(_tmpKey)) {
                    final Service _item_1;
                    final long _tmpServiceId;
                    _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId);
                    final int _tmpIdServiceEPP;
                    _tmpIdServiceEPP = _cursor.getInt(_cursorIndexOfIdServiceEPP);
                    final int _tmpThematic;
                    _tmpThematic = _cursor.getInt(_cursorIndexOfThematic);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final int _tmpServiceLocalityId;
                    _tmpServiceLocalityId = _cursor.getInt(_cursorIndexOfServiceLocalityId);
                    final String _tmpServiceLocality;
                    if (_cursor.isNull(_cursorIndexOfServiceLocality)) {
                        _tmpServiceLocality = null;
                    } else {
                        _tmpServiceLocality = _cursor.getString(_cursorIndexOfServiceLocality);
                    }
                    final double _tmpLatitude;
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                    final double _tmpLongitude;
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                    final Long _tmpDateFrom;
                    if (_cursor.isNull(_cursorIndexOfDateFrom)) {
                        _tmpDateFrom = null;
                    } else {
                        _tmpDateFrom = _cursor.getLong(_cursorIndexOfDateFrom);
                    }
                    final Calendar _tmpDateFrom_1 = DateConverter.toCalendar(_tmpDateFrom);
                    final Long _tmpDateTo;
                    if (_cursor.isNull(_cursorIndexOfDateTo)) {
                        _tmpDateTo = null;
                    } else {
                        _tmpDateTo = _cursor.getLong(_cursorIndexOfDateTo);
                    }
                    final Calendar _tmpDateTo_1 = DateConverter.toCalendar(_tmpDateTo);
                    final String _tmpStartHour;
                    if (_cursor.isNull(_cursorIndexOfStartHour)) {
                        _tmpStartHour = null;
                    } else {
                        _tmpStartHour = _cursor.getString(_cursorIndexOfStartHour);
                    }
                    final boolean _tmpIsAvailable;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsAvailable);
                    _tmpIsAvailable = _tmp != 0;
                    final Long _tmpImageId;
                    if (_cursor.isNull(_cursorIndexOfImageId)) {
                        _tmpImageId = null;
                    } else {
                        _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                    }
                    _item_1 = new Service(_tmpServiceId,_tmpIdServiceEPP,_tmpThematic,_tmpName,_tmpServiceLocalityId,_tmpServiceLocality,_tmpLatitude,_tmpLongitude,_tmpDateFrom_1,_tmpDateTo_1,_tmpStartHour,_tmpIsAvailable,_tmpImageId);
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends to each excursion-id key's list the Services linked to it through ExcursionService.
     * The lists come from __fetchRelationexcursionAsExcursionWithServices and are filled in place,
     * so chunked calls need no copy back.
     */
    public final void __fetchRelationexcursionServiceAsService(final LongSparseArray<ArrayList<Service>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Splits the keys into chunks of at most 999 bind parameters
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<Service>> _tmpInnerMap = new LongSparseArray<>(999);
            final int _mapSize = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _mapSize) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationexcursionServiceAsService(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationexcursionServiceAsService(_tmpInnerMap);
            }
            return;
        }
        // Inner join of the link table with Service: a link whose serviceId has no Service row
        // yields no row. A service linked to two requested excursions is read once per link into
        // separate Service objects.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `Service`.`serviceId` AS `serviceId`,`Service`.`idServiceEPP` AS `idServiceEPP`,`Service`.`thematic` AS `thematic`,`Service`.`name` AS `name`,`Service`.`serviceLocalityId` AS `serviceLocalityId`,`Service`.`serviceLocality` AS `serviceLocality`,`Service`.`latitude` AS `latitude`,`Service`.`longitude` AS `longitude`,`Service`.`dateFrom` AS `dateFrom`,`Service`.`dateTo` AS `dateTo`,`Service`.`startHour` AS `startHour`,`Service`.`isAvailable` AS `isAvailable`,`Service`.`imageId` AS `imageId`,_junction.`excursionId` FROM `ExcursionService` AS _junction INNER JOIN `Service` ON (_junction.`serviceId` = `Service`.`serviceId`) WHERE _junction.`excursionId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            // _junction.excursionId;
            final int _itemKeyIndex = 13;
            final int _cursorIndexOfServiceId = 0;
            final int _cursorIndexOfIdServiceEPP = 1;
            final int _cursorIndexOfThematic = 2;
            final int _cursorIndexOfName = 3;
            final int _cursorIndexOfServiceLocalityId = 4;
            final int _cursorIndexOfServiceLocality = 5;
            final int _cursorIndexOfLatitude = 6;
            final int _cursorIndexOfLongitude = 7;
            final int _cursorIndexOfDateFrom = 8;
            final int _cursorIndexOfDateTo = 9;
            final int _cursorIndexOfStartHour = 10;
            final int _cursorIndexOfIsAvailable = 11;
            final int _cursorIndexOfImageId = 12;
            // Unlike the other Service readers, this one always builds a Service for a matching
            // row, with no all-NULL check.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<Service> _tmpRelation = _map.get(_tmpKey, null);
                    if (_tmpRelation != null) {
                        final Service _item_1;
                        final long _tmpServiceId;
                        _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId);
                        final int _tmpIdServiceEPP;
                        _tmpIdServiceEPP = _cursor.getInt(_cursorIndexOfIdServiceEPP);
                        final int _tmpThematic;
                        _tmpThematic = _cursor.getInt(_cursorIndexOfThematic);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final int _tmpServiceLocalityId;
                        _tmpServiceLocalityId = _cursor.getInt(_cursorIndexOfServiceLocalityId);
                        final String _tmpServiceLocality;
                        if (_cursor.isNull(_cursorIndexOfServiceLocality)) {
                            _tmpServiceLocality = null;
                        } else {
                            _tmpServiceLocality = _cursor.getString(_cursorIndexOfServiceLocality);
                        }
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final Long _tmpDateFrom;
                        if (_cursor.isNull(_cursorIndexOfDateFrom)) {
                            _tmpDateFrom = null;
                        } else {
                            _tmpDateFrom = _cursor.getLong(_cursorIndexOfDateFrom);
                        }
                        final Calendar _tmpDateFrom_1 = DateConverter.toCalendar(_tmpDateFrom);
                        final Long _tmpDateTo;
                        if (_cursor.isNull(_cursorIndexOfDateTo)) {
                            _tmpDateTo = null;
                        } else {
                            _tmpDateTo = _cursor.getLong(_cursorIndexOfDateTo);
                        }
                        final Calendar _tmpDateTo_1 = DateConverter.toCalendar(_tmpDateTo);
                        final String _tmpStartHour;
                        if (_cursor.isNull(_cursorIndexOfStartHour)) {
                            _tmpStartHour = null;
                        } else {
                            _tmpStartHour = _cursor.getString(_cursorIndexOfStartHour);
                        }
                        final boolean _tmpIsAvailable;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsAvailable);
                        _tmpIsAvailable = _tmp != 0;
                        final Long _tmpImageId;
                        if (_cursor.isNull(_cursorIndexOfImageId)) {
                            _tmpImageId = null;
                        } else {
                            _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                        }
                        _item_1 = new Service(_tmpServiceId,_tmpIdServiceEPP,_tmpThematic,_tmpName,_tmpServiceLocalityId,_tmpServiceLocality,_tmpLatitude,_tmpLongitude,_tmpDateFrom_1,_tmpDateTo_1,_tmpStartHour,_tmpIsAvailable,_tmpImageId);
                        // Services for an excursion keep SQLite's row order.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * For each trip id key in _map, appends StepWithExcursions entries for that trip's steps,
     * matched by stepTripId. It first collects the step ids, then calls
     * __fetchRelationexcursionAsExcursionWithServices, which in turn loads the linked services,
     * then pairs each Step with its excursion list. One call therefore loads steps, excursions and
     * services.
     */
    public final void __fetchRelationstepAsStepWithExcursions(
            final LongSparseArray<ArrayList<StepWithExcursions>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Splits the keys into chunks of at most 999 bind parameters
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<StepWithExcursions>> _tmpInnerMap = new LongSparseArray<>(999);
            final int _mapSize = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _mapSize) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationstepAsStepWithExcursions(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationstepAsStepWithExcursions(_tmpInnerMap);
            }
            return;
        }
        // Explicit column list in the Step adapter's order, so the fixed indexes 0 to 9 below
        // match it.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `stepId`,`name`,`orderstep`,`dateFrom`,`dateTo`,`latitude`,`longitude`,`stepInfoId`,`stepTripId`,`imageId` FROM `Step` WHERE `stepTripId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, true);
        try {
            // stepTripId;
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stepTripId");
            final int _cursorIndexOfStepId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfOrderstep = 2;
            final int _cursorIndexOfDateFrom = 3;
            final int _cursorIndexOfDateTo = 4;
            final int _cursorIndexOfLatitude = 5;
            final int _cursorIndexOfLongitude = 6;
            final int _cursorIndexOfStepInfoId = 7;
            final int _cursorIndexOfStepTripId = 8;
            final int _cursorIndexOfImageId = 9;
            if (_itemKeyIndex == -1) {
                return;
            }
            // Creates one empty excursion list per distinct non-null stepId; a step seen in
            // several rows shares one list. These lists are the values that the excursion helper
            // fills.
            final LongSparseArray<ArrayList<ExcursionWithServices>> _collectionExcursions = new LongSparseArray<ArrayList<ExcursionWithServices>>();
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                if (_cursor.isNull(_cursorIndexOfStepId)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getLong(_cursorIndexOfStepId);
                }
                if (_tmpKey != null) {
                    if (_collectionExcursions.get(_tmpKey, null) == null) {
                        _collectionExcursions.put(_tmpKey, new ArrayList<ExcursionWithServices>());
                    }
                }
            }
            _cursor.moveToPosition(-1);
            // Must run after the lists exist and before the second pass, which reads the filled
            // lists. The rewind above lets that pass start from row 0 again.
            __fetchRelationexcursionAsExcursionWithServices(_collectionExcursions);
            while (_cursor.moveToNext()) {
                final long _tmpKey_1;
                // stepTripId, the row's trip id, picks which list in _map receives the entry.
                _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                final ArrayList<StepWithExcursions> _tmpRelation = _map.get(_tmpKey_1, null);
                if (_tmpRelation != null) {
                    final StepWithExcursions _item_1;
                    final Step _tmpStep;
                    // A Step is built unless all ten columns are NULL. stepId is boxed and may be
                    // null even when other columns are set.
                    if (! (_cursor.isNull(_cursorIndexOfStepId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOrderstep) && _cursor.isNull(_cursorIndexOfDateFrom) && _cursor.isNull(_cursorIndexOfDateTo) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfStepInfoId) && _cursor.isNull(_cursorIndexOfStepTripId) && _cursor.isNull(_cursorIndexOfImageId))) {
                        final Long _tmpStepId;
                        if (_cursor.isNull(_cursorIndexOfStepId)) {
                            _tmpStepId = null;
                        } else {
                            _tmpStepId = _cursor.getLong(_cursorIndexOfStepId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final int _tmpOrderstep;
                        _tmpOrderstep = _cursor.getInt(_cursorIndexOfOrderstep);
                        final Long _tmpDateFrom;
                        if (_cursor.isNull(_cursorIndexOfDateFrom)) {
                            _tmpDateFrom = null;
                        } else {
                            _tmpDateFrom = _cursor.getLong(_cursorIndexOfDateFrom);
                        }
                        final Calendar _tmpDateFrom_1 = DateConverter.toCalendar(_tmpDateFrom);
                        final Long _tmpDateTo;
                        if (_cursor.isNull(_cursorIndexOfDateTo)) {
                            _tmpDateTo = null;
                        } else {
                            _tmpDateTo = _cursor.getLong(_cursorIndexOfDateTo);
                        }
                        final Calendar _tmpDateTo_1 = DateConverter.toCalendar(_tmpDateTo);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final long _tmpStepInfoId;
                        _tmpStepInfoId = _cursor.getLong(_cursorIndexOfStepInfoId);
                        final long _tmpStepTripId;
                        _tmpStepTripId = _cursor.getLong(_cursorIndexOfStepTripId);
                        final Long _tmpImageId;
                        if (_cursor.isNull(_cursorIndexOfImageId)) {
                            _tmpImageId = null;
                        } else {
                            _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                        }
                        _tmpStep = new Step(_tmpStepId,_tmpName,_tmpOrderstep,_tmpDateFrom_1,_tmpDateTo_1,_tmpLatitude,_tmpLongitude,_tmpStepInfoId,_tmpStepTripId,_tmpImageId);
                    }  else  {
                        _tmpStep=  null;
                    }
                    // A Step with a null stepId has no entry in _collectionExcursions and gets a
                    // fresh empty list. A non-null stepId always finds the list made in the first
                    // pass, so StepWithExcursions never receives a null list.
                    ArrayList<ExcursionWithServices> _tmpExcursionsCollection;
                    final Long _tmpKey_2;
                    if (_cursor.isNull(_cursorIndexOfStepId)) {
                        _tmpKey_2 = null;
                    } else {
                        _tmpKey_2 = _cursor.getLong(_cursorIndexOfStepId);
                    }
                    if (_tmpKey_2 != null) {
                        _tmpExcursionsCollection = _collectionExcursions.get(_tmpKey_2, null);
                    } else {
                        _tmpExcursionsCollection = null;
                    }
                    if (_tmpExcursionsCollection == null) {
                        _tmpExcursionsCollection = new ArrayList<ExcursionWithServices>();
                    }
                    _item_1 = new StepWithExcursions(_tmpStep,_tmpExcursionsCollection);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * For each step id key in _map, appends ExcursionWithServices entries for the excursions whose
     * excursionStepId matches, each carrying the Services linked through ExcursionService. It is
     * the middle level of the chain started by __fetchRelationstepAsStepWithExcursions.
     */
    public final void __fetchRelationexcursionAsExcursionWithServices(
            final LongSparseArray<ArrayList<ExcursionWithServices>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Splits the keys into chunks of at most 999 bind parameters
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<ExcursionWithServices>> _tmpInnerMap = new LongSparseArray<>(999);
            final int _mapSize = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _mapSize) {
                // Chunks share the caller's list objects, so entries added in each recursive call
                // are already in _map's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationexcursionAsExcursionWithServices(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationexcursionAsExcursionWithServices(_tmpInnerMap);
            }
            return;
        }
        // Uses the same Excursion column list and order as
        // __fetchRelationexcursionStepAsExcursion; only what is built from each row differs.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `excursionId`,`name`,`locality`,`region`,`latitude`,`longitude`,`imageId`,`excursionInfoId`,`excursionStepId` FROM `Excursion` WHERE `excursionStepId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, true);
        try {
            // excursionStepId;
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "excursionStepId");
            final int _cursorIndexOfExcursionId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfLocality = 2;
            final int _cursorIndexOfRegion = 3;
            final int _cursorIndexOfLatitude = 4;
            final int _cursorIndexOfLongitude = 5;
            final int _cursorIndexOfImageId = 6;
            final int _cursorIndexOfExcursionInfoId = 7;
            final int _cursorIndexOfExcursionStepId = 8;
            // A missing excursionStepId column returns before any query for services is made, and
            // the finally still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // One empty service list is created per distinct excursionId.
            // __fetchRelationexcursionServiceAsService fills these lists before the second pass reads
            // them.
            final LongSparseArray<ArrayList<Service>> _collectionServices = new LongSparseArray<ArrayList<Service>>();
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                if (_cursor.isNull(_cursorIndexOfExcursionId)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getLong(_cursorIndexOfExcursionId);
                }
                if (_tmpKey != null) {
                    if (_collectionServices.get(_tmpKey, null) == null) {
                        _collectionServices.put(_tmpKey, new ArrayList<Service>());
                    }
                }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationexcursionServiceAsService(_collectionServices);
            // Second pass: rows are routed by excursionStepId to their step's list, as in
            // __fetchRelationexcursionStepAsExcursion, but each excursion carries its services
            // instead of an icon.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<ExcursionWithServices> _tmpRelation = _map.get(_tmpKey_1, null);
                    if (_tmpRelation != null) {
                        final ExcursionWithServices _item_1;
                        final Excursion _tmpExcursion;
                        // The Excursion is null only when all nine columns are NULL; the wrapper
                        // is still added with its service list.
                        if (! (_cursor.isNull(_cursorIndexOfExcursionId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLocality) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfImageId) && _cursor.isNull(_cursorIndexOfExcursionInfoId) && _cursor.isNull(_cursorIndexOfExcursionStepId))) {
                            final Long _tmpExcursionId;
                            if (_cursor.isNull(_cursorIndexOfExcursionId)) {
                                _tmpExcursionId = null;
                            } else {
                                _tmpExcursionId = _cursor.getLong(_cursorIndexOfExcursionId);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final int _tmpLocality;
                            _tmpLocality = _cursor.getInt(_cursorIndexOfLocality);
                            final String _tmpRegion;
                            if (_cursor.isNull(_cursorIndexOfRegion)) {
                                _tmpRegion = null;
                            } else {
                                _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                            }
                            final double _tmpLatitude;
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                            final double _tmpLongitude;
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                            final Long _tmpImageId;
                            if (_cursor.isNull(_cursorIndexOfImageId)) {
                                _tmpImageId = null;
                            } else {
                                _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                            }
                            final long _tmpExcursionInfoId;
                            _tmpExcursionInfoId = _cursor.getLong(_cursorIndexOfExcursionInfoId);
                            final long _tmpExcursionStepId;
                            _tmpExcursionStepId = _cursor.getLong(_cursorIndexOfExcursionStepId);
                            _tmpExcursion = new Excursion(_tmpExcursionId,_tmpName,_tmpLocality,_tmpRegion,_tmpLatitude,_tmpLongitude,_tmpImageId,_tmpExcursionInfoId,_tmpExcursionStepId);
                        }  else  {
                            _tmpExcursion=  null;
                        }
                        // An excursion with a null excursionId was never given a service list and
                        // receives a fresh empty one. A non-null id always finds the list made in
                        // the first pass, so ExcursionWithServices always gets a non-null list.
                        ArrayList<Service> _tmpServicesCollection;
                        final Long _tmpKey_2;
                        if (_cursor.isNull(_cursorIndexOfExcursionId)) {
                            _tmpKey_2 = null;
                        } else {
                            _tmpKey_2 = _cursor.getLong(_cursorIndexOfExcursionId);
                        }
                        if (_tmpKey_2 != null) {
                            _tmpServicesCollection = _collectionServices.get(_tmpKey_2, null);
                        } else {
                            _tmpServicesCollection = null;
                        }
                        if (_tmpServicesCollection == null) {
                            _tmpServicesCollection = new ArrayList<Service>();
                        }
                        _item_1 = new ExcursionWithServices(_tmpExcursion,_tmpServicesCollection);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
