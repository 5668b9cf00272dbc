/*
 * Manages the app's single SQLCipher-encrypted database file. getInstance creates one helper
 * lazily, and getDatabase opens a writable connection with the fixed password and caches it in a
 * static field that every DAO built afterwards shares; closeDatabase clears that field so the next
 * getDatabase call reopens it. onCreate builds the version 7 schema on a fresh install, while
 * onUpgrade brings older files forward by calling ScriptHelper methods named after each version.
 * migrateDatabase separately copies an older unencrypted file, when one exists, into the encrypted
 * database.
 */
package br.com.cyrorel.core.dao;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class CyroRelHelper extends SQLiteOpenHelper {

    /**
     * Read only by migrateDatabase to find the older unencrypted file; BANCO_DADOS is the file the
     * helper itself opens.
     */
    private static final String BANCO_DADOS_OLD = "CyroRelDatabase.db";
    private static final String BANCO_DADOS     = "TelMobileDatabase.db";

    private static final String SENHA_BANCO     = "<DATABASE_PASSWORD>";

    /**
     * Raising this number makes onUpgrade run on existing installs, so each new version needs a
     * matching ScriptHelper method named "v" plus that number, and onCreate must build the same
     * final schema.
     */
    private static final int VERSAO = 7;

    /**
     * Static cache: the helper is built from the first Context passed in, and later calls reuse it
     * whatever context they pass.
     */
    private static CyroRelHelper helper;
    private static SQLiteDatabase database;

    public CyroRelHelper(final Context context) {
        super(context, BANCO_DADOS, null, VERSAO);
        // Loads SQLCipher's native libraries, which must be loaded before getWritableDatabase can
        // open the file.
        SQLiteDatabase.loadLibs(context);
    }

    /**
     * Runs only when no database file exists and builds the version 7 schema directly, so no
     * ScriptHelper method runs; the USUARIO columns and the tables that v2 to v7 add already
     * appear here, and any schema change must be made in both places.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Usuário
        db.execSQL(" CREATE TABLE USUARIO( _ID INTEGER PRIMARY KEY, USU_RECNO INTEGER NOT NULL, USU_NOME TEXT, USU_IDTEL TEXT, USU_SENHA TEXT, USU_ADMIN TEXT, USU_ATIVO TEXT, CEN_RECNO INTEGER, CEN_DESCRICAO TEXT, ITC_RECNO INTEGER, ITC_ITEM TEXT, ITC_DESCRICAO TEXT, CLA_RECNO INTEGER, CLA_DESCRICAO TEXT, EMP_RECNO INTEGER, FIL_RECNO TEXT, FUN_RECNO INTEGER, FOR_RECNO INTEGER, USU_HASH TEXT, FUN_CPF TEXT, MANTER_LOGADO TEXT );");

        // Módulo
        db.execSQL(ModuloDAO.CREATE_TABLE);

        // Localizacao
        db.execSQL(LocalizacaoDAO.CREATE_TABLE);

        // VistoEletronicoUsuario
        db.execSQL(" CREATE TABLE VISTO_ELETRONICO_USUARIO( _ID INTEGER PRIMARY KEY, VEL_RECNO INTEGER NOT NULL, USU_RECNO INTEGER NOT NULL, VUS_DATA_HORA_VISUALIZACAO TEXT NOT NULL );");

    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

        try {

            // runs ScriptHelper.v<N> for every version after oldVersion up to newVersion
            Class<?> scr = Class.forName("br.com.cyrorel.core.dao.ScriptHelper");
            // newInstance needs a public no-argument constructor, which ScriptHelper has by
            // default.
            Object object = scr.newInstance();

            Method m;
            // Example: oldVersion 5 and newVersion 7 run v6 and then v7; a version with no method,
            // such as v1, throws NoSuchMethodException, which is logged before the loop moves on
            // to the next version.
            for (int i = oldVersion + 1; i <= newVersion; i++) {

                if (i <= newVersion) {
                    try {
                        m = scr.getDeclaredMethod("v" + i, SQLiteDatabase.class);
                        // The boolean each script returns is not read, so a script that reports
                        // false still lets the upgrade continue.
                        m.invoke(object, db);
                    } catch (Exception e) {
                        Log.e("CyroRelHelper", "Erro ao executar v" + i, e);
                    }
                }

            }

        } catch (Exception e) {
            Log.e("CyroRelHelper", "Erro ao atualizar banco", e);
        }

    }

    public static CyroRelHelper getInstance(Context context){
        if (helper == null) {
            helper = new CyroRelHelper(context);
        }
        return helper;
    }

    /**
     * Reopens the connection when it was never opened or has been closed, so callers can call this
     * again after closeDatabase.
     */
    public static SQLiteDatabase getDatabase(Context context){
        getInstance(context);
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase(SENHA_BANCO);
        }
        return database;
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
        }

        database = null;
    }

    /**
     * Returns at once when the old file is absent. The old file is deleted below only after a
     * successful copy, so a failed copy is attempted again on the next call.
     */
    public static void migrateDatabase(Context context) {
        File oldDb = context.getDatabasePath(CyroRelHelper.BANCO_DADOS_OLD);

        if (!oldDb.exists()) {
            return;
        }

        SQLiteDatabase.loadLibs(context);
        // A separate helper instance, so the cached static connection is not the one that gets
        // closed in the finally block.
        CyroRelHelper helper = new CyroRelHelper(context);
        SQLiteDatabase newDb = helper.getWritableDatabase(CyroRelHelper.SENHA_BANCO);

        // copies the old plaintext database into the encrypted one
        boolean migrado = false;
        try {
            newDb.execSQL("ATTACH DATABASE '" + oldDb.getAbsolutePath() + "' AS plaintext KEY '';");
            // sqlcipher_export writes the schema and rows of the attached plaintext database into
            // the encrypted main database.
            newDb.execSQL("SELECT sqlcipher_export('main', 'plaintext');");
            newDb.execSQL("DETACH DATABASE plaintext;");
            migrado = true;
        } catch (Exception e) {
            Log.e("CyroRelHelper", "Erro ao migrar banco: " + e.getMessage());
        } finally {
            // This runs whether or not the copy succeeded; the old file is removed only when the
            // copy succeeded.
            newDb.close();
            if (migrado) {
                oldDb.delete();
            }
            Log.e("CyroRelHelper", "Banco criptografado");
        }
    }

}
