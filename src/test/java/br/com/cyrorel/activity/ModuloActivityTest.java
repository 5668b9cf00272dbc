/*
 * Exercises the home screen, ModuloActivity, under Robolectric with logins of different roles. It
 * covers the grid cards and drawer items, the notification bell, the pending badges and their
 * cache, the serial alert strip, the profile photo, device confirmation, logout and session
 * checks. Each test builds the home from the Intent that Sessao.home gives for a login, drives
 * views and dialogs directly, and polls with Aguardar.ate for work the screen finishes later.
 * Started screens are never launched: abre only checks the recorded Intent. Results shared between
 * screens sit in SharedPreferences and static fields.
 */
package br.com.cyrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import br.com.cyrorel.R;
import br.com.cyrorel.apoio.Aguardar;
import br.com.cyrorel.apoio.BancoTeste;
import br.com.cyrorel.apoio.ProvedorArquivos;
import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.apoio.Sessao;
import br.com.cyrorel.calculo.frequencia.activity.CalculoFrequenciaActivity;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.LocationService;
import br.com.cyrorel.devolucao.activity.ConsultaDevolucaoActivity;
import br.com.cyrorel.estoque.tecnico.activity.SaldoEstoqueTecnicoActivity;
import br.com.cyrorel.requisicao.activity.ReposicaoCidadeActivity;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.activity.ConsultaTermoAceiteActivity;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.activity.TermoAceiteFiltroImagemRejeitadaActivity;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;
import br.com.cyrorel.testsupport.ShadowFirebaseMessaging;
import br.com.cyrorel.transferencia.activity.ConsultarTransferenciaActivity;

