/*
 * Stores location records in the LOCALIZACAO table and reads them back as LocalizacaoMobileDto
 * objects. inserir maps each DTO getter to one column. listar returns every row in id order.
 * pesquisarUltimoRegistroPorUsuario wraps the cursor from getUltimoRegistro to build the newest
 * row for one user. The two delete methods remove rows either by row id or by user id.
 */
package br.com.cyrorel.core.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.cyrorel.core.dto.LocalizacaoMobileDto;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Data access for the LOCALIZACAO table: one row per location record, with device and user
 * details. The connection is the shared one from CyroRelHelper.
 */
public class LocalizacaoDAO {

    public static final String TABLE_NAME = "LOCALIZACAO";

    /**
     * Run by CyroRelHelper.onCreate; the same column list is repeated in ScriptHelper.v6 and v7,
     * so a column change must be made in all three places.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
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
            ");";

    /**
     * Column names; each must match the spelling in CREATE_TABLE exactly, because the cursor
     * readers look columns up by these names.
     */
    private static final String TABLE_FIELD_ID = "id";
    private static final String TABLE_FIELD_ID_PESQUISA = "idPesquisa";
    private static final String TABLE_FIELD_LATITUDE = "latitude";
    private static final String TABLE_FIELD_LONGITUDE = "longitude";
    private static final String TABLE_FIELD_ANDROID_ID = "androidId";
    private static final String TABLE_FIELD_HORARIO_AUTOMATICO = "horarioAutomatico";
    private static final String TABLE_FIELD_FUSO_HORARIO = "fusoHorario";
    private static final String TABLE_FIELD_FUSO_HORARIO_AUTOMATICO = "fusoHorarioAutomatico";
    private static final String TABLE_FIELD_VERSAO_APP = "versaoApp";
    private static final String TABLE_FIELD_VERSAO_ANDROID = "versaoAndroid";
    private static final String TABLE_FIELD_UUID = "uuid";
    private static final String TABLE_FIELD_MODELO_APARELHO = "modeloAparelho";
    private static final String TABLE_FIELD_IP_DHCP = "ipDhcp";
    private static final String TABLE_FIELD_ID_USUARIO_CADASTRO = "idUsuarioCadastro";
    private static final String TABLE_FIELD_LOGIN_USUARIO_CADASTRO = "loginUsuarioCadastro";
    private static final String TABLE_FIELD_NOME_APP_MOCK_LOCALIZACAO = "nomeAppMockLocalizacao";
    private static final String TABLE_FIELD_MOCK_LOCALIZACAO = "mockLocalizacao";
    public static final String TABLE_FIELD_QUANTIDADE_VEZES_VALIDADO = "quantidadeVezesValidado";
    public static final String TABLE_FIELD_MDM = "mdm";
    public static final String TABLE_FIELD_OFFLINE = "offLine";
    public static final String TABLE_FIELD_DATA_CADASTRO = "dataCadastro";

    /**
     * Projection used by listar; a column left out here makes getColumnIndex return -1 for that
     * name when rows are read back.
     */
    public static final String[] TABLE_TABLE_FIELDS_ALL = {
            TABLE_FIELD_ID,
            TABLE_FIELD_ID_PESQUISA,
            TABLE_FIELD_LATITUDE,
            TABLE_FIELD_LONGITUDE,
            TABLE_FIELD_ANDROID_ID,
            TABLE_FIELD_HORARIO_AUTOMATICO,
            TABLE_FIELD_FUSO_HORARIO,
            TABLE_FIELD_FUSO_HORARIO_AUTOMATICO,
            TABLE_FIELD_VERSAO_APP,
            TABLE_FIELD_VERSAO_ANDROID,
            TABLE_FIELD_UUID,
            TABLE_FIELD_MODELO_APARELHO,
            TABLE_FIELD_IP_DHCP,
            TABLE_FIELD_ID_USUARIO_CADASTRO,
            TABLE_FIELD_LOGIN_USUARIO_CADASTRO,
            TABLE_FIELD_NOME_APP_MOCK_LOCALIZACAO,
            TABLE_FIELD_MOCK_LOCALIZACAO,
            TABLE_FIELD_QUANTIDADE_VEZES_VALIDADO,
            TABLE_FIELD_MDM,
            TABLE_FIELD_OFFLINE,
            TABLE_FIELD_DATA_CADASTRO,
    };

    /**
     * The shared connection is owned by CyroRelHelper, and this class never closes it.
     */
    private SQLiteDatabase db;

