/*
 * Gives Room-backed access to the Image table through one RoomDatabase and two statement adapters
 * built once in the constructor. Inserts run synchronously in their own transaction, while the
 * path update runs as a suspending call through CoroutinesRoom.execute. Each read method prepares
 * a bound RoomSQLiteQuery, hands it to a callable that maps cursor rows to Image objects, and
 * wraps that callable in a Flow watching the Image table. The callables read the public __db and
 * __updateAdapterOfImage fields back from this object.
 */
package app.dao;

import java.util.List;

import app.park.model.Image;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"CodeBlock2Expr", "unchecked", "deprecation"})
public final class ImageDaoImpl implements ItemDao {
  public final RoomDatabase __db;

  public final ImageInsertAdapter __insertionAdapterOfImage;


  public final ImageUpdateAdapter __updateAdapterOfImage;

  public ImageDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImage = new ImageInsertAdapter(__db);
    this.__updateAdapterOfImage = new ImageUpdateAdapter(__db);
  }

  @Override
  public long insertImage(final Image image) {
    // Rejects the call when it is made inside a suspending Room transaction, because this blocking
    // method opens its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row. A row that conflicts is replaced
      // instead of causing a failure.
      final long _result = __insertionAdapterOfImage.insertAndReturnId(image);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public Object updateImagePath(final String name, final String internalPath,
      final Continuation<? super Unit> continuation) {
    // Runs UpdateInternalPathCallable, not a query; note the arguments are passed as
    // (internalPath, name), the reverse of this method's order.
    return CoroutinesRoom.execute(__db, true, new UpdateInternalPathCallable(this, internalPath, name), continuation);
  }

  @Override
  public Flow<List<Image>> getImagesNotDownloaded() {
    final String _sql = "SELECT * FROM Image WHERE isDownloaded = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound to 0, so only rows whose isDownloaded is stored as 0 are
    // emitted.
    final int _tmp = 0;
    _statement.bindLong(_argIndex, _tmp);
    // false means the callable runs outside a transaction. The Flow re-runs it whenever the Image
    // table changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {
        "Image"}, new UnseenImagesCallable(this, _statement));
  }

  @Override
  public Flow<List<Image>> observeImagesByIds(final List<Long> imageIds) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM Image WHERE imageId IN (");
    final int _inputSize = imageIds.size();
    // For three ids this builds "SELECT * FROM Image WHERE imageId IN (?,?,?)" with _argCount 3,
    // binding positions 1 to 3 in list order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : imageIds) {
      // A null id binds SQL NULL, which an IN comparison never matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {
        "Image"}, new ImagesByIdsCallable(this, _statement));
  }
}
