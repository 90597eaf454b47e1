/*
 * Runs SQL sent from a web page through the JS bridge against a per-mini-program SQLite file and
 * returns the outcome as a JSON result string through the callback. execute records the hosting
 * Activity, then operateDataBase reads the nested "data" object, opens the database if no open
 * handle is held, and passes the request to executeSql. executeSql wraps each statement in a
 * transaction. Queries go to processResults, which turns rows into JSON objects of strings, and
 * other statements run through execSQL. Each statement is also appended to a log table in the same
 * database. callBackFunction is replaced on every request and read by executeSql and
 * processResults.
 */
package com.caldanor.icity.web.plugin.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class SqlServicePlugin extends PluginImpl {
    private static final String SELECT = "select";
    private Activity            activity;
    /**
     * Reused across requests while open; a new one is opened only when it is null or closed, so a
     * different dbname in a later request is not used while this handle stays open.
     */
    private SQLiteDatabase      database         = null;
    private CallBackFunction    callBackFunction;
    /**
     * This overload, without a container, does nothing.
     */
    @Override
    public void execute(String originalUrl, CallBackFunction callBack, IcityBean icityBean) {

    }

    @Override
    public void execute(IBridgeWebViewContainer activity, String originalUrl, CallBackFunction callBack, IcityBean icityBean) {
        if(activity instanceof FragmentActivity){
            this.activity = (FragmentActivity) activity;
        }else if(activity instanceof Fragment){
            this.activity = ((Fragment)activity).requireActivity();
        }
        operateDataBase(originalUrl, callBack, icityBean);
    }

    private void operateDataBase(String cmdInfo, CallBackFunction callBack, IcityBean icityBean) {
        // Expects a request of the form {"data": {"dbname": ..., "sql": ...}}; any missing key
        // reads as "".
        String data = JSONUtils.getString(cmdInfo, "data", "");
        String dbpwd = JSONUtils.getString(data, "dbpwd", "");
        String dbpwdMode = JSONUtils.getString(data, "dbpwdMode", "");

        if (database == null || !database.isOpen()) {
            String dbname = JSONUtils.getString(data, "dbname", "");
            // The mini-program id from icityBean becomes the directory name, which keeps each
            // mini-program's databases in its own folder.
            database = getSQLiteDatabase(dbname, Integer.toString(icityBean.getId()));
            if (database != null) {
                // Write-ahead logging is switched on each time a handle is freshly opened.
                database.enableWriteAheadLogging();
            }
        }

        this.callBackFunction = callBack; //执行结果回调
        if (database != null) {
            executeSql(data);
        } else {
            // When no database could be opened, only a toast is shown and the callback is not
            // invoked.
            ToastUtils.show("数据库连接错误");
        }
    }

    /**
     * Builds <packageFilePath><id>/<databaseName>. With id 42 and name "notes.db" this gives
     * .../42/notes.db, and with a blank name it gives .../42/42.db.
     */
    private SQLiteDatabase getSQLiteDatabase(String databaseName, String miniProgramId) {
        if (!StringUtils.isBlank(databaseName)) {
            String path = FileUtil.getPackageFilePath() + miniProgramId + "/";
            FileUtil.creatDir(path);

            String dir = path;
            path += databaseName;
            try {
                // A name that resolves outside the folder is refused, for example "../7/x.db"
                // canonicalises to .../7/x.db and null is returned.
                if (!isInsideDir(dir, path)) {
                    return null;
                }
                return SQLiteDatabase.openOrCreateDatabase(path, null);
            } catch (Exception e) {
                // A failed open also closes and clears any handle held from an earlier request.
                if (database != null) {
                    database.close();
                    database = null;
                }
                e.printStackTrace();
                return null;
            }
        } else {
            String path = FileUtil.getPackageFilePath() + miniProgramId + "/";
            FileUtil.creatDir(path);

            return SQLiteDatabase.openOrCreateDatabase(path + miniProgramId + ".db", null);
        }
    }

    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // Appending the separator stops a sibling such as .../42x from matching base .../42, and
        // it also rejects a path equal to the folder itself.
        return target.startsWith(base + File.separator);
    }

    private void executeSql(String data) {
        String sql = JSONUtils.getString(data, "sql", "");
        Cursor cursor = null;

        try {
            // The statement and its log insert share this transaction, so if either throws,
            // endTransaction in finally rolls both back.
            database.beginTransaction();

            if (isSelectSql(sql)) {
                cursor = database.rawQuery(sql, null);
                processResults(cursor);
            } else {
                database.execSQL(sql);
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", new JSONObject()).toString());
                }
            }

            saveSqlOperationLog(sql);

            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, e.getMessage(), new JSONObject()).toString());
            }

        } finally {
            // Commits only when setTransactionSuccessful was reached; otherwise it rolls back.
            database.endTransaction();

            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean isSelectSql(String sqlString) {
        sqlString = sqlString.trim().toLowerCase();
        if (sqlString.startsWith(SELECT) || sqlString.startsWith("with")) {
            return true;
        } else {
            return false;
        }
    }

    private void processResults(Cursor cursor) {
        JSONArray jsonArray = new JSONArray();
        try {
            // An empty result skips the loop and reports success with an empty array.
            if (cursor.moveToFirst()) {

                int columnsNum = cursor.getColumnCount();
                do {
                    JSONObject result = new JSONObject();
                    for (int columnsIndex = 0; columnsIndex < columnsNum; columnsIndex++) {
                        String columnName = cursor.getColumnName(columnsIndex);
                        // Every column is read as text, and null or blank values become "". A
                        // repeated column name overwrites the earlier value in the row object.
                        String valueString = cursor.getString(columnsIndex);
                        if (StringUtils.isBlank(valueString)) {
                            valueString = "";
                        }
                        result.put(columnName, valueString);
                    }
                    jsonArray.put(result);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
            if (callBackFunction != null) {
                callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, e.getMessage(), new JSONObject()).toString());
            }
            return;
        }

        if (callBackFunction != null) {
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", jsonArray).toString());
        }
    }

    // 记录执行过的SQL语句，日志表不存在时先建表
    private void saveSqlOperationLog(String sql) {
        // Single quotes are stripped from the statement so it fits inside the quoted literal; the
        // time is stored as epoch milliseconds in text.
        String insertSql = "insert into t_sql_log_htimeinternet ('sql_content','sql_operation_time') values ('" +
                sql.replaceAll("'", "") +
                "','" +
                System.currentTimeMillis() +
                "');";

        // The log table is created the first time a statement is logged in a given database.
        if (tableIsExist("t_sql_log_htimeinternet")) {
            database.execSQL(insertSql);
        } else {
            database.execSQL("create table t_sql_log_htimeinternet ('sql_content' varchar(2000),'sql_operation_time' varchar(50));");
            database.execSQL(insertSql);
        }
    }

    /**
     * Looks the name up in sqlite_master with a bound parameter. It returns false for null input
     * and for any query error, which only gets logged.
     */
    public boolean tableIsExist(String tableName) {
        if (null == tableName) {
            return false;
        }

        Cursor cursor = null;
        boolean result = false;// 用于标识此数据表是否存在

        try {
            String tableSql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";

            cursor = database.rawQuery(tableSql, new String[]{tableName.trim()});

            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.YfcDebug("e:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return result;
    }

}