    /**
     * Takes the shared connection at construction time, so a DAO created before
     * CyroRelHelper.closeDatabase keeps a reference to the closed connection.
     */
    public LocalizacaoDAO(Context context) {
        db = CyroRelHelper.getDatabase(context);
    }

    /**
     * Returns the new row's id as reported by insert; the id column is left out, so the
     * AUTOINCREMENT key assigns it.
     */
    public long inserir(LocalizacaoMobileDto model) {
        ContentValues values = new ContentValues();
        values.put(TABLE_FIELD_ID_PESQUISA, model.getIdPesquisa());
        values.put(TABLE_FIELD_LATITUDE, model.getLatitude());
        values.put(TABLE_FIELD_LONGITUDE, model.getLongitude());
        values.put(TABLE_FIELD_ANDROID_ID, model.getAndroidId());
        values.put(TABLE_FIELD_HORARIO_AUTOMATICO, model.getHorarioAutomatico());
        values.put(TABLE_FIELD_FUSO_HORARIO, model.getFusoHorario());
        values.put(TABLE_FIELD_FUSO_HORARIO_AUTOMATICO, model.getFusoHorarioAutomatico());
        values.put(TABLE_FIELD_VERSAO_APP, model.getVersaoApp());
        values.put(TABLE_FIELD_VERSAO_ANDROID, model.getVersaoAndroid());
        values.put(TABLE_FIELD_UUID, model.getUuid());
        values.put(TABLE_FIELD_MODELO_APARELHO, model.getModeloAparelho());
        values.put(TABLE_FIELD_IP_DHCP, model.getIpDhcp());
        values.put(TABLE_FIELD_ID_USUARIO_CADASTRO, model.getIdUsuarioCadastro());
        values.put(TABLE_FIELD_LOGIN_USUARIO_CADASTRO, model.getLoginUsuarioCadastro());
        values.put(TABLE_FIELD_NOME_APP_MOCK_LOCALIZACAO, model.getNomeAppMockLocalizacao());
        values.put(TABLE_FIELD_MOCK_LOCALIZACAO, model.getMockLocalizacao());
        values.put(TABLE_FIELD_QUANTIDADE_VEZES_VALIDADO, model.getQuantidadeVezesValidado());
        values.put(TABLE_FIELD_MDM, model.getMdm());
        values.put(TABLE_FIELD_OFFLINE, model.getOffLine());
        // The DTO's getDataCadastroOffLine value is stored in the dataCadastro column; listar and
        // pesquisarUltimoRegistroPorUsuario map it back with dataCadastroOffLine.
        values.put(TABLE_FIELD_DATA_CADASTRO, model.getDataCadastroOffLine());

        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * Returns an empty list when the table has no rows; otherwise one DTO per row.
     */
    public List<LocalizacaoMobileDto> listar() {
        List<LocalizacaoMobileDto> models = new ArrayList<>();

        // AUTOINCREMENT ids assigned by inserir start at 1, so this filter keeps every such row.
        String fields = TABLE_FIELD_ID + " > ?";

        String[] args = {"0"};

        // The final argument orders by id ascending, so rows come back in insertion order.
        Cursor cursor = db.query(
                TABLE_NAME,
                TABLE_TABLE_FIELDS_ALL,
                fields,
                args,
                null,
                null,
                TABLE_FIELD_ID
        );

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LocalizacaoMobileDto model = LocalizacaoMobileDto.builder()
                    .id(cursor.getLong(cursor.getColumnIndex(TABLE_FIELD_ID)))
                    .idPesquisa(cursor.getLong(cursor.getColumnIndex(TABLE_FIELD_ID_PESQUISA)))
                    .latitude(cursor.getDouble(cursor.getColumnIndex(TABLE_FIELD_LATITUDE)))
                    .longitude(cursor.getDouble(cursor.getColumnIndex(TABLE_FIELD_LONGITUDE)))
                    .androidId(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_ANDROID_ID)))
                    .horarioAutomatico(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_HORARIO_AUTOMATICO)))
                    .fusoHorario(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_FUSO_HORARIO)))
                    .fusoHorarioAutomatico(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_FUSO_HORARIO_AUTOMATICO)))
                    .versaoApp(cursor.getInt(cursor.getColumnIndex(TABLE_FIELD_VERSAO_APP)))
                    .versaoAndroid(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_VERSAO_ANDROID)))
                    .uuid(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_UUID)))
                    .modeloAparelho(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_MODELO_APARELHO)))
                    .ipDhcp(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_IP_DHCP)))
                    .idUsuarioCadastro(cursor.getLong(cursor.getColumnIndex(TABLE_FIELD_ID_USUARIO_CADASTRO)))
                    .loginUsuarioCadastro(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_LOGIN_USUARIO_CADASTRO)))
                    .nomeAppMockLocalizacao(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_NOME_APP_MOCK_LOCALIZACAO)))
                    .mockLocalizacao(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_MOCK_LOCALIZACAO)))
                    .quantidadeVezesValidado(cursor.getInt(cursor.getColumnIndex(TABLE_FIELD_QUANTIDADE_VEZES_VALIDADO)))
                    .mdm(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_MDM)))
                    .offLine(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_OFFLINE)))
                    .dataCadastroOffLine(cursor.getString(cursor.getColumnIndex(TABLE_FIELD_DATA_CADASTRO)))
                    .build();
            models.add(model);
            cursor.moveToNext();
        }
        // Closed only after the loop finishes; an exception while a row is mapped leaves the
        // cursor open.
        cursor.close();

        return models;
    }

    /**
     * Returns an open cursor with at most one row, the user's row with the highest id, which is
     * the one inserted last; the caller must close it.
     */
    public Cursor getUltimoRegistro(Long idUsuario) {
        String sqlQuery = "SELECT * " +
                "FROM " + TABLE_NAME +
                " WHERE " + TABLE_FIELD_ID_USUARIO_CADASTRO + " = ?" +
                " ORDER BY " + TABLE_FIELD_ID + " DESC " +
                "LIMIT 1";

        // A null idUsuario becomes the text "null", which matches no integer user id, so the
        // result has no rows.
        String[] args = {String.valueOf(idUsuario)};

        return db.rawQuery(sqlQuery, args);
    }

    /**
     * Returns null when the user has no rows, and closes the cursor on both paths.
     */
    public LocalizacaoMobileDto pesquisarUltimoRegistroPorUsuario(Long idUsuario){
        Cursor cursor = getUltimoRegistro(idUsuario);

        // moveToFirst returns false on an empty result, which sends control to the null return
        // below.
        if(cursor != null && cursor.moveToFirst()){
            LocalizacaoMobileDto model = LocalizacaoMobileDto.builder()
                    .id(cursor.getLong(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_ID)))
                    .idPesquisa(cursor.getLong(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_ID_PESQUISA)))
                    .latitude(cursor.getDouble(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_LATITUDE)))
                    .longitude(cursor.getDouble(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_LONGITUDE)))
                    .androidId(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_ANDROID_ID)))
                    .horarioAutomatico(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_HORARIO_AUTOMATICO)))
                    .fusoHorario(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_FUSO_HORARIO)))
                    .fusoHorarioAutomatico(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_FUSO_HORARIO_AUTOMATICO)))
                    .versaoApp(cursor.getInt(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_VERSAO_APP)))
                    .versaoAndroid(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_VERSAO_ANDROID)))
                    .uuid(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_UUID)))
                    .modeloAparelho(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_MODELO_APARELHO)))
                    .ipDhcp(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_IP_DHCP)))
                    .idUsuarioCadastro(cursor.getLong(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_ID_USUARIO_CADASTRO)))
                    .loginUsuarioCadastro(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_LOGIN_USUARIO_CADASTRO)))
                    .nomeAppMockLocalizacao(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_NOME_APP_MOCK_LOCALIZACAO)))
                    .mockLocalizacao(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_MOCK_LOCALIZACAO)))
                    .quantidadeVezesValidado(cursor.getInt(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_QUANTIDADE_VEZES_VALIDADO)))
                    .mdm(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_MDM)))
                    .offLine(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_OFFLINE)))
                    .dataCadastroOffLine(cursor.getString(cursor.getColumnIndex(LocalizacaoDAO.TABLE_FIELD_DATA_CADASTRO)))
                    .build();
            // Closed before returning, because the built DTO holds copies of the column values and
            // does not need the cursor.
            cursor.close();
            return model;
        }

        if(cursor != null){
            cursor.close();
        }

        return null;
    }

    /**
     * Deletes at most one row, since id is the primary key; an unknown id deletes nothing.
     */
    public void deletar(Long id) {
        db.delete(TABLE_NAME,
                TABLE_FIELD_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Removes every location row of the given user in one statement.
     */
    public void deletarTodosDoUsuario(Long idUsuario) {
        db.delete(TABLE_NAME,
                TABLE_FIELD_ID_USUARIO_CADASTRO + " = ?",
                new String[]{String.valueOf(idUsuario)});
    }

}
