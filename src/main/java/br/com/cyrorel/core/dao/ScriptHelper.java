/*
 * Holds the upgrade scripts that CyroRelHelper.onUpgrade calls by reflection, one for each version
 * from 2 to 7. Each method takes the open database, applies its change and returns false when its
 * statement fails. The caller runs them in rising version order and ignores their results. Method
 * names must stay "v" plus the version number, or the lookup fails.
 */
package br.com.cyrorel.core.dao;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Upgrade scripts; methods are looked up by name ("v" + version) from CyroRelHelper.onUpgrade.
 */
public class ScriptHelper {

    /**
     * Drops LOCALIZACAO first, so any rows stored under the earlier table are lost and the table
     * is rebuilt with the columns LocalizacaoDAO.CREATE_TABLE declares.
     */
    public boolean v7(SQLiteDatabase db){
        try{
            db.execSQL("DROP TABLE IF EXISTS LOCALIZACAO");

            db.execSQL("CREATE TABLE LOCALIZACAO (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "idPesquisa INTEGER, " +
                    "latitude REAL, " +
                    "longitude REAL, " +
                    "androidId TEXT, " +
                    "horarioAutomatico TEXT, " +
                    "fusoHorario TEXT, " +
                    "fusoHorarioAutomatico TEXT, " +
                    "versaoApp INTEGER, " +
                    "versaoAndroid TEXT, " +
                    "uuid TEXT, " +
                    "modeloAparelho TEXT, " +
                    "ipDhcp TEXT, " +
                    "idUsuarioCadastro INTEGER, " +
                    "loginUsuarioCadastro TEXT, " +
                    "nomeAppMockLocalizacao TEXT, " +
                    "mockLocalizacao TEXT, " +
                    "quantidadeVezesValidado INTEGER, " +
                    "mdm TEXT, " +
                    "offLine TEXT, " +
                    "dataCadastro TEXT" +
                    ");");

            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Has no IF NOT EXISTS clause, so it returns false when LOCALIZACAO already exists; an upgrade
     * from version 5 runs it and then v7 recreates the table anyway.
     */
    public boolean v6(SQLiteDatabase db){
        try{
            db.execSQL("CREATE TABLE LOCALIZACAO (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "idPesquisa INTEGER, " +
                    "latitude REAL, " +
                    "longitude REAL, " +
                    "androidId TEXT, " +
                    "horarioAutomatico TEXT, " +
                    "fusoHorario TEXT, " +
                    "fusoHorarioAutomatico TEXT, " +
                    "versaoApp INTEGER, " +
                    "versaoAndroid TEXT, " +
                    "uuid TEXT, " +
                    "modeloAparelho TEXT, " +
                    "ipDhcp TEXT, " +
                    "idUsuarioCadastro INTEGER, " +
                    "loginUsuarioCadastro TEXT, " +
                    "nomeAppMockLocalizacao TEXT, " +
                    "mockLocalizacao TEXT, " +
                    "quantidadeVezesValidado INTEGER, " +
                    "mdm TEXT, " +
                    "offLine TEXT, " +
                    "dataCadastro TEXT" +
                    ");");

            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * The SELECT works as a probe: it throws when MANTER_LOGADO is missing, and only then is the
     * column added, so running this twice adds it once.
     */
    public boolean v5(SQLiteDatabase db) {
        try {
            Cursor c = db.rawQuery("SELECT MANTER_LOGADO  FROM USUARIO", null);
            try { c.moveToFirst(); } finally { c.close(); }
        } catch (Exception e) {
            try {
                db.execSQL("ALTER TABLE USUARIO ADD MANTER_LOGADO TEXT;");
            } catch (Exception e1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same probe-then-add pattern as v5, here for FUN_CPF.
     */
    public boolean v4(SQLiteDatabase db) {
        try {
            Cursor c = db.rawQuery("SELECT FUN_CPF  FROM USUARIO", null);
            try { c.moveToFirst(); } finally { c.close(); }
        } catch (Exception e) {
            try {
                db.execSQL("ALTER TABLE USUARIO ADD FUN_CPF TEXT;");
            } catch (Exception e1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when the table already exists, because the statement has no IF NOT EXISTS
     * clause.
     */
    public boolean v3(SQLiteDatabase db) {
        try {
            db.execSQL(" CREATE TABLE VISTO_ELETRONICO_USUARIO( _ID INTEGER PRIMARY KEY, VEL_RECNO INTEGER NOT NULL, USU_RECNO INTEGER NOT NULL, VUS_DATA_HORA_VISUALIZACAO TEXT NOT NULL );");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Same probe-then-add pattern as v5, here for USU_HASH.
     */
    public boolean v2(SQLiteDatabase db) {
        try {
            Cursor c = db.rawQuery("SELECT USU_HASH  FROM USUARIO", null);
            try { c.moveToFirst(); } finally { c.close(); }
        } catch (Exception e) {
            try {
                db.execSQL("ALTER TABLE USUARIO ADD USU_HASH TEXT;");
            } catch (Exception e1) {
                return false;
            }
        }
        return true;
    }

}
