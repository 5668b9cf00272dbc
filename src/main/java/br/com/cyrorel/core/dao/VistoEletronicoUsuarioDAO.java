/*
 * Inserts rows into VISTO_ELETRONICO_USUARIO, each linking a VEL_RECNO and a USU_RECNO with a
 * viewing date-time stored as text. It uses the database handle obtained from CyroRelHelper at
 * construction. The class offers no read, update or delete, and it holds CREATE_TABLE without
 * running it.
 */
package br.com.cyrorel.core.dao;

import android.content.ContentValues;
import android.content.Context;

import br.com.cyrorel.core.model.VistoEletronicoUsuario;

import net.sqlcipher.database.SQLiteDatabase;

public class VistoEletronicoUsuarioDAO {

    private SQLiteDatabase db;
    public static final String TABLE_NAME = "VISTO_ELETRONICO_USUARIO";
    public static final String TABLE_FIELD_ID= "_ID";
    public static final String TABLE_FIELD_VEL_RECNO= "VEL_RECNO";
    public static final String TABLE_FIELD_USU_RECNO= "USU_RECNO";
    public static final String TABLE_FIELD_VUS_DATA_VISUALIZACAO= "VUS_DATA_HORA_VISUALIZACAO";

    public static final String[] TABLE_COLUMNS_ALL = new String[]{
    TABLE_FIELD_VEL_RECNO,
    TABLE_FIELD_USU_RECNO,
    TABLE_FIELD_VUS_DATA_VISUALIZACAO
    };

    public VistoEletronicoUsuarioDAO(Context context) {
        db = CyroRelHelper.getDatabase(context);
    }

    /**
     * All three data columns are NOT NULL and nothing is UNIQUE, so repeated inserts of the same
     * pair add further rows.
     */
    public static final String CREATE_TABLE = " CREATE TABLE " + TABLE_NAME + "("
            + " " + TABLE_FIELD_ID + " INTEGER PRIMARY KEY,"
            + " " + TABLE_FIELD_VEL_RECNO + " INTEGER NOT NULL,"
            + " " + TABLE_FIELD_USU_RECNO + " INTEGER NOT NULL,"
            + " " + TABLE_FIELD_VUS_DATA_VISUALIZACAO + " TEXT NOT NULL"
            +
    " );";


    /**
     * Returns the new _ID, or -1 if any getter yields null and the insert fails. The date value is
     * stored exactly as the model supplies it.
     */
    public long inserir(VistoEletronicoUsuario vistoEletronicoUsuario) {

        ContentValues values = new ContentValues();

        values.put(TABLE_FIELD_VEL_RECNO, vistoEletronicoUsuario.getVel_Recno());
        values.put(TABLE_FIELD_USU_RECNO, vistoEletronicoUsuario.getUsu_Recno());
        values.put(TABLE_FIELD_VUS_DATA_VISUALIZACAO, vistoEletronicoUsuario.getVus_data_visualizacao());

        return db.insert(TABLE_NAME, null, values);
    }
}
