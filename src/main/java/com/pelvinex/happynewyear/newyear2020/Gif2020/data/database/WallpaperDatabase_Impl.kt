/*
 * Makes WallpaperDatabase concrete. createOpenHelper builds the SQLite helper, whose
 * RoomOpenHelper delegate creates or drops the favorites table and checks the stored identity
 * hash. createInvalidationTracker watches favorites, and favoriteDao returns one FavoriteDao_Impl
 * built on first use.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.dao.FavoriteDao
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.dao.FavoriteDao_Impl

/**
 * Written by hand in the form Room's generator gives, since this build runs no annotation
 * processor. Room.databaseBuilder finds it by the name WallpaperDatabase_Impl.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class WallpaperDatabase_Impl : WallpaperDatabase() {
  /**
   * lazy makes the DAO once, on the first favoriteDao call, and thread-safely. Every later call
   * gets the same object.
   */
  private val _favoriteDao: Lazy<FavoriteDao> = lazy {
    FavoriteDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The identity hash is kept in room_master_table; opening a file written under another schema
    // fails instead of reading the wrong columns.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // image_url is the primary key, so FavoriteDao's REPLACE insert of an existing URL
        // overwrites that row instead of adding a second.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`image_url` TEXT NOT NULL, `image_category` TEXT, `added_date` INTEGER NOT NULL, `title` TEXT, `tags` TEXT, PRIMARY KEY(`image_url`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This stored hash must equal the two hashes passed to RoomOpenHelper below. If they
        // differ, opening an existing file fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60587d1ac186af24ab42e2db419cb961')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `favorites`")
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
      }

      // Starts the change tracking that re-runs the LiveData and Flow queries of FavoriteDao_Impl.
      override fun onOpen(db: SupportSQLiteDatabase) {
        internalInitInvalidationTracker(db)
      }
    }, "60587d1ac186af24ab42e2db419cb961", "60587d1ac186af24ab42e2db419cb961")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // Room.databaseBuilder sets a framework SQLite factory when none is given, so the factory is
    // present for databases built there.
    return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
  }

  /**
   * There are no shadow tables or views, so both maps are empty and only favorites is tracked.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "favorites")

  override fun clearAllTables() {
    // false means there are no foreign keys to defer. The call deletes all rows of favorites but
    // keeps the table.
    super.performClear(false, "favorites")
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
      mapOf(FavoriteDao::class.java to FavoriteDao_Impl.getRequiredConverters())

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  override fun favoriteDao(): FavoriteDao = _favoriteDao.value
}