/** The home screen, reached by logging in from the launcher, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseMessaging.class)
public class ModuloActivityTest {

    /**
     * Runs before each test. Clearing the dialog record keeps lookups over getShownDialogs to this
     * test's dialogs, and auto-time is switched on before any home is built.
     */
    @Before
    public void preparar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        BancoTeste.reiniciar();
        ProvedorArquivos.reiniciar();
        ShadowAlertDialog.reset();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /**
     * setup() runs create, start and resume in one go, so whatever the home starts in onCreate or
     * onResume is already under way when it returns.
     */
    private static ModuloActivity home(Intent intent) {
        return Robolectric.buildActivity(ModuloActivity.class, intent).setup().get();
    }

    private static ModuloActivity home(String idtel, String senha) {
        return home(Sessao.home(idtel, senha));
    }

    /** The shown dialog that holds that view, once it appears. */
    private static Dialog dialogoCom(int id) {
        // The one-slot array lets the polled lambda hand back what it found. The first shown
        // dialog that still shows and holds the view is taken, and Aguardar.ate keeps polling
        // until one appears.
        Dialog[] achado = new Dialog[1];
        Aguardar.ate("o diálogo com a view " + id, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    achado[0] = d;
                    return true;
                }
            }
            return false;
        });
        return achado[0];
    }

    /**
     * Finds a showing AlertDialog by part of its message, polling until one matches.
     * String.valueOf turns a missing message into "null" instead of throwing, so such dialogs are
     * simply passed over.
     */
    private static AlertDialog alertaCom(String trecho) {
        AlertDialog[] achado = new AlertDialog[1];
        Aguardar.ate("o diálogo \"" + trecho + "\"", () -> {
            // the last one, when two say the same
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(trecho)) {
                    achado[0] = (AlertDialog) d;
                }
            }
            return achado[0] != null;
        });
        return achado[0];
    }

    /**
     * Checks only that the screen recorded a start of that class and that the Intent carries the
     * serialized user under usuarioMobileDto; the target activity is never built here.
     */
    private static void abre(Activity tela, Class<?> destino) {
        Intent intent = Sessao.telaAberta(tela, destino);
        assertNotNull("abre " + destino.getSimpleName(), intent);
        assertNotNull(intent.getSerializableExtra("usuarioMobileDto"));
    }

    /** A dialog button hands its click to the main looper. */
    private static void clicar(View v) {
        v.performClick();
        // Without idling, the handler posted by the button has not run yet, and the next assertion
        // would see the state from before the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses each ImageButton child of the dialog's Toolbar, which is where a Toolbar keeps its
     * navigation button, to close the list; callers repeat it inside their polls.
     */
    private static void voltarDaLista(Dialog lista) {
        Toolbar barra = lista.findViewById(R.id.toolbar);
        for (int i = 0; i < barra.getChildCount(); i++) {
            if (barra.getChildAt(i) instanceof android.widget.ImageButton) {
                barra.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Resource id of the drawable the view's background was inflated from, as Robolectric records
     * it; this is how the tests tell the green and red badge shapes apart.
     */
    private static int fundo(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void homeMostraCardsPorRoleEGavetaEAbreCadaTela() {
        // Login TEL0000101 shows card_abastecimento but neither Massiva nor SD card. The cards and
        // telas arrays are read in parallel, so card i must start screen i, and the two arrays
        // must stay aligned index by index.
        ModuloActivity home = home("TEL0000101", "campo@2026");
        GridLayout grade = home.findViewById(R.id.grid_layout_modulos);
        assertNotNull(grade.findViewById(R.id.card_abastecimento));
        assertNull(grade.findViewById(R.id.card_massiva));
        assertNull(grade.findViewById(R.id.card_controle_baixas_sd));
        assertEquals(" · FIORINO (ABC1D23)", ((TextView) home.findViewById(R.id.textViewVeiculoInfo)).getText().toString());

        int[] cards = {R.id.card_abastecimento, R.id.card_certificacao_servicos, R.id.card_visto_eletronico, R.id.card_indicadores,
                R.id.card_treinamento_normativa, R.id.card_pontomais, R.id.card_checkin_obras, R.id.card_transferencia,
                R.id.card_inspecao, R.id.card_devolucao, R.id.card_aprovacoes};
        Class<?>[] telas = {AbastecimentoActivity.class, CertificacaoServicoActivity.class, VistoEletronicoActivity.class, IndicadorActivity.class,
                TreinamentoActivity.class, PontoMaisActivity.class, ObraActivity.class, TransferenciaActivity.class,
                InspecaoActivity.class, DevolucaoActivity.class, AprovacaoActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            abre(home, telas[i]);
        }

        // performIdentifierAction looks items up by id. The test therefore relies on the top
        // drawer items having ids 0, 1 and 2, and the fourth item's Consultas submenu having ids 1
        // to 8 for its eight screens.
        Menu gaveta = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        Class<?>[] fixas = {CalculoFrequenciaActivity.class, ReposicaoCidadeActivity.class, TermoAceiteFiltroImagemRejeitadaActivity.class};
        for (int i = 0; i < fixas.length; i++) {
            gaveta.performIdentifierAction(i, 0);
            abre(home, fixas[i]);
        }
        Menu consultas = gaveta.getItem(3).getSubMenu();
        assertEquals("Consultas", gaveta.getItem(3).getTitle().toString());
        Class<?>[] telasConsulta = {ConsultarAplicacaoRetiradaActivity.class, ConsultaDevolucaoActivity.class, HistoricoEstornoSaldoVolanteObraActivity.class,
                DocumentoPendenteActivity.class, ConsultaRelatorioRuaActivity.class, SaldoEstoqueTecnicoActivity.class,
                ConsultaTermoAceiteActivity.class, ConsultarTransferenciaActivity.class};
        for (int i = 0; i < telasConsulta.length; i++) {
            consultas.performIdentifierAction(i + 1, 0);
            abre(home, telasConsulta[i]);
        }

        // Login TEL0000103 gets the other grid: no card_abastecimento, but the Massiva and SD
        // cards the first login lacked, each starting its own screen.
        ModuloActivity supervisor = home("TEL0000103", "supervisor@2026");
        grade = supervisor.findViewById(R.id.grid_layout_modulos);
        assertNull(grade.findViewById(R.id.card_abastecimento));
        supervisor.findViewById(R.id.card_massiva).performClick();
        abre(supervisor, MassivaActivity.class);
        supervisor.findViewById(R.id.card_controle_baixas_sd).performClick();
        abre(supervisor, ControleBaixasSdActivity.class);
    }

    @Test
    public void notificacoesContamNaoLidasEMarcamComoLidas() {
        ModuloActivity home = home("TEL0000104", "campo@2026");
        // The bell is searched from the window's decor view rather than the content view; the wait
        // ends only once its count reads 2 unread.
        View sino = home.getWindow().getDecorView();
        Aguardar.ate("as notificações no sino", () -> sino.findViewById(R.id.txtQuantidadeNotificacoes) != null
                && "2".equals(((TextView) sino.findViewById(R.id.txtQuantidadeNotificacoes)).getText().toString()));
        TextView quantidade = sino.findViewById(R.id.txtQuantidadeNotificacoes);
        ImageView icone = sino.findViewById(R.id.imageViewNotificacoes);

        ((View) icone.getParent().getParent().getParent()).performClick();
        Dialog lista = dialogoCom(R.id.recycler_view_mensagens);
        RecyclerView recycler = lista.findViewById(R.id.recycler_view_mensagens);
        // A RecyclerView outside a real window binds no rows until it is measured and laid out;
        // after this, findViewHolderForAdapterPosition can return row 1.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        assertEquals(3, recycler.getAdapter().getItemCount());
        // newest first: id 3 (read), id 2 (unread)
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Reading id 2 leaves one of the three unread, so the count must fall from 2 to 1. The
        // poll presses the list's back button on every try until that happens.
        Aguardar.ate("uma notificação lida", () -> {
            voltarDaLista(lista);
            return "1".equals(quantidade.getText().toString());
        });

        ((View) icone.getParent().getParent().getParent()).performClick();
        AlertDialog todas = (AlertDialog) dialogoCom(R.id.recycler_view_mensagens);
        // The positive button marks every notification as read; the icon must then switch to
        // ic_alerta_off, and the count must read 0.
        todas.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Aguardar.ate("todas lidas", () -> {
            voltarDaLista(todas);
            return shadowOf(icone.getDrawable()).getCreatedFromResId() == R.drawable.ic_alerta_off;
        });
        assertEquals("0", quantidade.getText().toString());
    }

    @Test
    public void badgesDeVistosInspecaoEDescontos() {
        // Login TEL0000104 gets one pending inspection and a green vistos badge reading 0. Loading
        // the inspection result also fills the static
        // ModuloActivity.inspecaoEpiFerramentalVencidaDto, which outlives the activity.
        ModuloActivity pendente = home("TEL0000104", "campo@2026");
        TextView badgeInspecao = pendente.findViewById(R.id.textViewAlertaInspecaoPendente);
        Aguardar.ate("o badge de inspeção", () -> "1".equals(badgeInspecao.getText().toString()) && badgeInspecao.getVisibility() == View.VISIBLE);
        TextView vistos0 = pendente.findViewById(R.id.textViewAlertaVistoEletronico);
        Aguardar.ate("o badge de vistos zerado", () -> vistos0.getBackground() != null && fundo(vistos0) == R.drawable.shape_circle_green);
        assertEquals("0", vistos0.getText().toString());
        assertNotNull(ModuloActivity.inspecaoEpiFerramentalVencidaDto);

        ModuloActivity tecnico = home("TEL0000101", "campo@2026");
        TextView vistos = tecnico.findViewById(R.id.textViewAlertaVistoEletronico);
        // the layout's badge is already red: wait for the count
        Aguardar.ate("o badge de vistos", () -> vistos.getText().length() > 0 && vistos.getBackground() != null && fundo(vistos) == R.drawable.shape_circle_red);
        assertTrue(Long.parseLong(vistos.getText().toString()) > 0);
        assertEquals(View.INVISIBLE, tecnico.findViewById(R.id.textViewAlertaDescontosPendentes).getVisibility());

        // the inspection check ran today with a pending result, so it runs again for the next user (none due)
        ModuloActivity supervisor = home("TEL0000108", "supervisor@2026");
        // The inspection check keeps its state in the tel_telecom preferences;
        // tem_pendencia_inspecao must turn false once the repeated check for TEL0000108 finds
        // nothing due.
        SharedPreferences inspecao = RuntimeEnvironment.getApplication().getSharedPreferences("tel_telecom", Context.MODE_PRIVATE);
        Aguardar.ate("a nova consulta de inspeção", () -> !inspecao.getBoolean("tem_pendencia_inspecao", true));
        TextView descontos = supervisor.findViewById(R.id.textViewAlertaDescontosPendentes);
        Aguardar.ate("o badge de descontos", () -> "2".equals(descontos.getText().toString()));
        // The warning's positive button starts disabled. Idling 16 seconds of looper time runs the
        // delayed task that enables it, and confirming must start AprovacaoActivity.
        AlertDialog aviso = alertaCom("mais de 10 dias");
        assertFalse(aviso.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(aviso.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        clicar(aviso.getButton(AlertDialog.BUTTON_POSITIVE));
        abre(supervisor, AprovacaoActivity.class);
    }

    @Test
    public void contagemDeDescontosUsaOCacheDe3HorasSoSemPendencia() {
        // Each login's count is cached in pendencia_prefs under qtd_desconto_pendente_ and
        // timestamp_desconto_ plus the login. A 0 stored 1 hour ago (3,600,000 ms) is used, so the
        // badge stays INVISIBLE. One stored 4 hours ago is asked for again, and the server's 2 is
        // shown and written back.
        Intent intent = Sessao.home("TEL0000108", "supervisor@2026");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pendencia_prefs", Context.MODE_PRIVATE);
        long agora = System.currentTimeMillis();
        // a zero cached an hour ago is trusted
        prefs.edit().putInt("qtd_desconto_pendente_TEL0000108", 0).putLong("timestamp_desconto_TEL0000108", agora - 3_600_000L).commit();
        ModuloActivity home = home(intent);
        // idle() runs everything posted so far, so the badge's state is settled without polling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.textViewAlertaDescontosPendentes).getVisibility());

        // four hours old: asked again, and the new count is cached
        prefs.edit().putLong("timestamp_desconto_TEL0000108", agora - 4 * 3_600_000L).commit();
        TextView badge = home(intent).findViewById(R.id.textViewAlertaDescontosPendentes);
        Aguardar.ate("o badge de descontos", () -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
        assertEquals(2, prefs.getInt("qtd_desconto_pendente_TEL0000108", -1));
    }

    @Test
    public void alertaDeSerialMostraAvisoOuBloqueioEAbreAsTelasDoMenu() {
        // TEL0000104 gets the serial_vencido_a_bloquear text and TEL0000103 the
        // serial_vencido_bloqueado text. The strip's icon opens a PopupMenu whose items start
        // SaldoEstoqueTecnicoActivity, ObraActivity or ConsultaRelatorioRuaActivity.
        ModuloActivity aviso = home("TEL0000104", "campo@2026");
        View faixa = aviso.findViewById(R.id.relativeLayoutAlerta);
        Aguardar.ate("a faixa de alerta", () -> faixa.getVisibility() == View.VISIBLE);
        assertEquals(aviso.getString(R.string.serial_vencido_a_bloquear), ((TextView) aviso.findViewById(R.id.textViewAlerta)).getText().toString());
        aviso.findViewById(R.id.imageViewAlerta).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // ShadowPopupMenu returns the listener the home set, so calling it with a found item acts
        // as a tap on that item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_vencimento_serializado));
        abre(aviso, SaldoEstoqueTecnicoActivity.class);

        ModuloActivity bloqueio = home("TEL0000103", "supervisor@2026");
        Aguardar.ate("a faixa de bloqueio", () -> bloqueio.findViewById(R.id.relativeLayoutAlerta).getVisibility() == View.VISIBLE);
        assertEquals(bloqueio.getString(R.string.serial_vencido_bloqueado), ((TextView) bloqueio.findViewById(R.id.textViewAlerta)).getText().toString());
        bloqueio.findViewById(R.id.imageViewAlerta).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_falta_aplicacao_os));
        abre(bloqueio, ObraActivity.class);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_relatorio_rua));
        abre(bloqueio, ConsultaRelatorioRuaActivity.class);

        // The blocked login leaves tem_pendencia true. The TEL0000101 login then stores its id
        // under id_tel_TEL0000101, which the wait uses to tell that its check ran; it must clear
        // the flag and leave the strip GONE.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pendencia_prefs", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("tem_pendencia", false));
        ModuloActivity semPendencia = home("TEL0000101", "campo@2026");
        Aguardar.ate("a verificação do dia", () -> "TEL0000101".equals(prefs.getString("id_tel_TEL0000101", null)));
        assertFalse(prefs.getBoolean("tem_pendencia", true));
        assertEquals(View.GONE, semPendencia.findViewById(R.id.relativeLayoutAlerta).getVisibility());
    }

    /** The next request the screen made for a result with that action (permission requests are passed over). */
    private static ShadowActivity.IntentForResult pedido(Activity tela, String acao) {
        // Drains the queue of started-for-result Intents; each request passed over, such as a
        // permission request, is consumed and no longer visible to later calls.
        for (ShadowActivity.IntentForResult p = shadowOf(tela).getNextStartedActivityForResult(); p != null; p = shadowOf(tela).getNextStartedActivityForResult()) {
            if (acao.equals(p.intent.getAction())) {
                return p;
            }
        }
        throw new AssertionError("nenhum pedido " + acao);
    }

    /**
     * Tapping the drawer header's user image shows an AlertDialog with a list, and the first
     * showing one with items gets the click. Option 0 leads to an image-capture request and option
     * 1 to a pick request, as the photo tests check.
     */
    private static void escolherFoto(ModuloActivity home, int opcao) {
        NavigationView gaveta = home.findViewById(R.id.navigation_view);
        gaveta.getHeaderView(0).findViewById(R.id.imageViewInformacoesUsuario).performClick();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getItems() != null) {
                shadowOf((AlertDialog) d).clickOnItem(opcao);
                return;
            }
        }
        throw new AssertionError("sem a escolha de câmera ou galeria");
    }

    @Test
    public void fotoDoPerfilTiradaPelaCameraEhEnviada() throws Exception {
        // An activity is registered for ACTION_IMAGE_CAPTURE so the package manager can resolve
        // the capture Intent. The request then names an output Uri from the app's FileProvider,
        // and the test writes a 16 by 16 JPEG to the matching file before returning RESULT_OK.
        ModuloActivity home = home("TEL0000104", "campo@2026");
        // the device's camera app
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        escolherFoto(home, 0);
        ShadowActivity.IntentForResult captura = pedido(home, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri saida = captura.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("br.com.cyrorel.fileprovider", saida.getAuthority());
        // the camera writes the photo where it was told: the file behind the provider's "imagens" path
        File foto = new File(home.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), saida.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(foto)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result Intent is null, so the photo can only come from the output file the request
        // named.
        shadowOf(home).receiveResult(captura.intent, Activity.RESULT_OK, null);
        alertaCom("Foto atualizada com sucesso.");
    }

    @Test
    public void fotoDaGaleriaVaziaOuCanceladaNaoAtualiza() throws Exception {
        // A cancelled pick must show the toast and change nothing. An OK pick of a zero-byte file
        // must end in the failure alert rather than the success one.
        ModuloActivity home = home("TEL0000104", "campo@2026");
        escolherFoto(home, 1);
        ShadowActivity.IntentForResult galeria = pedido(home, Intent.ACTION_PICK);
        shadowOf(home).receiveResult(galeria.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Nenhuma imagem selecionada", ShadowToast.getTextOfLatestToast());

        escolherFoto(home, 1);
        galeria = pedido(home, Intent.ACTION_PICK);
        // The file holds no bytes at all, so no image can be read from it.
        File vazia = new File(home.getCacheDir(), "vazia.jpg");
        new FileOutputStream(vazia).close();
        shadowOf(home).receiveResult(galeria.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(vazia)));
        alertaCom("Falha ao atualizar foto.");
    }

    private static ModuloActivity homeMantendoLogado(String idtel) {
        // Logs in from the launcher with the keep-logged-in box ticked, then builds the home from
        // the Intent the login started; the one-slot array carries that Intent out of the poll.
        LoginActivity login = Sessao.abrirLoginPeloLauncher();
        ((CheckBox) login.findViewById(R.id.checkBoxManterLogado)).setChecked(true);
        Sessao.entrar(login, idtel, "campo@2026");
        Intent[] intent = new Intent[1];
        Aguardar.ate("a home após o login", () -> (intent[0] = Sessao.telaAberta(login, ModuloActivity.class)) != null);
        return home(intent[0]);
    }

    @Test
    public void aparelhoNovoConfirmadoRegistraOTokenDePush() {
        // On a first kept login, the device-confirmation alert appears with its button disabled.
        // Six seconds of looper time enable it, and confirming must end in the "Dados atualizados"
        // alert.
        homeMantendoLogado("TEL0000104");
        AlertDialog confirmar = alertaCom("confirmar este aparelho");
        assertFalse(confirmar.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        clicar(confirmar.getButton(AlertDialog.BUTTON_POSITIVE));
        alertaCom("Dados atualizados com sucesso.");

        // the server keeps this device's token and the account exists: the next login asks nothing
        ShadowDialog.reset();
        ModuloActivity depois = homeMantendoLogado("TEL0000104");
        TextView vistos = depois.findViewById(R.id.textViewAlertaVistoEletronico);
        Aguardar.ate("o badge de vistos", () -> vistos.getBackground() != null && fundo(vistos) == R.drawable.shape_circle_green);
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains("confirmar este aparelho"));
        }
    }

    @Test
    public void sairVoltaAoLauncher() {
        // Confirming the exit must stop LocationService and start MainActivity with CATEGORY_HOME.
        // Masking the flags tests FLAG_ACTIVITY_CLEAR_TOP whatever other flags are set.
        ModuloActivity home = home("TEL0000101", "campo@2026");
        home.onBackPressed();
        AlertDialog confirmar = alertaCom("Deseja finalizar o Aplicativo?");
        clicar(confirmar.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(LocationService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        Intent main = Sessao.telaAberta(home, MainActivity.class);
        assertTrue(main.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void semUsuarioOuSemTokenVoltaAoLauncher() {
        // With no extras at all, the home starts MainActivity and finishes at once. With the token
        // set to the text "null", it first shows the expired-session alert and goes back only
        // after confirmation.
        ModuloActivity semUsuario = Robolectric.buildActivity(ModuloActivity.class).setup().get();
        assertNotNull(Sessao.telaAberta(semUsuario, MainActivity.class));
        assertTrue(semUsuario.isFinishing());

        Intent intent = Sessao.home("TEL0000101", "campo@2026");
        ((UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto")).setToken("null");
        ModuloActivity expirado = home(intent);
        AlertDialog aviso = alertaCom("Seção expirada");
        clicar(aviso.getButton(AlertDialog.BUTTON_POSITIVE));
        assertNotNull(Sessao.telaAberta(expirado, MainActivity.class));
    }

    @Test
    public void cienciaDeDescontoRegistradaAbreAprovacoes() {
        // TEL0000108, with two pending discounts, gets an acknowledgment dialog on entry. The
        // token is swapped in the static LoginActivity.usuarioMobileDto, so the first tap is
        // refused and the dialog stays; restoring the token lets the second tap close it and start
        // AprovacaoActivity.
        ModuloActivity home = home("TEL0000108", "supervisor@2026");
        Dialog ciencia = dialogoCom(R.id.btnCienteVerAgora);
        RecyclerView lista = ciencia.findViewById(R.id.recyclerViewDescontosPendentes);
        assertEquals(2, lista.getAdapter().getItemCount());

        // refused by the server: the dialog stays
        String token = LoginActivity.usuarioMobileDto.getToken();
        LoginActivity.usuarioMobileDto.setToken("expirado");
        ciencia.findViewById(R.id.btnCienteVerAgora).performClick();
        Aguardar.ate("o aviso de erro", () -> "Erro ao registrar ciência. Tente novamente.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ciencia.isShowing());

        LoginActivity.usuarioMobileDto.setToken(token);
        ciencia.findViewById(R.id.btnCienteVerAgora).performClick();
        Aguardar.ate("o registro da ciência", () -> !ciencia.isShowing());
        abre(home, AprovacaoActivity.class);

        // acknowledged: the next entry asks nothing
        ShadowDialog.reset();
        ModuloActivity depois = home("TEL0000108", "supervisor@2026");
        // The badge reaching 2 marks the home as loaded, and the idle runs anything still posted
        // before the dialogs are checked.
        Aguardar.ate("o badge de descontos", () -> "2".equals(((TextView) depois.findViewById(R.id.textViewAlertaDescontosPendentes)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull(d.findViewById(R.id.btnCienteVerAgora));
        }
    }
}
