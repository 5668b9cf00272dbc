/*
 * Photos from either source end up in onActivityResult. Camera photos are written by the camera
 * app into a temp file in the app's pictures folder, reached through a FileProvider URI. Gallery
 * picks are resolved to a file path, or copied into that same folder. Each file must decode as an
 * image and must not be a duplicate before it is appended to the static list, and atualizarTela
 * rebuilds the list view after every change. The order's photo limits gate both adding and
 * advancing. onBackPressed picks the previous screen from ObraActivity.PERMITE_APLICACAO. Between
 * onStart and onStop a CountDownTimer adds seconds to ModuloActivity's usage counter.
 */
package br.com.cyrorel.ordem.servico.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.activity.ObraActivity;
import br.com.cyrorel.core.enums.SimNaoEnum;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.model.Imagem;
import br.com.cyrorel.databinding.FotosAplicacaoActivityBinding;
import br.com.cyrorel.ordem.servico.adapter.OrdemServicoFotosAdapter;
import br.com.cyrorel.ordem.servico.model.OrdemServico;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fotos da aplicação de materiais de uma ordem de serviço (extra "ordemServico"). As fotos, da
 * câmera ou da galeria, ficam na lista estática listaImagens, que sobrevive à tela e é lida por
 * OrdemServicoResumoActivity ao montar o envio (imagensMateriaisAplicado). Avançar confere a
 * quantidade mínima e máxima da ordem e segue para os materiais de retirada.
 */
public class OrdemServicoFotosActivity extends ListActivity {

    /**
     * Fotos da ordem em andamento. Zerada por ObraActivity ao abrir outra ordem e por
     * OrdemServicoResumoActivity ao concluir.
     */
    public static List<Imagem> listaImagens;

    /**
     * Request codes that tell the results apart in onActivityResult. Only these two are checked
     * there.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int SELECT_FILE = 3;
    private static final int WRITE_PERMISSION_REQUEST = 1001;
    private static final int CAMERA_PERMISSION_REQUEST = 1002;
    /**
     * Bundle key under which currentPhotoPath is kept while the camera app is in front.
     */
    private static final String CURRENT_PHOTO_PATH = "currentPhotoPath";

    private FotosAplicacaoActivityBinding binding;
    /**
     * This default is replaced in onCreate by the intent extra. If the extra is absent the field
     * becomes null, and the first atualizarTela call fails.
     */
    private OrdemServico ordemServico = new OrdemServico();
    /**
     * Holds a value only between launching the camera and handling its result. onActivityResult
     * clears it in every capture outcome, so a stale path is never reused.
     */
    private String currentPhotoPath;
    /**
     * A new timer is created on each onStart and cancelled on onStop.
     */
    private CountDownTimer cTimer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FotosAplicacaoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ordemServico = (OrdemServico) getIntent().getSerializableExtra("ordemServico");

