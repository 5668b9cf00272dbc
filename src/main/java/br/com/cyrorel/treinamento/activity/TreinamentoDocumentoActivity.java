/*
 * Displays the selected training's PDF as a vertical stack of page images and leads on to the
 * presence QR screen. onCreate reads the extras, fills the header and wires the button, then
 * carregarDocumento passes the trimmed link to PdfRendererHelper. The helper's callback either
 * lays out one ImageView per page bitmap or shows a blocking error dialog whose OK closes the
 * screen. The same helper instance is closed in onDestroy. Confirmar Presença forwards both extras
 * unchanged to TreinamentoConfirmarPresencaActivity unless the modalidade is "N".
 */
package br.com.cyrorel.treinamento.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cyrorel.R;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.PdfRendererHelper;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.databinding.TreinamentoDocumentoActivityBinding;
import br.com.cyrorel.treinamento.dto.TreinamentoNormativaDto;

import java.util.List;

/**
 * Mostra o documento (PDF) do treinamento selecionado, página por página, dentro do
 * ZoomableScrollView do layout. O PDF vem do link do treinamento (TreinamentoNormativaDto.link).
 * O botão Confirmar Presença leva à tela do QR Code de presença, com a mesma regra da tela de
 * treinamentos (modalidade NORMATIVA não gera QR Code). Espera os extras "usuarioMobileDto" e
 * "treinamentoSelecionado".
 */
public class TreinamentoDocumentoActivity extends AppCompatActivity {

    private TreinamentoDocumentoActivityBinding binding;
    private UsuarioMobileDto usuarioMobileDto;
    private TreinamentoNormativaDto treinamentoSelecionado;
    /**
     * Kept as a field so onDestroy can close the instance that did the loading.
     */
    private PdfRendererHelper pdfRendererHelper;
    private ProgressDialogUtil progressDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TreinamentoDocumentoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.doc_treinamento);

        Intent it = getIntent();
        usuarioMobileDto = (UsuarioMobileDto) it.getSerializableExtra("usuarioMobileDto");
        treinamentoSelecionado = (TreinamentoNormativaDto) it.getSerializableExtra("treinamentoSelecionado");

        binding.txtVersao.setText(Metodos.versao(this, usuarioMobileDto));
        // Header text built by descricaoTreinamento; it is empty when no training was passed.
        binding.textLocalidade.setText(descricaoTreinamento());

        binding.btnDocumentoConfirmarPresenca.setOnClickListener(v -> confirmarPresenca());

        pdfRendererHelper = new PdfRendererHelper();
        // Loading starts as soon as the views are ready; nothing waits for user input.
        carregarDocumento();
    }

    /**
     * Código do documento e tema, quando existirem; por exemplo "DOC-001 - Segurança em altura".
     */
    private String descricaoTreinamento() {
        if (treinamentoSelecionado == null) {
            return "";
        }
        String codigo = treinamentoSelecionado.getCodigoDocumento() != null ? treinamentoSelecionado.getCodigoDocumento() : "";
        String tema = treinamentoSelecionado.getTema() != null ? treinamentoSelecionado.getTema() : "";
        if (!codigo.isEmpty() && !tema.isEmpty()) {
            return codigo.concat(" - ").concat(tema);
        }
        // When only one part exists, concatenating with the empty other part gives just that part.
        // A theme alone shows only the theme, and with neither the result is an empty string.
        return codigo.concat(tema);
    }

    private void carregarDocumento() {
        // A null training is treated the same way as a missing link, so both take the no-document
        // path.
        String link = treinamentoSelecionado != null ? treinamentoSelecionado.getLink() : null;

        // Sem link não há o que exibir; o OK fecha a tela.
        if (Metodos.isNullOrEmpty(link)) {
            Metodos.exibirMensagem("Aviso", "Treinamento sem documento disponível para visualização.", this, "OK", (dialog, which) -> finish());
            return;
        }

        // Offline, the screen stays open and empty with only a toast, and loading is not retried.
        if (!Metodos.statusConexao(this)) {
            Toast.makeText(this, R.string.status_conexao_desconectado, Toast.LENGTH_LONG).show();
            return;
        }

        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.carregando_pdf));
        progressDialogUtil.showProgressDialog(this);

        // Surrounding whitespace is trimmed from the stored link before it is handed to the
        // helper.
        pdfRendererHelper.loadPdfFromUrl(this, link.trim(), new PdfRendererHelper.PdfLoadCallback() {
            @Override
            public void onPdfLoaded(List<Bitmap> bitmaps) {
                // Both callbacks hide the dialog before touching any views.
                progressDialogUtil.hideProgressDialog(TreinamentoDocumentoActivity.this);
                exibirPaginas(bitmaps);
            }

            @Override
            public void onError(String message) {
                progressDialogUtil.hideProgressDialog(TreinamentoDocumentoActivity.this);
                // The helper's error message is not shown; the user always sees the fixed text.
                exibirErro();
            }
        });
    }

    /**
     * Cada página vira um ImageView na largura do container, na ordem do documento.
     */
    private void exibirPaginas(List<Bitmap> bitmaps) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Clearing before adding keeps a repeated load from showing duplicate pages.
        binding.pdfContainer.removeAllViews();

        if (bitmaps == null || bitmaps.isEmpty()) {
            Toast.makeText(this, "Documento sem páginas para exibir.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Converts 4 dp to pixels. At density 2.0 this is 8 px above and below each page, so 16 px
        // between neighbouring pages.
        int margem = Math.round(4 * getResources().getDisplayMetrics().density);
        for (Bitmap pagina : bitmaps) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margem, 0, margem);
            imageView.setLayoutParams(params);
            // With full width and WRAP_CONTENT height, adjustViewBounds keeps each page at its own
            // aspect ratio.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(pagina);
            binding.pdfContainer.addView(imageView);
        }
    }

    /**
     * Sem o documento não há o que ler nesta tela, então o OK a fecha.
     */
    private void exibirErro() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage("Falha ao carregar o documento do treinamento. Verifique o status da conexão de dados e tente novamente.");
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        // The dialog cannot be cancelled, so only OK dismisses it, and OK always finishes the
        // screen.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Mesma regra de TreinamentoActivity.onClickBtnConfirmarPresenca: na modalidade "N"
     * (NORMATIVA) o QR Code não é gerado.
     */
    private void confirmarPresenca() {
        if (treinamentoSelecionado == null) {
            Toast.makeText(this, "Selecione um item para prosseguir", Toast.LENGTH_SHORT).show();
            return;
        }

        // A null modalidade is allowed through. The comparison ignores case, so "n" is blocked as
        // well.
        if (treinamentoSelecionado.getModalidade() != null && treinamentoSelecionado.getModalidade().equalsIgnoreCase("N")) {
            Metodos.exibirMensagem("Aviso", "Não é permitido gerar QRCode na modalidade NORMATIVA.", this, "OK", null);
        } else {
            Intent intent = new Intent(this, TreinamentoConfirmarPresencaActivity.class);
            // Forwarded under the same keys that TreinamentoConfirmarPresencaActivity reads in
            // onCreate.
            intent.putExtra("usuarioMobileDto", usuarioMobileDto);
            intent.putExtra("treinamentoSelecionado", treinamentoSelecionado);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whatever the helper holds once the screen is destroyed.
        if (pdfRendererHelper != null) {
            pdfRendererHelper.close();
        }
    }
}
