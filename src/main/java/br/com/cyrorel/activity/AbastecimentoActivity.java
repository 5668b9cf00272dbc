/*
 * Runs a screen where the user requests a fuel credit for a vehicle. It loads credit reasons and
 * the user's vehicle from a REST API, lets the user look up another vehicle by plate, fetches the
 * current balance when cardViewValeCard is tapped, captures and shrinks an odometer photo, and
 * posts a multipart credit request. On start, carregarMotivoCredito runs first, and its callback
 * starts carregarVeiculo on both success and failure, so those two loads run one after the other.
 * State passes between steps through fields: veiculoDto from the vehicle lookups, the static
 * saldoDto from the balance call, currentPhotoFile from the camera flow, and motivoSelecionado
 * from the spinner. The submit button checks these in a fixed order before asking for
 * confirmation.
 */
package br.com.cyrorel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.core.model.GestaoCreditoMotivo;
import br.com.cyrorel.core.model.Obra;
import br.com.cyrorel.frota.gestao.credito.api.GestaoCreditoAPI;
import br.com.cyrorel.frota.gestao.credito.api.GestaoCreditoAbastecimentoDeserializer;
import br.com.cyrorel.frota.gestao.credito.api.GestaoCreditoMotivoDeserializer;
import br.com.cyrorel.frota.gestao.credito.dto.GestaoCreditoAbastecimentoDto;
import br.com.cyrorel.frota.gestao.credito.dto.GestaoCreditoMotivoDto;
import br.com.cyrorel.frota.gestao.credito.enums.EmpresaBandeiraEnum;
import br.com.cyrorel.frota.gestao.credito.enums.TipoSolicicacaoAbastecimentoEnum;
import br.com.cyrorel.frota.veiculo.api.VeiculoAPI;
import br.com.cyrorel.frota.veiculo.api.VeiculoDeserializer;
import br.com.cyrorel.frota.veiculo.dto.VeiculoDto;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Extends the plain platform Activity. Retrofit's enqueue runs requests off the main thread and
 * delivers callbacks back on it on Android, so every callback below updates views directly.
 */
public class AbastecimentoActivity extends Activity {

