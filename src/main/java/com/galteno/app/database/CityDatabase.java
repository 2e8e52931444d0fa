/*
 * Singleton that copies bundled SQLite files from the app's assets into its data directory on
 * first use, opens them, and caches the open handles by file name. Static helpers read the
 * Province and City tables into model objects or single name strings. init(context) must run
 * before getInstance. openDatabase must run before getDatabaseDir, because it sets the static path
 * that getDatabaseDir formats. A shared-preferences file named after the class records which
 * database files were copied successfully.
 */
package com.galteno.app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galteno.app.model.City;
import com.galteno.app.model.Province;
import com.galteno.app.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CityDatabase {
    /**
     * Null until init is called.
     */
    private static CityDatabase instance;
    private static String packageName = "";
    /**
     * Empty until openDatabase sets it to dataDir + "/database"; getDatabaseDir uses it as a
     * format string.
     */
    private static String databaseDir = "";
    /**
     * Maps a file name to its open SQLiteDatabase. openDatabase adds entries and closeDatabase
     * removes them.
     */
    private Map databases = new HashMap();
    private Context context = null;

    private CityDatabase(Context context) {
        this.context = context;
    }

    public static CityDatabase getInstance() {
        return instance;
    }

    public static ArrayList queryProvinces(SQLiteDatabase database) {
        ArrayList provinces = new ArrayList();
        // "1=1" matches every row, and rows are ordered by ProvinceId. Columns are read by
        // position, in the order of this array.
        Cursor cursor = database.query("Province", new String[]{"ProvinceId", "ProvinceName"}, "1=1", null, null, null, "ProvinceId");
        try {
            // An empty table leaves moveToFirst false and returns an empty list.
            if (cursor.moveToFirst()) {
                do {
                    Province province = new Province();
                    province.setProvinceId(cursor.getString(0));
                    province.setProvinceName(cursor.getString(1));
                    provinces.add(province);
                } while (cursor.moveToNext());
            }
            return provinces;
        } finally {
            // The finally block closes the cursor even if reading throws; errors from close are
            // only printed.
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static ArrayList queryCities(SQLiteDatabase database, String provinceId) {
        ArrayList cities = new ArrayList();
        // The filter is built as ProvinceId=<provinceId> without quotes, so for "11" the clause is
        // ProvinceId=11. No order is given, and Lat and Lng are read as strings.
        Cursor cursor = database.query("City", new String[]{"ProvinceId", "ProvinceName", "CityId", "CityName", "Lat", "Lng"}, "ProvinceId=" + provinceId, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    City city = new City();
                    city.setProvinceId(cursor.getString(0));
                    city.setProvinceName(cursor.getString(1));
                    city.setCityId(cursor.getString(2));
                    city.setCityName(cursor.getString(3));
                    city.setCityLat(cursor.getString(4));
                    city.setCityLng(cursor.getString(5));
                    cities.add(city);
                } while (cursor.moveToNext());
            }
            return cities;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void init(Context context) {
        // The first call wins; later calls with another context are ignored.
        if (instance == null) {
            instance = new CityDatabase(context);
        }
    }

    // 将 assets 中的数据库文件复制到目标路径
    private boolean copyAssetDatabase(String assetName, String targetPath) {
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        LogUtil.logInfo(CityDatabase.class, "Copy " + assetName + " to " + targetPath);
        try {
            inputStream = this.context.getAssets().open(assetName);
            fileOutputStream = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024];
            while (true) {
                // Copies in 1 KB chunks until read reports end of stream with -1.
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            inputStream.close();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return false;
        }
    }

    private String getDatabaseDir() {
        // databaseDir holds no format specifiers, so the package-name argument is not used: a
        // dataDir of /data/data/pkg yields /data/data/pkg/database.
        return String.format(databaseDir, new Object[]{this.context.getApplicationInfo().packageName});
    }

    public static String queryCityName(SQLiteDatabase database, String cityId) {
        String cityName;
        String emptyName = "";
        String[] columns = new String[]{"CityName"};
        String selection = "CityId=" + cityId;
        // A null or closed database returns "" without querying.
        if (database == null) {
            return emptyName;
        }
        if (!database.isOpen()) {
            return emptyName;
        }
        Cursor cursor = database.query("City", columns, selection, null, null, null, null);
        try {
            // Loops over every matching row and keeps the last row's name; no match gives "".
            if (cursor.moveToFirst()) {
                do {
                    cityName = cursor.getString(0);
                } while (cursor.moveToNext());
            } else {
                cityName = emptyName;
            }
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cityName;
    }

    public static String queryProvinceName(SQLiteDatabase database, String provinceId) {
        String provinceName;
        String emptyName = "";
        String[] columns = new String[]{"ProvinceName"};
        String selection = "ProvinceId=" + provinceId;
        // Same rules as queryCityName, applied to the Province table: "" for a null or closed
        // database, and the last matching row otherwise.
        if (database == null) {
            return emptyName;
        }
        if (!database.isOpen()) {
            return emptyName;
        }
        Cursor cursor = database.query("Province", columns, selection, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    provinceName = cursor.getString(0);
                } while (cursor.moveToNext());
            } else {
                provinceName = emptyName;
            }
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return provinceName;
    }

    public final SQLiteDatabase openDatabase(String name) {
        SQLiteDatabase database;
        // Both static paths are recomputed on every call, before the cache lookup, so
        // getDatabaseDir below sees a current value.
        packageName = this.context.getApplicationInfo().packageName;
        databaseDir = this.context.getApplicationInfo().dataDir + "/database";
        // A cached handle is returned as is; handles stay cached until closeDatabase removes them.
        if (this.databases.get(name) != null) {
            database = (SQLiteDatabase) this.databases.get(name);
        } else {
            database = null;
            // A null context returns null without touching the file system.
            if (this.context != null) {
                String dirPath = getDatabaseDir();
                String dbPath = getDatabaseDir() + "/" + name;
                File file = new File(dbPath);
                SharedPreferences sharedPreferences = this.context.getSharedPreferences(CityDatabase.class.toString(), Context.MODE_PRIVATE);
                // 首次使用或文件丢失时从 assets 复制数据库
                if (!sharedPreferences.getBoolean(name, false) || !file.exists()) {
                    file = new File(dirPath);
                    // The directory must already exist or be created; otherwise the method returns
                    // null.
                    if (file.exists() || file.mkdirs()) {
                        if (copyAssetDatabase(name, dbPath)) {
                            // commit writes synchronously, and the flag is set only after a
                            // successful copy.
                            sharedPreferences.edit().putBoolean(name, true).commit();
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
                // Opened read-write; NO_LOCALIZED_COLLATORS skips setting up the localized
                // collator.
                database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                if (database != null) {
                    this.databases.put(name, database);
                }
            }
        }
        return database;
    }

    public final boolean closeDatabase(String name) {
        // Returns false for a name that is not open here; otherwise the handle is closed, removed
        // from the cache, and true is returned.
        if (this.databases.get(name) == null) {
            return false;
        }
        ((SQLiteDatabase) this.databases.get(name)).close();
        this.databases.remove(name);
        return true;
    }
}
