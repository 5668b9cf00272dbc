/*
 * Stores and reads user rows in the USUARIO table of the SQLCipher database handle obtained from
 * CyroRelHelper in the constructor. inserir and alterar write only five columns (USU_RECNO,
 * USU_NOME, USU_IDTEL, USU_SENHA, MANTER_LOGADO), so the other columns declared in CREATE_TABLE
 * stay NULL on inserted rows. Both lookups query every column in TABLE_COLUMNS_ALL but copy only
 * those same five into a new UsuarioMobileDto. deletarManterLogado removes the rows that
 * pesquisarUsuarioLogado would return. The class holds CREATE_TABLE but never runs it itself.
 */
package br.com.cyrorel.core.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.cyrorel.core.dto.UsuarioMobileDto;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Data access for the USUARIO table in the database returned by CyroRelHelper. Each instance
 * holds that handle from construction on.
 */
public class UsuarioDAO {


    /**
     * Set once in the constructor and shared by every method; this class never closes it.
     */
    private SQLiteDatabase db;
    public static final String TABLE_NAME = "USUARIO";
    public static final String TABLE_FIELD_ID = "_ID";
    /**
     * The column alterar matches on, separate from the _ID primary key.
     */
    public static final String TABLE_FIELD_USU_RECNO = "USU_RECNO";

    public static final String TABLE_FIELD_USU_NOME = "USU_NOME";

    public static final String TABLE_FIELD_USU_IDTEL = "USU_IDTEL";

    public static final String TABLE_FIELD_USU_SENHA = "USU_SENHA";

    /**
     * Compared against "S" by pesquisarUsuarioLogado and deletarManterLogado.
     */
    public static final String TABLE_FIELD_MANTER_LOGADO = "MANTER_LOGADO";

    public static final String TABLE_FIELD_USU_ADMIN = "USU_ADMIN";

    public static final String TABLE_FIELD_USU_ATIVO = "USU_ATIVO";

    public static final String TABLE_FIELD_CEN_RECNO = "CEN_RECNO";

    public static final String TABLE_FIELD_CEN_DESCRICAO = "CEN_DESCRICAO";

    public static final String TABLE_FIELD_ITC_RECNO = "ITC_RECNO";

    public static final String TABLE_FIELD_ITC_ITEM = "ITC_ITEM";

    public static final String TABLE_FIELD_ITC_DESCRICAO = "ITC_DESCRICAO";

    public static final String TABLE_FIELD_CLA_RECNO = "CLA_RECNO";

    public static final String TABLE_FIELD_CLA_DESCRICAO = "CLA_DESCRICAO";

    public static final String TABLE_FIELD_EMP_RECNO = "EMP_RECNO";

    public static final String TABLE_FIELD_FIL_RECNO = "FIL_RECNO";

    public static final String TABLE_FIELD_FUN_RECNO = "FUN_RECNO";

    public static final String TABLE_FIELD_FOR_RECNO = "FOR_RECNO";

    public static final String TABLE_FIELD_USU_HASH = "USU_HASH";

    public static final String TABLE_FIELD_FUN_CPF = "FUN_CPF";


    public UsuarioDAO(Context context){
        db = CyroRelHelper.getDatabase(context);
    }

    /**
     * _ID is INTEGER PRIMARY KEY, so SQLite assigns it on insert. USU_RECNO is NOT NULL but not
     * UNIQUE, so inserting the same id twice gives two rows, and alterar then updates both.
     */
    public static final String CREATE_TABLE = " CREATE TABLE " + TABLE_NAME + "("
            + " " + TABLE_FIELD_ID + " INTEGER PRIMARY KEY,"
            + " " + TABLE_FIELD_USU_RECNO + " INTEGER NOT NULL,"
            + " " + TABLE_FIELD_USU_NOME + " TEXT,"
            + " " + TABLE_FIELD_USU_IDTEL + " TEXT,"
            + " " + TABLE_FIELD_USU_SENHA + " TEXT,"
            + " " + TABLE_FIELD_USU_ADMIN + " TEXT,"
            + " " + TABLE_FIELD_USU_ATIVO + " TEXT,"
            + " " + TABLE_FIELD_CEN_RECNO + " INTEGER,"
            + " " + TABLE_FIELD_CEN_DESCRICAO + " TEXT,"
            + " " + TABLE_FIELD_ITC_RECNO + " INTEGER,"
            + " " + TABLE_FIELD_ITC_ITEM + " TEXT,"
            + " " + TABLE_FIELD_ITC_DESCRICAO + " TEXT,"
            + " " + TABLE_FIELD_CLA_RECNO + " INTEGER,"
            + " " + TABLE_FIELD_CLA_DESCRICAO + " TEXT,"
            + " " + TABLE_FIELD_EMP_RECNO + " INTEGER,"
            + " " + TABLE_FIELD_FIL_RECNO + " TEXT,"
            + " " + TABLE_FIELD_FUN_RECNO + " INTEGER,"
            + " " + TABLE_FIELD_FOR_RECNO + " INTEGER,"
            + " " + TABLE_FIELD_USU_HASH + " TEXT,"
            + " " + TABLE_FIELD_FUN_CPF + " TEXT,"
            + " " + TABLE_FIELD_MANTER_LOGADO + " TEXT" +  " );";