    /**
     * Request code given to startActivityForResult for the camera and matched in onActivityResult.
     * The location permission request also passes 1, but permission answers come through a
     * separate callback, so the two do not collide.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Photo file the camera writes into. It is set before the camera starts, replaced by its
     * compressed version in onActivityResult, checked for existence by the submit button, uploaded
     * by prepareFilePart, and set to null by removerFoto.
     */
    private File currentPhotoFile;
    private ImageView imageViewPreview;
    private LinearLayout captureButtonLayout;
    private ImageButton btnRemoverFoto;
    /**
     * Taken from the launching intent. Its token goes into every request and its getIdtel value
     * prefixes photo file names. Precondition: the extra must be present, because onCreate calls
     * carregarMotivoCredito, which reads the token right away.
     */
    private UsuarioMobileDto usuarioMobileDto;
    /**
     * Absolute path of the last file made by createImageFile. removerFoto resets it to null
     * together with currentPhotoFile.
     */
    private String currentPhotoPath;
    /**
     * Null until a vehicle lookup returns 200. It is reset to null by the vehicle field's end icon
     * and by the OK button of the carregarVeiculo failure dialog. The submit button and the
     * cardViewValeCard click both require it and its plate to be non-null.
     */
    private VeiculoDto veiculoDto;
    /**
     * Each request method replaces this field before starting its call. Its callback hides
     * whichever dialog the field holds when the response arrives.
     */
    private ProgressDialogUtil progressDialogUtil;
    private RelativeLayout relativeLayoutPesquisaVeiculo;
    private ImageButton imageButtonPesquisarPlaca;
    private EditText editTextPlaca, editValorSolicitado, editOdometro, editInformacoesAdicionais;
    private Spinner spinnerMotivo;
    /**
     * Description text of the spinner's current item. Index 0 is a single space placeholder, which
     * the submit button treats as no reason chosen.
     */
    private String motivoSelecionado;
    /**
     * Reason models from the server. They are kept so solicitarCreditoAbastecimento can map the
     * selected description back to a model by equal description.
     */
    private List<GestaoCreditoMotivo> gestaoCreditoMotivoList;
    /**
     * Amount parsed from the formatted money field while the submit button validates. It is read
     * later when the multipart request is built.
     */
    private double valorSolicitado;
    /**
     * Static, so it is shared by every instance of this activity and outlives any single one.
     * buscarSaldoTicket sets it from a balance query and solicitarCreditoAbastecimento sets it
     * from a credit response. Both reset it to null when their response cannot be used. The submit
     * button refuses to continue while it is null.
     */
    public static GestaoCreditoAbastecimentoDto saldoDto;
    private TextInputLayout textInputLayoutVeiculo;
    private TextInputEditText editTextVeiculo;
    private CardView cardViewTicket, cardViewValeCard;
    private LinearLayout linearLayoutCampos;
    private TextView textViewSaldoAtual;
    private Button btnSolicitarCreditoAbastecimento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abastecimento_activity);

        // The cast assumes the intent carries a UsuarioMobileDto under this key. If the key is
        // absent, getSerializableExtra yields null.
        usuarioMobileDto = (UsuarioMobileDto) getIntent().getSerializableExtra("usuarioMobileDto");
        veiculoDto = null;

        // Solicita a permissao de localizacao, caso ainda nao concedida
        int locationPermission = this.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION");
        // Asks for fine location only when it is not granted yet. requestPermissions returns at
        // once and the answer arrives later, so the code below does not wait for it.
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(
                    new String[] {
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    1
            );
        }

        // The plate search row starts hidden. It becomes visible only when the user clears the
        // vehicle field with its end icon.
        relativeLayoutPesquisaVeiculo = (RelativeLayout) findViewById(R.id.relativeLayoutPesquisaVeiculo);
        relativeLayoutPesquisaVeiculo.setVisibility(View.GONE);
        imageButtonPesquisarPlaca = (ImageButton) findViewById(R.id.imageButtonPesquisarPlaca);
        editTextPlaca = (EditText) findViewById(R.id.editTextPlaca);
        editValorSolicitado = (EditText) findViewById(R.id.editValorSolicitado);
        editOdometro = (EditText) findViewById(R.id.editOdometro);
        editInformacoesAdicionais = (EditText) findViewById(R.id.editInformacoesAdicionais);
        spinnerMotivo = (Spinner) findViewById(R.id.spinnerMotivo);
        cardViewTicket = (CardView) findViewById(R.id.cardViewTicket);
        cardViewValeCard = (CardView) findViewById(R.id.cardViewValeCard);

        linearLayoutCampos = (LinearLayout) findViewById(R.id.linearLayoutCampos);
        // INVISIBLE, not GONE, so the fields keep their layout space until a balance response
        // makes them VISIBLE. The end icon later uses GONE, which collapses them.
        linearLayoutCampos.setVisibility(View.INVISIBLE);
        textViewSaldoAtual = (TextView) findViewById(R.id.textViewSaldoAtual);
        btnSolicitarCreditoAbastecimento = (Button) findViewById(R.id.btnSolicitarCreditoAbastecimento);

        textInputLayoutVeiculo = (TextInputLayout) findViewById(R.id.textInputLayoutVeiculo);
        editTextVeiculo = (TextInputEditText) findViewById(R.id.editTextVeiculo);
        // Clears the selected vehicle and returns to plate search. The balance text and fields are
        // hidden, but saldoDto is left as it is. Because veiculoDto becomes null, the submit
        // button still stops at the vehicle check until a new lookup succeeds.
        textInputLayoutVeiculo.setEndIconOnClickListener(view1 -> {
            editTextVeiculo.setText("");
            textInputLayoutVeiculo.setVisibility(View.GONE);
            relativeLayoutPesquisaVeiculo.setVisibility(View.VISIBLE);
            cardViewValeCard.setBackgroundResource(R.color.branco);
            linearLayoutCampos.setVisibility(View.GONE);
            textViewSaldoAtual.setText("");
            veiculoDto = null;
        });

        imageButtonPesquisarPlaca.setOnClickListener(view -> {
            String placa = editTextPlaca.getText().toString();
            // Only the length is checked. For example, "ABC123" has 6 characters and shows the
            // toast, while any text of 7 or more characters is sent as typed to
            // buscarVeiculoPorPlaca.
            if (placa == null || placa.isEmpty() || placa.length() < 7) {
                Toast.makeText(this, "Informe a placa do veículo.", Toast.LENGTH_LONG).show();
            } else { buscarVeiculoPorPlaca(placa); }
        });

        // The spinner fires onItemSelected for its initial position once an adapter is set. So
        // right after carregarMotivoCredito fills it, motivoSelecionado holds the " " placeholder
        // at index 0.
        spinnerMotivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ao selecionar um item, armazene a descrição do motivo selecionado
                motivoSelecionado = spinnerMotivo.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Configura click nos cards
        View.OnClickListener listener = view -> {
            // cardViewTicket only shows an informational dialog and starts no request.
            // cardViewValeCard is the only card that leads to a balance query.
            if (view.getId() == R.id.cardViewTicket) { // cardViewTicket
                String msg = "Opção Ticket não disponível no momento";
                String titulo = "Aviso";
                DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                        getString(android.R.string.ok), positiveListener);
            } else if (view.getId() == R.id.cardViewValeCard) { // cardViewValeCard
                // The highlight border is applied before the vehicle check. So the card looks
                // selected even when the toast says no vehicle was chosen; the end icon later
                // restores the white background.
                cardViewValeCard.setBackgroundResource(R.drawable.borda_color_accent);
                if (veiculoDto == null || veiculoDto.getPlaca() == null) {
                    Toast.makeText(AbastecimentoActivity.this,
                            "Nenhum veículo selecionado.", Toast.LENGTH_LONG).show();
                } else { buscarSaldoTicket(veiculoDto.getPlaca()); }
            }
        };
        cardViewTicket.setOnClickListener(listener);
        cardViewValeCard.setOnClickListener(listener);

        // Adiciona um TextWatcher para formatar em tempo real
        editValorSolicitado.addTextChangedListener(new TextWatcher() {
            // Last text this watcher wrote. Comparing against it lets the watcher skip text it
            // produced itself.
            private String current = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Não utilizado
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Não utilizado
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text equals the last formatted value, nothing is done. That avoids
                // reformatting an already formatted amount.
                if (!s.toString().equals(current)) {
                    // setText would call this watcher again. Removing it for the duration prevents
                    // endless re-entry; the add at the end restores it.
                    editValorSolicitado.removeTextChangedListener(this); // Remove temporariamente o listener

                    // Remove o símbolo da moeda, separadores e espaços
                    String cleanText = s.toString().replaceAll("[R$,.\\s]", "");

                    try {
                        // Converte para um valor numérico e formata como moeda brasileira
                        double parsed = Double.parseDouble(cleanText) / 100.0;
                        // Formats with the pt-BR currency format, so 12.34 shows with a comma
                        // decimal, as 12,34 after the currency symbol.
                        String formatted = NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(parsed);

                        current = formatted;
                        editValorSolicitado.setText(formatted);
                        // setText leaves the cursor at the start. Moving it to the end lets the
                        // next typed digit append as the lowest cents digit.
                        editValorSolicitado.setSelection(formatted.length()); // Move o cursor para o final
                    } catch (NumberFormatException e) {
                        // Se a entrada não for válida, limpa o campo
                        current = "";
                        // Reached when the user deletes everything, because cleanText is then "",
                        // or when a non-numeric character remains. Either way the field becomes
                        // empty and current is reset.
                        editValorSolicitado.setText("");
                    }

                    editValorSolicitado.addTextChangedListener(this); // Reativa o listener
                }
            }
        });

        editInformacoesAdicionais.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Removed before setText, for the same re-entry reason as the money watcher.
                editInformacoesAdicionais.removeTextChangedListener(this);

                // Converte para maiúsculas
                String upperCaseText = s.toString().toUpperCase();
                // Rewrites the text only when uppercasing changes it. Already uppercase input
                // causes no setText and no cursor jump.
                if (!s.toString().equals(upperCaseText)) {
                    int start = editInformacoesAdicionais.getSelectionStart();
                    editInformacoesAdicionais.setText(upperCaseText);
                    // The old cursor position is clamped, because uppercasing can change the
                    // length. For example, "ß" becomes "SS", and a stored index could otherwise
                    // fall past the end.
                    editInformacoesAdicionais.setSelection(Math.min(start, upperCaseText.length()));
                }

                editInformacoesAdicionais.addTextChangedListener(this);
            }
        });

        // Checks run in this order: photo, balance, vehicle, empty amount, amount above zero,
        // reason, odometer, additional information. Only the first failing check shows its dialog
        // and the later ones are not evaluated. Only when all pass does a yes/no confirmation
        // appear, whose yes starts solicitarCreditoAbastecimento.
        btnSolicitarCreditoAbastecimento.setOnClickListener(view -> {
            if (currentPhotoFile == null || !currentPhotoFile.exists()) {
                String titulo = "Foto do Odômetro";
                String msg = "É obrigatório uma foto do odômetro para solicitar o crédito.";
                DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                        getString(android.R.string.ok), positiveListener);
            } else {
                // saldoDto is filled only by a successful balance query or credit response, so the
                // user must tap cardViewValeCard with a vehicle selected before submitting.
                if (saldoDto == null) {
                    String titulo = "Seleção de Bandeira";
                    String msg = "Selecione uma bandeira para atualizar o saldo antes de solicitar o crédito";
                    DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                    Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                            getString(android.R.string.ok), positiveListener);
                } else {
                    if (veiculoDto == null || veiculoDto.getPlaca() == null) {
                        String titulo = "Veículo";
                        String msg = "Nenhum veículo selecionado. Por favor, selecione um veículo para continuar.";
                        DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                        Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                                getString(android.R.string.ok), positiveListener);
                    } else {
                        if (editValorSolicitado.getText().toString().isEmpty()) {
                            String titulo = "Valor Solicitado";
                            String msg = "Informe o valor solicitado para continuar.";
                            DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                            Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                                    getString(android.R.string.ok), positiveListener);
                        } else {
                            // The field holds pt-BR currency text such as "R$ 12,34", produced by
                            // the watcher above. Metodos.parseParaDouble turns it into the number
                            // stored for the request.
                            valorSolicitado = Metodos.parseParaDouble(editValorSolicitado.getText().toString());
                            if (valorSolicitado <= 0) {
                                String titulo = "Valor Inválido";
                                String msg = "O valor solicitado deve ser maior que zero.";
                                DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                                Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                                        getString(android.R.string.ok), positiveListener);
                            } else {
                                // Rejects null, empty and the " " placeholder inserted at index 0
                                // of the spinner list.
                                if (motivoSelecionado == null || motivoSelecionado.isEmpty() || motivoSelecionado.equals(" ")) {
                                    String titulo = "Motivo do Crédito";
                                    String msg = "Selecione um motivo para o crédito.";
                                    DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                                    Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                                            getString(android.R.string.ok), positiveListener);
                                } else {
                                    if (editOdometro.getText().toString().isEmpty()) {
                                        String titulo = "Odômetro";
                                        String msg = "Informe o odômetro do veículo para continuar.";
                                        DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                                        Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                                                getString(android.R.string.ok), positiveListener);
                                    } else {
                                        if (editInformacoesAdicionais.getText().toString().isEmpty()) {
                                            String titulo = "Informações Adicionais";
                                            String msg = "Obrigatório o preenchimento do campo Informações Adicionais.";
                                            DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                                            Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                                                    getString(android.R.string.ok), positiveListener);
                                        } else {
                                            String titulo = "Confirmação";
                                            String msg = "Deseja solicitar crédito de abastecimento?";
                                            // Only the yes button starts the request. The no
                                            // button just closes the dialog, leaving every field
                                            // as entered.
                                            DialogInterface.OnClickListener positiveListener = (dialog, which) -> solicitarCreditoAbastecimento();
                                            DialogInterface.OnClickListener negativeListener = (dialog, which) -> dialog.dismiss();
                                            Metodos.exibirMensagemConfirmacao(titulo, msg, AbastecimentoActivity.this,
                                                    getString(R.string.sim), positiveListener,
                                                    getString(R.string.nao), negativeListener);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        imageViewPreview = (ImageView) findViewById(R.id.imageViewPreview);
        captureButtonLayout = (LinearLayout) findViewById(R.id.captureButtonLayout);
        btnRemoverFoto = (ImageButton) findViewById(R.id.btnRemoverFoto);
        // Tapping the capture area opens the camera. The remove button only resets the preview
        // state through removerFoto.
        captureButtonLayout.setOnClickListener(v -> dispatchTakePictureIntent());
        btnRemoverFoto.setOnClickListener(v -> removerFoto());

        // Starts the load chain. Its callback calls carregarVeiculo, so the user's vehicle loads
        // after the reason list whether that list loads or fails.
        carregarMotivoCredito();
    }

    /**
     * Starts the camera app with an output file. The full-size photo is written to
     * currentPhotoFile instead of being returned as a thumbnail in the result intent.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles ACTION_IMAGE_CAPTURE, the tap does nothing and no message is shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // If the file cannot be created, the toast is shown and photoFile stays null. The
                // camera is then not started and currentPhotoFile keeps its previous value.
                photoFile = createImageFile();
            } catch (IOException ex) {
                Toast.makeText(this, "Erro ao criar arquivo", Toast.LENGTH_SHORT).show();
            }
            if (photoFile != null) {
                currentPhotoFile = photoFile;
                // The camera app cannot write to a plain file path of this app, so a content URI
                // is built. The authority string has to match a FileProvider declared for the app.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "br.com.cyrorel.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The result arrives in onActivityResult with REQUEST_IMAGE_CAPTURE.
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private File createImageFile() throws IOException {
        // The local time in yyyyMMdd_HHmmss form keeps names in time order. For example, a photo
        // taken at 14:05:09 gets a name with the HHmmss part 140509.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = usuarioMobileDto.getIdtel() + "_" +timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile appends a generated number between the prefix and ".jpg", so two photos
        // in the same second still get distinct names. The directory is the app-specific external
        // pictures folder.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera results are handled here. Any other request code is passed over after the
        // super call.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // The file must exist, because the camera writes into it. It is shrunk, written back
            // over itself, and shown in the preview, and the capture area is swapped for the
            // remove button.
            if (resultCode == RESULT_OK && currentPhotoFile != null && currentPhotoFile.exists()) {
                Bitmap compressedBitmap = compressImage(currentPhotoFile.getAbsolutePath());
                saveBitmapToFile(compressedBitmap, currentPhotoFile);
                imageViewPreview.setImageBitmap(compressedBitmap);
                imageViewPreview.setVisibility(View.VISIBLE);
                captureButtonLayout.setVisibility(View.GONE);
                btnRemoverFoto.setVisibility(View.VISIBLE);
            } else if (resultCode == RESULT_CANCELED) {
                if (currentPhotoFile != null && currentPhotoFile.exists()) {
                    currentPhotoFile.delete();
                }
                removerFoto();
            }
        }
    }

    /**
     * Opening the stream replaces the file's contents. The bitmap is then encoded as JPEG at
     * quality 60, so the uploaded file holds this re-encoded image.
     */
    private void saveBitmapToFile(Bitmap bitmap, File file) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG quality ranges from 0 to 100. 60 trades detail for a smaller upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
        } catch (Exception e) {
            Log.e("ImageCompression", "Erro ao salvar imagem comprimida: " + e.getMessage());
        }
    }

    /**
     * Decodes in three steps: bounds only, then a downsampled decode, then an in-memory JPEG round
     * trip at quality 50. Whenever a step fails, it falls back to a full-size decode of the file.
     */
    private Bitmap compressImage(String imagePath) {
        // Método privado para comprimir a imagem
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // Apenas obter as dimensões da imagem
            // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth
            // and outHeight, which calculateInSampleSize reads.
            BitmapFactory.decodeFile(imagePath, options);

            // Definir o tamanho máximo desejado
            int maxWidth = 640;  // Largura máxima desejada
            // Targets for landscape. A portrait photo is still measured against 640 wide and 480
            // high.
            int maxHeight = 480; // Altura máxima desejada

            // Calcular o fator de redução (quanto a imagem deve ser reduzida)
            int inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);

            // Definir o reduzido
            options.inSampleSize = inSampleSize;
            // Must be turned off again before the second decode, or decodeFile would return no
            // bitmap.
            options.inJustDecodeBounds = false; // Agora decodificar a imagem real

            // The decoder downsamples by inSampleSize. For example, 4 turns a 4000x3000 photo into
            // about 1000x750 pixels.
            Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath, options);

            if (originalBitmap == null) {
                // Falls back to a full-resolution decode when the sampled decode yields null.
                return BitmapFactory.decodeFile(imagePath);
            }

            // Comprimir o bitmap original para reduzir o tamanho em bytes
            return compressQuality(originalBitmap, 50);
        } catch (Exception e) {
            Log.e("ImageCompression", "Erro ao comprimir imagem: " + e.getMessage());
            return BitmapFactory.decodeFile(imagePath);
        }
    }

    /**
     * Encodes to JPEG in memory and decodes the bytes back. The returned bitmap keeps the same
     * pixel size but carries the quality loss of the chosen level. Any exception returns the input
     * bitmap unchanged.
     */
    private Bitmap compressQuality(Bitmap bitmap, int quality) {
        // Comprimir a qualidade da imagem (de forma a reduzir o tamanho do arquivo)
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream); // quality varia de 0 a 100
            byte[] byteArray = outputStream.toByteArray();
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Exception e) {
            Log.e("ImageCompression", "Erro na compressão de qualidade: " + e.getMessage());
            return bitmap;
        }
    }

    /**
     * Returns the largest power of two that keeps both half-dimensions at or above the targets.
     * For a 4000x3000 photo against 640x480, the half-dimensions are 2000 and 1500. Sample 1
     * passes, 2 passes (1000 and 750), and at 4 the height gives 375, below 480, so the loop stops
     * at 4.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        // Images already within both limits keep a sample size of 1. The same happens when the
        // bounds decode failed, because outWidth and outHeight are then not positive.
        if (height > maxHeight || width > maxWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Both sides must stay at or above their target. Portrait 3000x4000 halves to 1500
            // wide and 2000 high; at 4 the width is 375, below 640, so the result is also 4.
            while ((halfHeight / inSampleSize) >= maxHeight && (halfWidth / inSampleSize) >= maxWidth) {
                inSampleSize *= 2;
            }
        }
        return Math.max(inSampleSize, 1);
    }

    /**
     * Resets only the preview views and the file references. The image file on disk is not deleted
     * here, while onActivityResult deletes it on cancel before calling this.
     */
    private void removerFoto() {
        // Ocultar a imagem e restaurar o layout do botão para capturar uma nova foto
        imageViewPreview.setVisibility(View.GONE);
        captureButtonLayout.setVisibility(View.VISIBLE);
        btnRemoverFoto.setVisibility(View.GONE);
        imageViewPreview.setImageBitmap(null); // Limpar a imagem do preview
        // A null file makes the submit button demand a new photo.
        currentPhotoFile = null; // Zerar o arquivo atual
        currentPhotoPath = null; // Limpar o caminho do arquivo
    }

    /**
     * Loads the vehicle tied to the authenticated user's token and writes a display line into
     * editTextVeiculo. It is called only from carregarMotivoCredito's callbacks.
     */
    private void carregarVeiculo() {
        progressDialogUtil = new ProgressDialogUtil(this, "Carregando dados da veículo...");
        progressDialogUtil.showProgressDialog(this);

        // Adiciona o interceptador de token
        TokenInterceptor interceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS) // Timeout de conexão
                .readTimeout(30, TimeUnit.SECONDS)    // Timeout de leitura
                .build();

        // Configura o Gson para usar o deserializador personalizado
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Obra.class, new VeiculoDeserializer()) // Registra o deserializador
                .create();

        // Cria o Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://frota-api.example:8444/SGMApi/rest/veiculo/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Cria a API
        VeiculoAPI api = retrofit.create(VeiculoAPI.class);

        // Faz a chamada
        Call<VeiculoDto> call = api.buscarVeiculoUsuarioAutenticado(usuarioMobileDto.getToken());

        // Success sets veiculoDto and shows "plate - make model". A non-200 response resets
        // veiculoDto to null, shows the server message if the error body parses, and leaves the
        // prompt text in the field.
        call.enqueue(new Callback<VeiculoDto>() {
            @Override
            public void onResponse(Call<VeiculoDto> call, Response<VeiculoDto> response) {
                progressDialogUtil.hideProgressDialog(AbastecimentoActivity.this);
                String placa = "Informe a placa do veículo";
                if (response.code() == 200) {
                    veiculoDto = response.body();
                    // Reads the model and its make without null checks. A body lacking either
                    // makes this line throw inside the callback.
                    placa = veiculoDto.getPlaca() + " - " + veiculoDto.getVeiculoModeloDto().getMarcaDto().getDescricao() + " " + veiculoDto.getVeiculoModeloDto().getDescricao();
                } else {
                    veiculoDto = null;
                    try {
                        // Desserializando o erro
                        ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Toast.makeText(AbastecimentoActivity.this, erroDetails.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        Log.i("TAG", "Erro ao converter erroDetails: " + ex.getMessage());
                    }
                }
                // Runs for both branches, so the field always shows either the vehicle line or the
                // prompt text.
                editTextVeiculo.setText(placa);
            }

            @Override
            public void onFailure(Call<VeiculoDto> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(AbastecimentoActivity.this);
                // Cria o AlertDialog para o caso de falha
                AlertDialog.Builder alert = new AlertDialog.Builder(AbastecimentoActivity.this)
                        .setTitle("Aviso")
                        .setIcon(R.drawable.ic_launcher)
                        .setCancelable(false)
                        .setMessage("Não localizado veiculo para seu usuário")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            // veiculoDto is reset only when the user presses OK. The dialog cannot
                            // be dismissed otherwise, because it is non-cancelable.
                            veiculoDto = null;
                            dialog.dismiss();
                        });
                // Exibe o alerta
                alert.show();
            }
        });
    }

    /**
     * Same request setup as carregarVeiculo, but the lookup is by the typed plate. On success it
     * switches the layout from the search row back to the vehicle field.
     */
    private void buscarVeiculoPorPlaca(String placa) {
        progressDialogUtil = new ProgressDialogUtil(this, "Carregando dados da veículo...");
        progressDialogUtil.showProgressDialog(this);

        // Adiciona o interceptador de token
        TokenInterceptor interceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        // Configura o Gson para usar o deserializador personalizado
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Obra.class, new VeiculoDeserializer())
                .create();

        // Cria o Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://frota-api.example:8444/SGMApi/rest/veiculo/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Cria a API
        VeiculoAPI api = retrofit.create(VeiculoAPI.class);

        // Faz a chamada com o parâmetro adicional placa e token
        Call<VeiculoDto> call = api.buscarVeiculoPorPlaca(placa, usuarioMobileDto.getToken());

        call.enqueue(new Callback<VeiculoDto>() {
            @Override
            public void onResponse(Call<VeiculoDto> call, Response<VeiculoDto> response) {
                progressDialogUtil.hideProgressDialog(AbastecimentoActivity.this);
                String veiculo = "Nenhum veículo encontrado para a placa informada.";
                // On 200, it shows the vehicle field, hides the search row, and prompts for a
                // brand selection to load the balance. The display order here is "make model -
                // plate", unlike carregarVeiculo.
                if (response.code() == 200) {
                    textInputLayoutVeiculo.setVisibility(View.VISIBLE);
                    relativeLayoutPesquisaVeiculo.setVisibility(View.GONE);
                    textViewSaldoAtual.setText("Selecione uma bandeira para atualizar o saldo");
                    veiculoDto = response.body();
                    veiculo = veiculoDto.getVeiculoModeloDto().getMarcaDto().getDescricao() + " " +
                            veiculoDto.getVeiculoModeloDto().getDescricao() + " - " +
                            veiculoDto.getPlaca();
                } else {
                    // A non-200 response leaves veiculoDto as it was and does not change which
                    // layout is visible. It only shows the server message and writes the not-found
                    // text into editTextVeiculo.
                    try {
                        // Desserializando o erro
                        ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Toast.makeText(AbastecimentoActivity.this, erroDetails.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        Log.i("TAG", "Erro ao converter erroDetails: " + ex.getMessage());
                    }
                }
                editTextVeiculo.setText(veiculo);
            }

            @Override
            public void onFailure(Call<VeiculoDto> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(AbastecimentoActivity.this);
                // Cria o AlertDialog para o caso de falha
                AlertDialog.Builder alert = new AlertDialog.Builder(AbastecimentoActivity.this)
                        .setTitle("Aviso")
                        .setIcon(R.drawable.ic_launcher)
                        .setCancelable(false)
                        .setMessage("Não localizado veiculo para a placa informada")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            // Unlike carregarVeiculo's failure dialog, this one leaves veiculoDto
                            // untouched.
                            dialog.dismiss();
                        });
                // Exibe o alerta
                alert.show();
            }
        });
    }

    /**
     * Loads the credit reasons into the spinner. Both callback paths then call carregarVeiculo,
     * which continues the startup chain begun in onCreate.
     */
    private void carregarMotivoCredito() {
        progressDialogUtil = new ProgressDialogUtil(this, "Carregando dados...");
        progressDialogUtil.showProgressDialog(this);

        // Adiciona o interceptador de token
        TokenInterceptor interceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS) // Timeout de conexão
                .readTimeout(30, TimeUnit.SECONDS)    // Timeout de leitura
                .build();

        // Configura o Gson para usar o deserializador personalizado
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Obra.class, new GestaoCreditoMotivoDeserializer()) // Registra o deserializador
                .create();

        // Cria o Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://frota-api.example:8444/SGMApi/rest/gestao-abastecimento/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Cria a API
        GestaoCreditoAPI api = retrofit.create(GestaoCreditoAPI.class);

        // Faz a chamada
        Call<List<GestaoCreditoMotivo>> call = api.listaGestaoCreditoMotivo(usuarioMobileDto.getToken());

        call.enqueue(new Callback<List<GestaoCreditoMotivo>>() {
            @Override
            public void onResponse(Call<List<GestaoCreditoMotivo>> call, Response<List<GestaoCreditoMotivo>> response) {
                progressDialogUtil.hideProgressDialog(AbastecimentoActivity.this);
                // Only 200 fills the list. Other codes show the server message if it parses, and
                // gestaoCreditoMotivoList keeps its previous value.
                if (response.code() == 200) {
                    gestaoCreditoMotivoList = response.body();
                    // A null or empty body clears the spinner adapter. With no items to select,
                    // motivoSelecionado is never set from it and the submit button stops at the
                    // reason check.
                    if (gestaoCreditoMotivoList == null || gestaoCreditoMotivoList.isEmpty()) {
                        // Caso a lista de dados esteja vazia, limpe o Spinner
                        spinnerMotivo.setAdapter(null);
                        Toast.makeText(AbastecimentoActivity.this, "Nenhum motivo encontrado.", Toast.LENGTH_LONG).show();
                    } else {
                        // Converta a lista de modelos para uma lista de nomes (strings)
                        List<String> descricaoMotivoList = gestaoCreditoMotivoList.stream()
                                .map(GestaoCreditoMotivo::getDescricao)
                                .collect(Collectors.toList());
                        // Adds a space at index 0 as an unselected placeholder. The real reasons
                        // therefore start at index 1, and the submit button rejects the
                        // placeholder.
                        descricaoMotivoList.add(0, " ");
                        // Crie o adaptador com a lista de nomes
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(AbastecimentoActivity.this,
                                android.R.layout.simple_spinner_item,
                                descricaoMotivoList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Setting the adapter selects index 0, which the item listener records as
                        // motivoSelecionado = " ".
                        spinnerMotivo.setAdapter(adapter);
                    }
                } else {
                    try {
                        // Desserializando o erro
                        ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                        Toast.makeText(AbastecimentoActivity.this, erroDetails.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        Log.i("TAG", "Erro ao converter erroDetails: " + ex.getMessage());
                    }
                }
                carregarVeiculo();
            }

            @Override
            public void onFailure(Call<List<GestaoCreditoMotivo>> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(AbastecimentoActivity.this);
                Toast.makeText(AbastecimentoActivity.this, "Erro ao carregar motivos: " + t.getMessage(), Toast.LENGTH_LONG).show();
                // Called on failure too, so the vehicle loads even when the reason list could not
                // be fetched.
                carregarVeiculo();
            }
        });
    }

    /**
     * Queries the balance for the given plate with VALE_CARD and the CONSULTA request type. A 200
     * stores the response in saldoDto and unlocks the input fields.
     */
    private void buscarSaldoTicket(String placa) {
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);

        // Adiciona o interceptador de token
        TokenInterceptor interceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        // Configura o Gson para usar o deserializador personalizado
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(GestaoCreditoAbastecimentoDto.class, new GestaoCreditoAbastecimentoDeserializer())
                .create();

        // Adiciona o conversor personalizado para GestaoCreditoAbastecimentoDto
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://frota-api.example:8444/SGMApi/rest/gestao-abastecimento/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(GsonConverterFactory.create()) // Conversor padrão
                .build();

        // Cria a API
        GestaoCreditoAPI api = retrofit.create(GestaoCreditoAPI.class);

        // Sent as the request body of buscarSaldo and converted to JSON by the Gson converter set
        // above.
        GestaoCreditoAbastecimentoDto gestaoCreditoAbastecimentoDto = GestaoCreditoAbastecimentoDto.builder()
                .placa(placa)
                .empresaBandeira(EmpresaBandeiraEnum.VALE_CARD.name())
                .tipoSolicitacao(TipoSolicicacaoAbastecimentoEnum.CONSULTA)
                .build();

        // Faz a chamada
        Call<GestaoCreditoAbastecimentoDto> call;
        try {
            call = api.buscarSaldo(usuarioMobileDto.getToken(), gestaoCreditoAbastecimentoDto);
            call.enqueue(new Callback<GestaoCreditoAbastecimentoDto>() {
                @Override
                public void onResponse(Call<GestaoCreditoAbastecimentoDto> call, Response<GestaoCreditoAbastecimentoDto> response) {
                    progressDialogUtil.hideProgressDialog(AbastecimentoActivity.this);
                    if (response.code() == 200) {
                        try {
                            // saldoDto is assigned before formatting. If formatting throws, for
                            // example because the body is null or has no balance, the catch resets
                            // it to null and the fields stay hidden.
                            saldoDto = response.body();
                            // The pt-BR number format with exactly two decimals turns 1234.5 into
                            // "1.234,50", with a dot for thousands and a comma for decimals.
                            NumberFormat numberFormat = NumberFormat.getNumberInstance(new Locale("pt", "BR"));
                            numberFormat.setMinimumFractionDigits(2);
                            numberFormat.setMaximumFractionDigits(2);
                            final String texto = "Saldo atual: R$ " + numberFormat.format(saldoDto.getValorSaldoAtual());
                            textViewSaldoAtual.setText(texto);
                            linearLayoutCampos.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            saldoDto = null;
                        }
                    } else {
                        try {
                            // An error response clears saldoDto, so the submit button demands a
                            // fresh balance query.
                            saldoDto = null;
                            // Desserializando o erro
                            ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                            Toast.makeText(AbastecimentoActivity.this, erroDetails.getMessage(), Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            Log.i("TAG", "Erro ao converter erroDetails: " + ex.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GestaoCreditoAbastecimentoDto> call, Throwable t) {
                    progressDialogUtil.hideProgressDialog(AbastecimentoActivity.this);
                    // A network failure only shows a toast and does not touch saldoDto, so any
                    // earlier value is kept.
                    Toast.makeText(AbastecimentoActivity.this, "Erro ao buscar saldo: " + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the call, not errors inside
            // the callbacks.
            Log.i("GESTAO_VEICULO", e.getMessage());
        }
    }

    // Método para solicitar o crédito ao servidor
    private void solicitarCreditoAbastecimento() {
        // Sends the credit request as multipart form data. It is reached only from the
        // confirmation dialog, after the submit checks have made sure a photo, balance, vehicle,
        // amount, reason, odometer and additional information are present.
        progressDialogUtil = new ProgressDialogUtil(this, getString(R.string.processando_solicicacao));
        progressDialogUtil.showProgressDialog(this);

        // Adiciona o interceptador de token
        TokenInterceptor interceptor = new TokenInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        // Configura o Gson para usar o deserializador personalizado
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(GestaoCreditoAbastecimentoDto.class, new GestaoCreditoAbastecimentoDeserializer())
                .create();

        // Adiciona o conversor personalizado para GestaoCreditoAbastecimentoDto
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://frota-api.example:8444/SGMApi/rest/gestao-abastecimento/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(GsonConverterFactory.create()) // Conversor padrão
                .build();

        // Cria a API
        GestaoCreditoAPI api = retrofit.create(GestaoCreditoAPI.class);

        // Starts with an empty model and takes the first reason whose description equals
        // motivoSelecionado. If descriptions repeat, the first match wins; if none match, the
        // empty model is kept.
        GestaoCreditoMotivo gestaoCreditoMotivo = new GestaoCreditoMotivo();
        // The spinner gets items only in the branch where gestaoCreditoMotivoList is non-empty. So
        // a non-blank motivoSelecionado that passed the submit check comes from that list.
        for (GestaoCreditoMotivo item : gestaoCreditoMotivoList) {
            if (item.getDescricao().equals(motivoSelecionado)) {
                gestaoCreditoMotivo = item;
                break;
            }
        }

        RequestBody placaRequest = createPartFromString(veiculoDto.getPlaca());
        RequestBody empresaBandeiraRequest = createPartFromString(EmpresaBandeiraEnum.VALE_CARD.name());
        RequestBody tipoSolicitacaoRequest = createPartFromString(TipoSolicicacaoAbastecimentoEnum.CREDITO.name());
        // Uses Java's default double-to-string conversion, so a balance of 150 is sent as "150.0"
        // with a dot, not in pt-BR form. "0.0" is used when saldoDto is null.
        RequestBody valorSaldoAtualRequest = createPartFromString(saldoDto != null ? "" + saldoDto.getValorSaldoAtual() : "0.0");
        // Same conversion: an amount of 12.34 parsed from "R$ 12,34" is sent as "12.34".
        RequestBody valorSolicitadoRequest = createPartFromString(""+valorSolicitado);
        // The reason id is taken through GestaoCreditoMotivoDto built from the matched model, then
        // concatenated into text.
        RequestBody idGestaoCreditoMotivoRequest = createPartFromString(""+new GestaoCreditoMotivoDto(gestaoCreditoMotivo).getId());
        RequestBody motivoRequest = createPartFromString(motivoSelecionado);
        // The odometer and additional information are sent exactly as typed; the additional
        // information is already uppercased by its watcher.
        RequestBody odometroRequest = createPartFromString(editOdometro.getText().toString());
        RequestBody observacaoRequest = createPartFromString(editInformacoesAdicionais.getText().toString());
        // The file was checked to exist by the submit button and was replaced by its compressed
        // version in onActivityResult. It is sent under the part name "fotoOdometro".
        MultipartBody.Part fotoOdometro = prepareFilePart("fotoOdometro", currentPhotoFile);

        String metodos = "placa: "+veiculoDto.getPlaca()+
                " | empresaBandeira: "+EmpresaBandeiraEnum.VALE_CARD.name()+
                " | tipoSolicitacao: "+TipoSolicicacaoAbastecimentoEnum.CREDITO.name()+
                " | valorSaldoAtual: "+ (saldoDto != null ? ""+saldoDto.getValorSaldoAtual() : "0.0")+
                " | valorSolicitacao: "+ valorSolicitado+
                " | idGestaoCreditoMotivo: "+idGestaoCreditoMotivoRequest+
                " | motivo: "+motivoSelecionado+
                " | odometro: "+editOdometro.getText().toString()+
                " | observacao: "+editInformacoesAdicionais.getText().toString()+
                " | fotoOdometro: "+(currentPhotoFile != null ? currentPhotoFile.getName() : "null");
        // The try covers only building and enqueuing the call. Exceptions in the callbacks are
        // handled inside them.
        try {
            // Faz a chamada
            Call<GestaoCreditoAbastecimentoDto> call = api.adicionarCredito(usuarioMobileDto.getToken(), placaRequest,
                    empresaBandeiraRequest,
                    tipoSolicitacaoRequest,
                    valorSaldoAtualRequest,
                    valorSolicitadoRequest,
                    idGestaoCreditoMotivoRequest,
                    motivoRequest,
                    odometroRequest,
                    observacaoRequest,
                    fotoOdometro);

            call.enqueue(new Callback<GestaoCreditoAbastecimentoDto>() {
                @Override
                public void onResponse(Call<GestaoCreditoAbastecimentoDto> call, Response<GestaoCreditoAbastecimentoDto> response) {
                    progressDialogUtil.hideProgressDialog(AbastecimentoActivity.this);
                    if (response.code() == 200) {
                        try {
                            // On success, the response replaces saldoDto and the updated balance,
                            // getValorSaldoAtualizado, is shown in the same two-decimal pt-BR form
                            // as the balance query.
                            saldoDto = response.body();
                            NumberFormat numberFormat = NumberFormat.getNumberInstance(new Locale("pt", "BR"));
                            numberFormat.setMinimumFractionDigits(2);
                            numberFormat.setMaximumFractionDigits(2);
                            final String texto = "Saldo atual: R$ "+numberFormat.format(saldoDto.getValorSaldoAtualizado());
                            textViewSaldoAtual.setText(texto);
                            linearLayoutCampos.setVisibility(View.VISIBLE);
                            // Clears the form for a new request. setSelection(0) brings back the "
                            // " placeholder, and removerFoto drops the photo, so the next submit
                            // needs all inputs again.
                            editValorSolicitado.setText("");
                            editOdometro.setText("");
                            editInformacoesAdicionais.setText("");
                            spinnerMotivo.setSelection(0);
                            removerFoto();
                            String msg = "Crédito solicitado com sucesso";
                            String titulo = "Aviso";
                            DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                            Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                                    getString(android.R.string.ok), positiveListener);
                        } catch (Exception e) {
                            // Reached when the 200 body cannot be read or formatted. The error
                            // message is shown, but the fields are not cleared.
                            String msg = "Falha ao solicitar crédito: "+e.getMessage();
                            String titulo = "Aviso";
                            DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                            Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                                    getString(android.R.string.ok), positiveListener);
                        }
                    } else {
                        try {
                            // Desserializando o erro
                            ErroDetails erroDetails = new Gson().fromJson(response.errorBody().charStream(), ErroDetails.class);
                            if (erroDetails.getMessage() == null || erroDetails.getMessage().isEmpty()) {
                                erroDetails.setMessage("ErroFalha ao solicitar crédito. Efetue novo login e tente novamente");
                            }
                            String msg = erroDetails.getMessage();
                            String titulo = "Aviso";
                            DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                            Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                                    getString(android.R.string.ok), positiveListener);
                        } catch (Exception ex) {
                            Exception e = new Exception("Falha ao solicitar crédito. Efetue novo login e tente novamente");
                            // When the error body cannot be parsed, the exception's message is
                            // shown if present. Otherwise the fixed re-login text from the local
                            // exception is used.
                            String msg = "Falha ao solicitar crédito: "+(ex.getMessage() == null || ex.getMessage().isEmpty() ? e.getMessage() : ex.getMessage());
                            String titulo = "Aviso";
                            DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                            Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                                    getString(android.R.string.ok), positiveListener);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GestaoCreditoAbastecimentoDto> call, Throwable t) {
                    progressDialogUtil.hideProgressDialog(AbastecimentoActivity.this);
                    // Network failure of the credit call. The form keeps its contents, so the user
                    // can retry after closing the dialog.
                    String msg = "Erro ao buscar saldo: " + t.getMessage();
                    String titulo = "Aviso";
                    DialogInterface.OnClickListener positiveListener = (dialog, which) -> dialog.dismiss();
                    Metodos.exibirMensagem(titulo, msg, AbastecimentoActivity.this,
                            getString(android.R.string.ok), positiveListener);
                }
            });
        } catch (Exception e) {
            // Logs exceptions raised while building the call.
            Log.i("GESTAO_VEICULO", e.getMessage());
        }
    }

    /**
     * Wraps a text value as a multipart part with the multipart/form-data media type. Null becomes
     * an empty string, so a null motivoSelecionado or plate would still produce a part.
     */
    private RequestBody createPartFromString(String value) {
        return RequestBody.create(MultipartBody.FORM, value != null ? value : "");
    }

    /**
     * Builds a file part with media type image/jpeg, sending the file name as the filename. The
     * file's bytes are read from disk when the request is written, so the file must still exist at
     * that time.
     */
    private MultipartBody.Part prepareFilePart(String partName, File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

}
