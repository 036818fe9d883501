package app.dao;

import java.util.List;

import app.park.model.Image2;
import app.text.StringFormatter;
import app.util2.CommonUtils;
import kotlinx.coroutines.flow.b0_2;

@SuppressWarnings({"CodeBlock2Expr", "unchecked", "deprecation"})
public final class ImageDaoImpl implements ItemDao {
  public final f2.n __db;

  public final ImageInsertAdapter __insertionAdapterOfImage;


  public final ImageUpdateAdapter __updateAdapterOfImage;

  public ImageDaoImpl(final f2.n __db) {
    this.__db = __db;
    this.__insertionAdapterOfImage = new ImageInsertAdapter(__db);
    this.__updateAdapterOfImage = new ImageUpdateAdapter(__db);
  }

  @Override
  public long insertItem(final Image2 item) {
    __db.b();
    __db.c();
    try {
      // If the adapter call throws, n() is skipped but k() still runs in the finally.
      final long _result = __insertionAdapterOfImage.e(item);
      __db.n();
      return _result;
    } finally {
      __db.k();
    }
  }


  @Override
  public Object fetchItem(final String itemName, final String internalPath,
      final DaoContinuation continuation) {
    // Runs UpdateInternalPathCallable, not a query; note the arguments are passed as
    // (internalPath, itemName), the reverse of this method's order.
    return f2.f.c(__db, new UpdateInternalPathCallable(this, internalPath, itemName), continuation);
  }

  @Override
  public b0_2 observeAll() {
    final String _sql = "SELECT * FROM Image WHERE isDownloaded = ?";
    final f2.v _statement = f2.v.d(1, _sql);
    int _argIndex = 1;
    // The single parameter is bound to 0, so only rows whose isDownloaded is 0 are emitted, not
    // every row.
    final int _tmp = 0;
    _statement.H(_argIndex, _tmp);
    return f2.f.a(__db, false, new String[] {
        "Image"}, new UnseenImagesCallable(this, _statement));
  }

  @Override
  public b0_2 observeByIds(final List<Long> imageIds) {
    final StringBuilder _stringBuilder = StringFormatter.newBuilder("SELECT * FROM Image WHERE imageId IN (");
    final int _inputSize = imageIds.size();
    // The placeholder count must equal _inputSize, because the statement below is sized for
    // exactly that many arguments.
    CommonUtils.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final f2.v _statement = f2.v.d(_argCount, _sql);
    int _argIndex = 1;
    for (Long _item : imageIds) {
      // Null ids are still bound at their position, so positions 1 to size each get exactly one
      // argument.
      if (_item == null) {
        _statement.l0(_argIndex);
      } else {
        _statement.H(_argIndex, _item);
      }
      _argIndex++;
    }
    return f2.f.a(__db, false, new String[] {
        "Image"}, new ImagesByIdsCallable(this, _statement));
  }
}