    /**
     * Leaves out _ID. Cursors built from this list therefore have no _ID column.
     */
    public static final String[] TABLE_COLUMNS_ALL = new String[]{

            TABLE_FIELD_USU_RECNO,TABLE_FIELD_USU_NOME,
            TABLE_FIELD_USU_IDTEL,TABLE_FIELD_USU_SENHA,
            TABLE_FIELD_USU_ADMIN,TABLE_FIELD_USU_ATIVO,
            TABLE_FIELD_CEN_RECNO,TABLE_FIELD_CEN_DESCRICAO,
            TABLE_FIELD_ITC_RECNO,TABLE_FIELD_ITC_ITEM,
            TABLE_FIELD_ITC_DESCRICAO,TABLE_FIELD_CLA_RECNO,
            TABLE_FIELD_CLA_DESCRICAO,TABLE_FIELD_EMP_RECNO,
            TABLE_FIELD_FIL_RECNO,TABLE_FIELD_FUN_RECNO,
            TABLE_FIELD_FOR_RECNO,TABLE_FIELD_USU_HASH,
            TABLE_FIELD_FUN_CPF,TABLE_FIELD_MANTER_LOGADO
    };



    /**
     * Returns the new row's _ID, or -1 if the insert fails, for example when the DTO id is null
     * and violates USU_RECNO NOT NULL.
     */
    public long inserir(UsuarioMobileDto usuarioDto){
        ContentValues values = new ContentValues();
        values.put(TABLE_FIELD_USU_RECNO, usuarioDto.getId());
        values.put(TABLE_FIELD_USU_NOME, usuarioDto.getNome());
        values.put(TABLE_FIELD_USU_IDTEL, usuarioDto.getIdtel());
        values.put(TABLE_FIELD_USU_SENHA, usuarioDto.getSenha());
        values.put(TABLE_FIELD_MANTER_LOGADO, usuarioDto.getManterLogado());
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * Overwrites the five mapped columns on every row whose USU_RECNO equals the DTO id. It
     * returns true when at least one row changed. When no row matches it returns false and adds
     * nothing, so a caller must use inserir for a new user.
     */
    public boolean alterar(UsuarioMobileDto usuarioDto){
        ContentValues values = new ContentValues();
        values.put(TABLE_FIELD_USU_RECNO, usuarioDto.getId());
        values.put(TABLE_FIELD_USU_NOME, usuarioDto.getNome());
        values.put(TABLE_FIELD_USU_IDTEL, usuarioDto.getIdtel());
        values.put(TABLE_FIELD_USU_SENHA, usuarioDto.getSenha());
        values.put(TABLE_FIELD_MANTER_LOGADO, usuarioDto.getManterLogado());

        // For an id of 7, the where text becomes "USU_RECNO = 7". The value is concatenated into
        // the SQL rather than passed as a bound argument.
        return db.update(TABLE_NAME, values, TABLE_FIELD_USU_RECNO + " = " + usuarioDto.getId(), null) > 0 ;
    }

    /**
     * Each matching row overwrites the same DTO, so the last row the cursor yields wins. With no
     * match the caller gets a fresh DTO with default fields, not null.
     */
    public UsuarioMobileDto pesquisarUsuarioPorIdTel(String idtel){
        UsuarioMobileDto usuarioMobileDto = new UsuarioMobileDto();
        String where = TABLE_FIELD_USU_IDTEL + " = ? ";
        String[] parametros = {idtel};
        final Cursor cursor = db.query(TABLE_NAME, TABLE_COLUMNS_ALL, where, parametros, null, null, null);
        // With an empty result the cursor already reports isAfterLast, so the loop body is
        // skipped.
        cursor.moveToFirst();
        while(cursor.isAfterLast() == false) {
            usuarioMobileDto.setId(cursor.getInt(cursor.getColumnIndexOrThrow(TABLE_FIELD_USU_RECNO)));
            usuarioMobileDto.setNome(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_FIELD_USU_NOME)));
            usuarioMobileDto.setIdtel(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_FIELD_USU_IDTEL)));
            usuarioMobileDto.setSenha(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_FIELD_USU_SENHA)));
            usuarioMobileDto.setManterLogado(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_FIELD_MANTER_LOGADO)));
            cursor.moveToNext();
        }

        // Reached only if no getColumnIndexOrThrow call throws, because the cursor is not closed
        // in a finally block.
        cursor.close();

        return usuarioMobileDto;
    }

    /**
     * Same mapping as pesquisarUsuarioPorIdTel, but the rows are filtered by MANTER_LOGADO = "S"
     * as a bound parameter. If several rows are flagged, the last one read is returned. If none
     * are flagged, an empty DTO is returned.
     */
    public UsuarioMobileDto pesquisarUsuarioLogado(){
        UsuarioMobileDto usuarioMobileDto = new UsuarioMobileDto();
        String where = TABLE_FIELD_MANTER_LOGADO + " = ? ";
        String[] parametros = {"S"};
        final Cursor cursor = db.query(TABLE_NAME, TABLE_COLUMNS_ALL, where, parametros, null, null, null);
        cursor.moveToFirst();
        while(cursor.isAfterLast() == false) {
            usuarioMobileDto.setId(cursor.getInt(cursor.getColumnIndexOrThrow(TABLE_FIELD_USU_RECNO)));
            usuarioMobileDto.setNome(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_FIELD_USU_NOME)));
            usuarioMobileDto.setIdtel(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_FIELD_USU_IDTEL)));
            usuarioMobileDto.setSenha(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_FIELD_USU_SENHA)));
            usuarioMobileDto.setManterLogado(cursor.getString(cursor.getColumnIndexOrThrow(TABLE_FIELD_MANTER_LOGADO)));
            cursor.moveToNext();
        }

        cursor.close();

        return usuarioMobileDto;
    }

    /**
     * Deletes the whole flagged rows rather than clearing the flag, so those users' stored names,
     * idtel and senha are removed. Afterwards pesquisarUsuarioLogado returns an empty DTO.
     */
    public void deletarManterLogado(){
        db.delete(TABLE_NAME, TABLE_FIELD_MANTER_LOGADO + " = ?", new String[]{ "S" });

    }
}
