/*
 * Stores and reads MODULO rows, each tying one Modulo to a user identifier held as text. inserir
 * writes one row per module, listar rebuilds the modules of a single user, and excluir removes all
 * of that user's rows.
 */
package br.com.cyrorel.core.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.cyrorel.core.model.Modulo;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class ModuloDAO {

    public static final String TABLE_NAME = "MODULO";

    /**
     * Works even though the field constants are declared below it: they are compile-time string
     * constants, which Java inlines, so they are not still null when this line is initialised.
     */
    public static final String CREATE_TABLE = " CREATE TABLE " + ModuloDAO.TABLE_NAME + "( "
            + ModuloDAO.TABLE_FIELD_ID + " INTEGER PRIMARY KEY, "
            + ModuloDAO.TABLE_FIELD_MOD_RECNO + " TEXT NOT NULL, "
            + ModuloDAO.TABLE_FIELD_MOD_NOME + " TEXT NOT NULL, "
            + ModuloDAO.TABLE_FIELD_MOD_EXE + " TEXT NOT NULL, "
            + ModuloDAO.TABLE_FIELD_USU_RECNO + " INTEGER NOT NULL"
            + " );";

    public static final String TABLE_FIELD_ID = "_ID";
    public static final String TABLE_FIELD_MOD_RECNO = "MOD_RECNO";
    public static final String TABLE_FIELD_MOD_NOME = "MOD_NOME";
    public static final String TABLE_FIELD_MOD_EXE = "MOD_EXE";
    public static final String TABLE_FIELD_USU_RECNO = "USU_RECNO";

    /**
     * Leaves out _ID, so rows read through this projection never carry the primary key.
     */
    public static final String[] TABLE_COLUMNS_ALL = {
            TABLE_FIELD_MOD_RECNO,
            TABLE_FIELD_MOD_NOME,
            TABLE_FIELD_MOD_EXE,
            TABLE_FIELD_USU_RECNO
    };

    private SQLiteDatabase db;

    public ModuloDAO(Context context) {
        db = CyroRelHelper.getDatabase(context);
    }

    /**
     * Returns the new row id; the module id goes into MOD_RECNO and the user id is passed as text.
     */
    public long inserir(Modulo modulo, String usuRecno) {
        ContentValues values = new ContentValues();

        values.put(TABLE_FIELD_MOD_RECNO, modulo.getId());
        values.put(TABLE_FIELD_MOD_NOME, modulo.getNome());
        values.put(TABLE_FIELD_MOD_EXE, modulo.getDescricaoExecutavel());
        values.put(TABLE_FIELD_USU_RECNO, usuRecno);

        return db.insert(TABLE_NAME, null, values);
    }

    public List<Modulo> listar(String usuRecno) {
        List<Modulo> modulos = new ArrayList<Modulo>();

        String where = TABLE_FIELD_USU_RECNO + " = ?";

        String[] args = {usuRecno};

        Cursor cursor = db.query(
                TABLE_NAME,
                TABLE_COLUMNS_ALL,
                where,
                args,
                TABLE_COLUMNS_ALL[0] + ", "
                        + TABLE_COLUMNS_ALL[1] + ", "
                        + TABLE_COLUMNS_ALL[2] + ", "
                        + TABLE_COLUMNS_ALL[3],
                null,
                null
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Modulo modulo = new Modulo();
            modulo.setId(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_MOD_RECNO)));
            modulo.setNome(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_MOD_NOME)));
            // USU_RECNO is selected but not copied into the Modulo.
            modulo.setDescricaoExecutavel(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_MOD_EXE)));

            modulos.add(modulo);

            cursor.moveToNext();
        }
        cursor.close();

        return modulos;
    }

    /**
     * Deletes all modules of the given user; a user with no rows deletes nothing.
     */
    public void excluir(String usuRecno) {
        String where = TABLE_FIELD_USU_RECNO + " = ?";

        String[] args = {usuRecno};

        db.delete(TABLE_NAME, where, args);
    }

}
