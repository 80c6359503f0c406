/*
 * Opens the SQLite cards database through ORMLite, with schema version 3 and a table config from a
 * raw resource. On first creation it builds the Category table, then the Card table, and inserts
 * five localized default categories. On any version change it drops both tables and rebuilds them
 * the same way, so stored rows are lost. DAOs for both entities are fetched lazily and cached
 * until close.
 */
package com.telriza.barcodecards.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.models.Card;
import com.telriza.barcodecards.models.Category;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "cards.db";

    private Context context;
    private Dao<Card, Integer> cardDao = null;
    private Dao<Category, Integer> categoryDao = null;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 3, R.raw.ormlite_config);
        this.context = context;
    }

    /**
     * Inserts the defaults one by one, and a failure is only logged, so earlier inserts stay and
     * later ones are skipped; a failure on the third leaves two categories.
     */
    private void createDefaultCategories() {
        try {
            Dao<Category, Integer> dao = this.getCategoryDao();
            dao.create(new Category(context.getString(R.string.category_default_apparel)));
            dao.create(new Category(context.getString(R.string.category_default_footwear)));
            dao.create(new Category(context.getString(R.string.category_default_restaurants)));
            dao.create(new Category(context.getString(R.string.category_default_services)));
            dao.create(new Category(context.getString(R.string.category_default_other)));
        } catch (SQLException e) {
            Log.e("trace.DatabaseHelper", e.getMessage());
        }
    }

    /**
     * Returns the cached DAO, asking ORMLite for it on the first call or after close has cleared
     * it.
     */
    public Dao<Card, Integer> getCardDao() throws SQLException {
        if (cardDao == null) {
            cardDao = getDao(Card.class);
        }
        return cardDao;
    }

    public Dao<Category, Integer> getCategoryDao() throws SQLException {
        if (categoryDao == null) {
            categoryDao = getDao(Category.class);
        }
        return categoryDao;
    }

    @Override
    public void close() {
        // Clearing the cached DAOs after closing makes the getters fetch fresh ones if the helper
        // is used again.
        super.close();
        cardDao = null;
        categoryDao = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Category.class);
            TableUtils.createTable(connectionSource, Card.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            // A table creation failure is rethrown unchecked, so opening the database fails
            // instead of going on without tables.
            throw new RuntimeException(e);
        }
        createDefaultCategories();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        try {
            // Card is dropped before Category, the reverse of creation order; the true flag tells
            // ORMLite to ignore errors such as a missing table.
            TableUtils.dropTable(connectionSource, Card.class, true);
            TableUtils.dropTable(connectionSource, Category.class, true);
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop", e);
            throw new RuntimeException(e);
        }
    }

}
