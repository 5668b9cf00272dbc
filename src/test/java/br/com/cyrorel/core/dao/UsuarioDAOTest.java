/*
 * Exercises UsuarioDAO against the app's SQLite file. One test inserts two users, only one flagged
 * "S" to stay logged in, and checks the logged-user lookup, the lookup by idtel, an update and
 * deletarManterLogado. The other writes an old version-4 database by hand and checks that opening
 * it through the DAO upgrades it while keeping the old row. preparar clears the helper's static
 * connection so each test opens its own file.
 */
package br.com.cyrorel.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.core.dto.UsuarioMobileDto;

/** The local database that keeps the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class UsuarioDAOTest {

    private Context context;

    @Before
    public void preparar() throws Exception {
        BancoTeste.reiniciar();
        context = RuntimeEnvironment.getApplication();
    }

    private static UsuarioMobileDto usuario(int id, String idtel, String manterLogado) {
        UsuarioMobileDto dto = new UsuarioMobileDto();
        dto.setId(id);
        dto.setNome("JOAO DA SILVA");
        dto.setIdtel(idtel);
        dto.setSenha("campo@2026");
        dto.setManterLogado(manterLogado);
        return dto;
    }

    @Test
    public void usuarioMantidoLogadoEhEncontradoAlteradoERemovido() {
        UsuarioDAO dao = new UsuarioDAO(context);
        dao.inserir(usuario(101, "TEL0000101", "S"));
        dao.inserir(usuario(102, "TEL0000102", "N"));

        UsuarioMobileDto logado = dao.pesquisarUsuarioLogado();
        assertEquals(101, logado.getId());
        assertEquals("TEL0000101", logado.getIdtel());
        assertEquals("campo@2026", logado.getSenha());
        assertEquals(102, dao.pesquisarUsuarioPorIdTel("TEL0000102").getId());

        UsuarioMobileDto alterado = usuario(101, "TEL0000101", "S");
        alterado.setSenha("nova@2026");
        assertTrue(dao.alterar(alterado));
        assertEquals("nova@2026", dao.pesquisarUsuarioPorIdTel("TEL0000101").getSenha());

        dao.deletarManterLogado();
        // With no flagged user left, the lookup returns an empty dto (id 0 and null idtel) rather
        // than null, and the unflagged user stays.
        assertEquals(0, dao.pesquisarUsuarioLogado().getId());
        assertNull(dao.pesquisarUsuarioLogado().getIdtel());
        assertEquals(102, dao.pesquisarUsuarioPorIdTel("TEL0000102").getId());
    }

    @Test
    public void bancoNaVersao4RecebeOsScriptsSeguintes() {
        // Uses the same file name the helper opens and creates it before the DAO does, so the
        // helper finds an existing database.
        android.database.sqlite.SQLiteDatabase antigo = context.openOrCreateDatabase("TelMobileDatabase.db", Context.MODE_PRIVATE, null);
        antigo.execSQL("CREATE TABLE USUARIO( _ID INTEGER PRIMARY KEY, USU_RECNO INTEGER NOT NULL, USU_NOME TEXT, USU_IDTEL TEXT, USU_SENHA TEXT, USU_ADMIN TEXT, USU_ATIVO TEXT, CEN_RECNO INTEGER, CEN_DESCRICAO TEXT, ITC_RECNO INTEGER, ITC_ITEM TEXT, ITC_DESCRICAO TEXT, CLA_RECNO INTEGER, CLA_DESCRICAO TEXT, EMP_RECNO INTEGER, FIL_RECNO TEXT, FUN_RECNO INTEGER, FOR_RECNO INTEGER, USU_HASH TEXT, FUN_CPF TEXT)");
        antigo.execSQL("INSERT INTO USUARIO (USU_RECNO, USU_NOME, USU_IDTEL, USU_SENHA) VALUES (101, 'JOAO', 'TEL0000101', 'x')");
        // Version 4 makes the helper run the later upgrade scripts when the DAO first opens the
        // file.
        antigo.setVersion(4);
        antigo.close();

        UsuarioDAO dao = new UsuarioDAO(context);
        dao.inserir(usuario(103, "TEL0000103", "S"));

        assertEquals(103, dao.pesquisarUsuarioLogado().getId());
        // The old row's USU_RECNO 101 comes back as the id.
        assertEquals(101, dao.pesquisarUsuarioPorIdTel("TEL0000101").getId());
        Cursor cursor = CyroRelHelper.getDatabase(context).rawQuery("SELECT idUsuarioCadastro, mdm FROM LOCALIZACAO", null);
        // The query fails if either column is missing; both selected columns came back.
        assertEquals(2, cursor.getColumnCount());
        cursor.close();
    }
}
