/*
 * Stores, removes and reads favorite image records in a SQLite table named favorites through Room.
 * The constructor builds four reusable write helpers from the given database. Each suspend write
 * runs one of them through CoroutinesRoom.execute inside a begin, mark-successful, end
 * transaction. Reads bind the image URL into a pooled RoomSQLiteQuery, walk a cursor and rebuild
 * FavoriteEntity objects column by column, turning SQL NULL into Kotlin null. One-shot reads
 * release their query right after use, while the LiveData and Flow reads keep it for repeated runs
 * whenever the favorites table changes.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.entity.FavoriteEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Implements FavoriteDao against the single RoomDatabase passed in; every adapter, statement and
 * query below goes through that instance.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class FavoriteDao_Impl(
  __db: RoomDatabase,
) : FavoriteDao {
  private val __db: RoomDatabase

  /**
   * Writes whole entities using INSERT OR REPLACE, so a row that clashes on a unique or primary
   * key is overwritten instead of raising a constraint error.
   */
  private val __insertionAdapterOfFavoriteEntity: EntityInsertionAdapter<FavoriteEntity>

  /**
   * Deletes by the entity's imageUrl alone; the other fields of the passed entity play no part in
   * choosing the row.
   */
  private val __deletionAdapterOfFavoriteEntity: EntityDeletionOrUpdateAdapter<FavoriteEntity>

  /**
   * A SharedSQLiteStatement compiles its SQL once and hands the same statement out through
   * acquire, so each use must be paired with release.
   */
  private val __preparedStmtOfDeleteFavoriteByUrl: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAllFavorites: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfFavoriteEntity = object : EntityInsertionAdapter<FavoriteEntity>(__db) {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `favorites` (`image_url`,`image_category`,`added_date`,`title`,`tags`) VALUES (?,?,?,?,?)"

      // Parameter positions 1 to 5 follow the column order in the INSERT text above. A nullable
      // string that is absent is bound with bindNull, so that column stores SQL NULL.
      override fun bind(statement: SupportSQLiteStatement, entity: FavoriteEntity) {
        if (entity.imageUrl == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.imageUrl)
        }
        if (entity.imageCategory == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.imageCategory)
        }
        // addedDate is a non-null Long, so it is bound directly with no null branch.
        statement.bindLong(3, entity.addedDate)
        if (entity.title == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.title)
        }
        if (entity.tags == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.tags)
        }
      }
    }
    this.__deletionAdapterOfFavoriteEntity = object : EntityDeletionOrUpdateAdapter<FavoriteEntity>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `favorites` WHERE `image_url` = ?"

      // Only the key column is bound, because the DELETE has a single placeholder.
      protected override fun bind(statement: SupportSQLiteStatement, entity: FavoriteEntity) {
        if (entity.imageUrl == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.imageUrl)
        }
      }
    }
    this.__preparedStmtOfDeleteFavoriteByUrl = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM favorites WHERE image_url = ?"
    }
    this.__preparedStmtOfDeleteAllFavorites = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM favorites"
    }
  }

  /**
   * The true flag marks this write as transactional for CoroutinesRoom.execute; the block itself
   * opens and closes the transaction.
   */
  override suspend fun insertFavorite(favorite: FavoriteEntity): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    override fun call() {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls the write back. The order begin, work, mark successful, end must stay as it
      // is.
      __db.beginTransaction()
      try {
        __insertionAdapterOfFavoriteEntity.insert(favorite)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  override suspend fun deleteFavorite(favorite: FavoriteEntity): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    override fun call() {
      __db.beginTransaction()
      try {
        // handle removes the row whose image_url matches the entity's; when no row matches,
        // nothing changes and no error is raised.
        __deletionAdapterOfFavoriteEntity.handle(favorite)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  override suspend fun deleteFavoriteByUrl(imageUrl: String?): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteFavoriteByUrl.acquire()
      // A null URL binds SQL NULL, and since image_url = NULL is never true in SQL, the delete
      // then removes no rows.
      if (imageUrl == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, imageUrl)
      }
      // The outer finally returns the shared statement once the transaction has ended, even if the
      // delete or commit throws, so the next call can acquire it again.
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteFavoriteByUrl.release(_stmt)
      }
    }
  })

  override suspend fun deleteAllFavorites(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      // There is no parameter to bind; this statement empties the whole table in one transaction.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllFavorites.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAllFavorites.release(_stmt)
      }
    }
  })

  override suspend fun getFavoriteByUrl(imageUrl: String?): FavoriteEntity? {
    // With LIMIT 1, if several rows ever shared a URL, only the first one the database returns
    // would be mapped.
    val _sql: String = "SELECT * FROM favorites WHERE image_url = ? LIMIT 1"
    // acquire takes a pooled query object sized for one argument; the finally block below releases
    // it after the single run.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (imageUrl == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, imageUrl)
    }
    // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // cancel the running query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<FavoriteEntity?> {
      override fun call(): FavoriteEntity? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          // Column indexes are looked up by name once, before any row is read;
          // getColumnIndexOrThrow throws if the result lacks one of these columns.
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "image_url")
          val _cursorIndexOfImageCategory: Int = getColumnIndexOrThrow(_cursor, "image_category")
          val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "tags")
          val _result: FavoriteEntity?
          if (_cursor.moveToFirst()) {
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpImageCategory: String?
            if (_cursor.isNull(_cursorIndexOfImageCategory)) {
              _tmpImageCategory = null
            } else {
              _tmpImageCategory = _cursor.getString(_cursorIndexOfImageCategory)
            }
            val _tmpAddedDate: Long
            _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpTags: String?
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags)
            }
            _result = FavoriteEntity(_tmpImageUrl, _tmpImageCategory, _tmpAddedDate, _tmpTitle,
                _tmpTags)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // The query runs only once, so it goes back to the pool right after the cursor closes.
          _statement.release()
        }
      }
    })
  }

  /**
   * Room's invalidation tracker reruns call() each time the favorites table changes while the
   * LiveData is active, and the LiveData then delivers the fresh list.
   */
  override fun getAllFavorites(): LiveData<List<FavoriteEntity>> {
    // Newest first by value: added dates 100, 300 and 200 come out as 300, 200, 100.
    val _sql: String = "SELECT * FROM favorites ORDER BY added_date DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return __db.invalidationTracker.createLiveData(arrayOf("favorites"), false, object : Callable<List<FavoriteEntity>?> {
      override fun call(): List<FavoriteEntity>? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "image_url")
          val _cursorIndexOfImageCategory: Int = getColumnIndexOrThrow(_cursor, "image_category")
          val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "tags")
          // The list is sized to the row count up front; an empty table yields an empty list,
          // never null.
          val _result: MutableList<FavoriteEntity> = ArrayList<FavoriteEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: FavoriteEntity
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpImageCategory: String?
            if (_cursor.isNull(_cursorIndexOfImageCategory)) {
              _tmpImageCategory = null
            } else {
              _tmpImageCategory = _cursor.getString(_cursorIndexOfImageCategory)
            }
            val _tmpAddedDate: Long
            _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpTags: String?
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags)
            }
            _item = FavoriteEntity(_tmpImageUrl, _tmpImageCategory, _tmpAddedDate, _tmpTitle,
                _tmpTags)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Because call() may run many times, the query cannot be released after a single run. It
      // goes back to the pool only when this callable object is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  override fun getAllFavoritesFlow(): Flow<List<FavoriteEntity>> {
    val _sql: String = "SELECT * FROM favorites ORDER BY added_date DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The Flow runs the query when collected and again after each change to favorites, emitting a
    // new list each time. The false flag keeps the read outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("favorites"), object : Callable<List<FavoriteEntity>> {
      override fun call(): List<FavoriteEntity> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "image_url")
          val _cursorIndexOfImageCategory: Int = getColumnIndexOrThrow(_cursor, "image_category")
          val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "tags")
          // As in the LiveData read, the list is sized to the row count, and an empty table gives
          // an empty list.
          val _result: MutableList<FavoriteEntity> = ArrayList<FavoriteEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: FavoriteEntity
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpImageCategory: String?
            if (_cursor.isNull(_cursorIndexOfImageCategory)) {
              _tmpImageCategory = null
            } else {
              _tmpImageCategory = _cursor.getString(_cursorIndexOfImageCategory)
            }
            val _tmpAddedDate: Long
            _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpTags: String?
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags)
            }
            _item = FavoriteEntity(_tmpImageUrl, _tmpImageCategory, _tmpAddedDate, _tmpTitle,
                _tmpTags)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Same lifetime rule as the LiveData query: the repeated runs share one statement, which is
      // released only on finalization.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns how many rows hold this URL: 0 means it is not stored, and one stored row gives 1.
   */
  override suspend fun isFavorite(imageUrl: String?): Int? {
    val _sql: String = "SELECT COUNT(*) FROM favorites WHERE image_url = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (imageUrl == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, imageUrl)
    }
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int?> {
      override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Emits the count again after each change to favorites, for example 0 before this URL is
   * inserted and 1 after.
   */
  override fun isFavoriteFlow(imageUrl: String?): Flow<Int?> {
    val _sql: String = "SELECT COUNT(*) FROM favorites WHERE image_url = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (imageUrl == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, imageUrl)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("favorites"), object : Callable<Int?> {
      override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          // The query is not released here, because later emissions reuse it; finalize below
          // releases it.
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  companion object {
    /**
     * The list is empty because every column maps directly to String or Long, so no type
     * converters are involved.
     */
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