        // A câmera grava no arquivo passado em EXTRA_OUTPUT; se a tela for recriada enquanto a
        // câmera está aberta, o caminho precisa voltar.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString(CURRENT_PHOTO_PATH);
        }

        binding.textViewUsuarioInfo.setText(Metodos.versao(this, ModuloActivity.usuarioMobileDto));
        binding.txtTitulo.setText(R.string.fotos_aplicacao_activity);

        // The list is only created when null, so leaving and coming back keeps the photos already
        // taken for this order.
        if (listaImagens == null) {
            listaImagens = new ArrayList<>();
        }

        binding.btnFoto.setOnClickListener(v -> adicionarFoto());
        binding.btnFotosAvancar.setOnClickListener(v -> avancar());
        binding.btnFotosVoltar.setOnClickListener(v -> onBackPressed());

        atualizarTela();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CURRENT_PHOTO_PATH, currentPhotoPath);
    }

    /**
     * Null minimum counts as 0. Examples: minimum null with exigeFoto matching the S sigla gives
     * 1; minimum 3 gives 3; minimum null without the S sigla gives 0, so advancing needs no
     * photos.
     */
    private int quantidadeMinima() {
        int minimo = ordemServico.getQtdeFotosMinimo() != null ? ordemServico.getQtdeFotosMinimo() : 0;
        // Ordem que exige foto pede ao menos uma, mesmo sem mínimo informado.
        if (SimNaoEnum.S.getSigla().equals(ordemServico.getExigeFoto()) && minimo < 1) {
            minimo = 1;
        }
        return minimo;
    }

    /**
     * 0 significa sem limite.
     */
    private int quantidadeMaxima() {
        // A null maximum also counts as 0, so it means no limit.
        return ordemServico.getQtdeFotosMaximo() != null ? ordemServico.getQtdeFotosMaximo() : 0;
    }

    /**
     * A new adapter is built on every call instead of notifying the old one. Every change to
     * listaImagens must therefore be followed by this call. Example: service 123 with 2 photos,
     * maximum 5 and minimum 1 shows "Serviço: 123   -   Fotos: 2 de 5 (mínimo 1)".
     */
    private void atualizarTela() {
        OrdemServicoFotosAdapter adapter = new OrdemServicoFotosAdapter(this, listaImagens);
        setListAdapter(adapter);

        StringBuilder info = new StringBuilder();
        if (ordemServico.getNumeroServico() != null) {
            info.append("Serviço: ").append(ordemServico.getNumeroServico()).append("   -   ");
        }
        info.append("Fotos: ").append(listaImagens.size());
        if (quantidadeMaxima() > 0) {
            info.append(" de ").append(quantidadeMaxima());
        }
        if (quantidadeMinima() > 0) {
            info.append(" (mínimo ").append(quantidadeMinima()).append(")");
        }
        binding.textInformacao.setText(info.toString());
    }

    private void adicionarFoto() {
        // The limit is enforced before the picker opens. For example, with a maximum of 3 and 3
        // photos the message appears and nothing is chosen. avancar checks the maximum again.
        if (quantidadeMaxima() > 0 && listaImagens.size() >= quantidadeMaxima()) {
            Metodos.exibirMensagem("Atenção", "Quantidade máxima de " + quantidadeMaxima() + " foto(s) atingida para esta Ordem de Serviço.", this, "OK", null);
            return;
        }
        selecionarImagem();
    }

    /**
     * Tocar uma foto da lista oferece a exclusão.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Aviso");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage("Deseja excluir a foto selecionada?")
                .setCancelable(true)
                .setPositiveButton("Sim", (dialog, idd) -> {
                    // position was captured when the dialog opened. The check keeps remove from
                    // throwing if the list has become shorter by the time "Sim" is pressed.
                    if (position < listaImagens.size()) {
                        listaImagens.remove(position);
                    }
                    atualizarTela();
                })
                .setNegativeButton("Não", (dialog, idd) -> dialog.cancel());
        builder.create().show();
    }

    private void selecionarImagem() {

        final List<CharSequence> adapterAux = new ArrayList<>();

        adapterAux.add("Camera");
        adapterAux.add("Galeria");
        adapterAux.add("Cancelar");

        // The choice is matched later by comparing labels, so renaming an entry here needs the
        // same change in the equals checks below.
        final CharSequence[] items = adapterAux.toArray(new CharSequence[adapterAux.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.fotos_aplicacao_activity_selecionar_foto);
        builder.setItems(items, (dialog, i) -> {

            if (items[i].equals("Camera")) {
                // Up to API 28, write permission is requested too. Because && short-circuits,
                // camera permission is only requested once write permission is already granted.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // Cada pedido de permissão devolve false; o usuário escolhe Camera de novo
                    // depois de conceder.
                    if (requestWritePermission() && requestCameraPermission()) {
                        capturarImagem();
                    }
                } else {
                    if (requestCameraPermission()) {
                        capturarImagem();
                    }
                }
            }

            if (items[i].equals("Galeria")) {
                // As with the camera, each branch only asks for permission. The user picks Galeria
                // again after granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Se é Android 13 ou mais recente, use READ_MEDIA_IMAGES
                    if (this.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        this.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
                    } else {
                        carregarImagemGaleria();
                    }
                } else {
                    // Se é Android 12 ou anterior, use READ_EXTERNAL_STORAGE
                    if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        carregarImagemGaleria();
                    }
                }
            }

            if (items[i].equals("Cancelar")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void carregarImagemGaleria() {
        try {
            // The pick result arrives in onActivityResult under SELECT_FILE, with the chosen URI
            // in data.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_FILE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Nenhum aplicativo de galeria disponível.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A foto vai para a pasta de imagens do app (external-files-path do FileProvider), que não pede
     * permissão de armazenamento.
     */
    private void capturarImagem() {
        File photoFile;
        try {
            // If the file cannot be created, the method returns before any intent starts, so
            // currentPhotoPath is left untouched.
            photoFile = createImageFile();
        } catch (IOException ex) {
            Toast.makeText(this, "Falha ao capturar imagem. Tente novamente", Toast.LENGTH_LONG).show();
            return;
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The authority string must match the app's FileProvider. getUriForFile throws if the
            // file is outside that provider's configured paths, and that error only reaches the
            // generic catch, where it is logged.
            Uri photoURI = FileProvider.getUriForFile(this, "br.com.cyrorel.fileprovider", photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // Dá ao app da câmera acesso de escrita à URI do arquivo.
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The path is stored before launch so the result handler knows which file to check.
            // onSaveInstanceState keeps it if the activity is recreated in the meantime.
            currentPhotoPath = photoFile.getAbsolutePath();
            startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Nenhum aplicativo de câmera disponível.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.i("TAG", "Capturar Imagem" + e.getMessage());
        }
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir can return null. createTempFile then falls back to the system
        // default temp directory.
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir != null && !storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile acrescenta um sufixo único, então duas fotos no mesmo segundo não colidem.
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // There are three outcomes. RESULT_OK with a decodable file adds it. RESULT_OK with a bad
        // file deletes it and warns. Any other result deletes the file only if it is still empty,
        // so a file the camera already filled is kept on disk.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK && currentPhotoPath != null) {
                if (imagemValida(currentPhotoPath)) {
                    adicionarImagem(currentPhotoPath);
                } else {
                    new File(currentPhotoPath).delete();
                    Toast.makeText(this, "Falha ao capturar imagem. Tente novamente", Toast.LENGTH_LONG).show();
                }
            } else if (currentPhotoPath != null) {
                // Captura cancelada: o arquivo vazio criado para a câmera é descartado.
                File foto = new File(currentPhotoPath);
                if (foto.exists() && foto.length() == 0) {
                    foto.delete();
                }
            }
            currentPhotoPath = null;
        }

        // Both a result Intent and its data URI are required. A picker that returns neither is
        // ignored without a message.
        if (requestCode == SELECT_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String filePath = caminhoImagemGaleria(data.getData());
            if (filePath != null && imagemValida(filePath)) {
                adicionarImagem(filePath);
            } else {
                Toast.makeText(this, "Falha ao carregar a imagem da galeria. Tente novamente", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * O caminho do arquivo vem da coluna DATA, como nas outras telas. Quando ela não existe ou não
     * pode ser lida, a imagem é copiada para a pasta de imagens do app.
     */
    private String caminhoImagemGaleria(Uri selectedImageUri) {
        // Returns a readable path, or null when neither the DATA lookup nor the copy works. A null
        // result makes onActivityResult show the gallery error toast.
        String filePath = null;
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                if (columnIndex >= 0) {
                    filePath = cursor.getString(columnIndex);
                }
            }
        } catch (Exception e) {
            Log.i("TAG", "Caminho Imagem Galeria" + e.getMessage());
        }

        // A missing DATA value, or a path that exists but cannot be read, falls through to copying
        // the content through the ContentResolver.
        if (filePath != null && new File(filePath).canRead()) {
            return filePath;
        }

        try (InputStream in = getContentResolver().openInputStream(selectedImageUri)) {
            if (in == null) {
                return null;
            }
            // The copy goes into the same app folder that camera photos use, under a new temp
            // name. It is written in 8 KB chunks until read returns -1.
            File copia = createImageFile();
            try (OutputStream out = new FileOutputStream(copia)) {
                byte[] buffer = new byte[8192];
                int lidos;
                while ((lidos = in.read(buffer)) != -1) {
                    out.write(buffer, 0, lidos);
                }
            }
            return copia.getAbsolutePath();
        } catch (Exception e) {
            Log.i("TAG", "Copiar Imagem Galeria" + e.getMessage());
            return null;
        }
    }

    /**
     * Só entra na lista um arquivo que se decodifica como imagem: a lista exibe cada foto
     * redimensionada, e um arquivo vazio ou corrompido não teria o que exibir.
     */
    private boolean imagemValida(String caminho) {
        File arquivo = new File(caminho);
        // Rejecting missing or zero-length files first also covers the empty file that a capture
        // leaves behind when it fails.
        if (!arquivo.exists() || arquivo.length() == 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is allocated. When decoding fails,
        // outWidth and outHeight stay at -1, and the method returns false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(caminho, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * A mesma imagem não entra duas vezes na lista.
     */
    private void adicionarImagem(String caminho) {
        Imagem imagem = new Imagem();
        imagem.setImgUrlLocal(caminho);
        // The image is added first and then checked. When Metodos.validarDuplicidadeImagem returns
        // true, the element just appended is the one removed, which leaves the list as it was
        // before.
        listaImagens.add(imagem);

        if (Metodos.validarDuplicidadeImagem(listaImagens)) {
            listaImagens.remove(listaImagens.size() - 1);
            Metodos.exibirMensagem("Atenção", "Esta imagem já foi selecionada. Selecione outra imagem.", this, "OK", null);
        }
        atualizarTela();
    }

    private void avancar() {
        int quantidade = listaImagens.size();

        // The minimum is checked before the maximum. Example with minimum 2 and maximum 4: 1 photo
        // shows the minimum message, 5 photos show the maximum message, and 2 to 4 photos proceed.
        if (quantidade < quantidadeMinima()) {
            Metodos.exibirMensagem("Atenção", "Obrigatório inserir no mínimo " + quantidadeMinima() + " foto(s) para prosseguir.", this, "OK", null);
        } else if (quantidadeMaxima() > 0 && quantidade > quantidadeMaxima()) {
            Metodos.exibirMensagem("Atenção", "Permitido inserir no máximo " + quantidadeMaxima() + " foto(s). Exclua as fotos excedentes para prosseguir.", this, "OK", null);
        } else {
            Toast.makeText(this, "Informe os Materiais de Retirada.", Toast.LENGTH_LONG).show();

            Intent intent = new Intent(this, OrdemServicoRetiradaMaterialActivity.class);
            // Only the order travels in the intent. The photos reach later screens through the
            // static listaImagens.
            intent.putExtra("ordemServico", ordemServico);
            startActivity(intent);
        }
    }

    /**
     * Volta para a tela que antecede as fotos no fluxo, reabrindo-a com a ordem, como as demais
     * telas do fluxo. As fotos já tiradas continuam na lista.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        // The previous screen depends on ObraActivity.PERMITE_APLICACAO matching the S sigla. If
        // there is no selection in EstoqueTecnicoActivity, it also falls back to the technician
        // stock screen.
        if (SimNaoEnum.S.getSigla().equals(ObraActivity.PERMITE_APLICACAO)) {
            // Ordem que exige foto vem direto do estoque técnico; as demais, dos materiais
            // aplicados.
            if (EstoqueTecnicoActivity.listaMateriaisSelecionados == null || SimNaoEnum.S.getSigla().equals(ordemServico.getExigeFoto())) {
                intent = new Intent(this, EstoqueTecnicoActivity.class);
            } else {
                intent = new Intent(this, OrdemServicoMaterialSelecionadoActivity.class);
            }
            intent.putExtra("ordemServico", ordemServico);
        } else {
            // Sem aplicação, o estoque técnico pula direto para as fotos; voltar leva às obras.
            intent = new Intent(this, ObraActivity.class);
            intent.putExtra("usuarioMobileDto", ModuloActivity.usuarioMobileDto);
        }
        startActivity(intent);
    }

    // Request write permission
    private boolean requestWritePermission() {
        // Returns true only when the permission is already granted. Otherwise it either shows a
        // rationale dialog whose Ok asks for the permission, or asks directly, and returns false
        // without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this)
                        .setTitle("Permissão")
                        .setMessage("Aplicativo necessita da permission WRITE_EXTERNAL_STORAGE")
                        .setNegativeButton("Cancelar", (dialog, which) -> dialog.dismiss())
                        .setPositiveButton("Ok", (dialog, which) -> ActivityCompat.requestPermissions(OrdemServicoFotosActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_REQUEST))
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_REQUEST);
            }
            return false;
        } else {
            return true;
        }
    }

    // Request camera permission
    private boolean requestCameraPermission() {
        // Same pattern as requestWritePermission, for CAMERA and with its own request code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this)
                        .setTitle("Permissão")
                        .setMessage("Aplicativo necessita da permission CAMERA")
                        .setNegativeButton("Cancelar", (dialog, which) -> dialog.dismiss())
                        .setPositiveButton("Ok", (dialog, which) -> ActivityCompat.requestPermissions(OrdemServicoFotosActivity.this,
                                new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST))
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Mesmo contador das demais telas do fluxo: um segundo por tique enquanto a tela está
        // visível, até 50 minutos por exibição.
        cTimer = new CountDownTimer(3000000, 1000) {
            public void onTick(long millisUntilFinished) {
                ModuloActivity.tempoGastoAplicacaoEmSegundos++;
            }

            public void onFinish() {
            }
        };
        cTimer.start();

        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Overwritten each time the screen becomes visible, so it holds the latest start time,
        // formatted with the default locale.
        ModuloActivity.dataInicioAplicacao = formatter.format(now.getTime());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling stops the count while the screen is hidden. The next onStart replaces the
        // instance.
        if (cTimer != null) {
            cTimer.cancel();
        }
    }
}
