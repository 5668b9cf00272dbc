/*
 * Lets a user replace a rejected image, or report its term as not located instead. onCreate reads
 * the rejected image and the user from the launching Intent, starts a background download of the
 * rejected image and wires the two buttons. The user takes a new photo with the camera or picks
 * one from the gallery. The result comes back through onActivityResult, which stores a local file
 * path in imagemRejeitadaDtoPost. The Finalizar button checks that path, and enviarImagem reads
 * the file, encodes it as Base64 and posts it through Retrofit. currentPhotoPath and photoURI are
 * shared between the capture methods and onActivityResult, so a capture method must set them
 * before the camera activity starts.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import br.com.cyrorel.R;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.ErroDetails;
import br.com.cyrorel.core.helper.ImageUtils;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.helper.ProgressDialogUtil;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.api.ImagemRejeitadaAPI;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.api.ImagemRejeitadaDtoDeserializer;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.dto.ImagemRejeitadaDto;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.model.ImagemRejeitada;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TermoAceiteFotoCorrecaoActivity extends AppCompatActivity {

    /**
     * DTO built up across the screen: onActivityResult fills in its local path, and enviarImagem
     * adds the Base64 data and the ids just before posting it.
     */
    private ImagemRejeitadaDto imagemRejeitadaDtoPost;

    private ImageView imageViewImagemReenvio;

    private ImagemRejeitada imagemRejeitada;

    private UsuarioMobileDto usuarioMobileDto;

    private static final int WRITE_PERMISSION_REQUEST = 1001;

    private static final int CAMERA_PERMISSION_REQUEST = 1002;

    private static final int SELECT_FILE = 3;

    private static final int REQUEST_IMAGE_CAPTURE = 1;

    /**
     * Absolute path of the file the camera writes to, or of the gallery copy. createImageFile and
     * capturarImagemAndroidVersionPOuInferior set it, and onActivityResult reads it.
     */
    private String currentPhotoPath;

    private ProgressDialogUtil progressDialogUtil;

    /**
     * Content URI for currentPhotoPath, handed to the camera through EXTRA_OUTPUT;
     * adicionarNaGaleria also broadcasts it.
     */
    private android.net.Uri photoURI;

    /**
     * Single background thread used here only by loadImage, which keeps the download of the
     * rejected image off the main thread.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Posts work back to the main thread, since views may only be touched there.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.termo_aceite_foto_correcao);
        Intent i = getIntent();
        // Both extras must be present: imagemRejeitada is dereferenced a few lines below, and
        // usuarioMobileDto later supplies the user id and token for every request.
        this.imagemRejeitada = (ImagemRejeitada) i.getSerializableExtra("imagemRejeitada");
        this.usuarioMobileDto = (UsuarioMobileDto) i.getSerializableExtra("usuarioMobileDto");
        this.setTitle("RVT Imagem Rejeitada");
        TextView textViewAvisoImagemRejeitada = findViewById(R.id.textViewAvisoImagemRejeitada);
        // When getFalha is null, a single space is shown instead of the reason. For example, falha
        // "X" with description "Y" shows "Motivo Rejeição Imagem: X - Y".
        textViewAvisoImagemRejeitada.setText(imagemRejeitada.getFalha() != null ? "Motivo Rejeição Imagem: " + imagemRejeitada.getFalha() + " - " + imagemRejeitada.getDescricaoFalha() : " ");
        imageViewImagemReenvio = findViewById(R.id.imageViewImagemReenvio);
        // Starts empty, so the Finalizar check sees no local path until a photo has been chosen.
        imagemRejeitadaDtoPost = new ImagemRejeitadaDto();
        // The progress dialog that loadImage shows stays up until the downloaded bitmap is posted
        // back to the main thread.
        loadImage(imagemRejeitada.getUrlImagemRejeitada());

        Button buttonFinalizar = findViewById(R.id.buttonFinalizar);
        buttonFinalizar.setOnClickListener((View view) -> {
            // Upload is allowed only after onActivityResult has stored a non-empty local path;
            // otherwise a toast tells the user a photo is required.
            if (imagemRejeitadaDtoPost.getUrlLocal() == null || imagemRejeitadaDtoPost.getUrlLocal().isEmpty()) {
                Toast.makeText(TermoAceiteFotoCorrecaoActivity.this, "Obrigatório informar uma foto para envio.", Toast.LENGTH_LONG).show();
            } else {
                enviarImagem();
            }
        });

       Button buttonTermoNaoLocalizado = findViewById(R.id.buttonTermoNaoLocalizado);
       buttonTermoNaoLocalizado.setOnClickListener((View view) -> {
            termoNaoLocalizado();
        });

    }

    /**
     * Asks for confirmation only when Metodos.statusConexao reports a connection. Offline, it
     * shows a non-cancelable notice and sends nothing.
     */
    public void termoNaoLocalizado() {
        if (Metodos.statusConexao(this)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TermoAceiteFotoCorrecaoActivity.this);
            alertDialogBuilder.setTitle("Atenção");
            // Only "Sim" triggers the server call; "Não" or tapping outside just closes the
            // dialog.
            alertDialogBuilder.setMessage("Uma vez informado como Termo Não Localizado não é mais permitido anexar fotos exigidas do Serviço realizado e registrará o usuário logado como responsável que informou a não localização. Tem certeza que deseja continuar?")
                    .setCancelable(true)
                    .setPositiveButton("Sim",
                            (dialog, id) -> termoAceiteNaoLocalizado())

                    .setNegativeButton("Não",
                            (dialog, id) -> dialog.cancel());
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TermoAceiteFotoCorrecaoActivity.this);
            alertDialogBuilder.setMessage(R.string.status_conexao_desconectado);
            alertDialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        }
    }

    /**
     * Sends the image id, the correcting user's id and the term id to the termoNaoLocalizado
     * endpoint with the user's token, under a progress dialog that each callback hides.
     */
    private void termoAceiteNaoLocalizado() {
        progressDialogUtil = new ProgressDialogUtil(TermoAceiteFotoCorrecaoActivity.this, "Aguarde enquanto o sistema processa sua solicitação");
        progressDialogUtil.showProgressDialog(TermoAceiteFotoCorrecaoActivity.this);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // Connect and read timeouts are 300 seconds each, so a stalled server can keep the
        // progress dialog up for minutes before onFailure runs.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();

        // The custom deserializer is registered so that the ImagemRejeitadaDto response body is
        // parsed through it instead of by Gson's default reflection.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ImagemRejeitadaDto.class, new ImagemRejeitadaDtoDeserializer())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.servico.example:8444/SGMApi/rest/imagemRejeitada/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        ImagemRejeitadaAPI imagemRejeitadaAPI = retrofit.create(ImagemRejeitadaAPI.class);

        ImagemRejeitadaDto imagemRejeitadaDto = ImagemRejeitadaDto.builder()
                .idImagem(imagemRejeitada.getId())
                .idUsuarioCorrecao(usuarioMobileDto.getId())
                .idTermo(imagemRejeitada.getIdTermo()).build();

        // On Android, Retrofit runs enqueue callbacks on the main thread, so the dialogs below can
        // be built and shown directly.
        imagemRejeitadaAPI.termoNaoLocalizado(usuarioMobileDto.getToken(), imagemRejeitadaDto).enqueue(new Callback<ImagemRejeitadaDto>() {
            @Override
            public void onResponse(Call<ImagemRejeitadaDto> call, Response<ImagemRejeitadaDto> response) {
                progressDialogUtil.hideProgressDialog(TermoAceiteFotoCorrecaoActivity.this);
                // Only a 2xx response shows the success dialog, whose OK closes the screen. Other
                // statuses just hide the progress dialog.
                if(response.isSuccessful()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TermoAceiteFotoCorrecaoActivity.this);

                    builder.setTitle("Aviso");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage("Solicitação processada com sucesso.")
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, which) -> finish());

                   AlertDialog alert = builder.create();
                   alert.show();

                }
            }

            @Override
            public void onFailure(Call<ImagemRejeitadaDto> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(TermoAceiteFotoCorrecaoActivity.this);

                AlertDialog.Builder builder = new AlertDialog.Builder(TermoAceiteFotoCorrecaoActivity.this);

                builder.setTitle("Aviso");
                builder.setIcon(R.drawable.ic_launcher);
                builder.setMessage("Falha ao processar sua solicitação. Erro:" + t.getMessage() + "\n")
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, which) -> finish());

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Downloads the image at the given URL on executorService and posts it into
     * imageViewImagemRejeitada. Any exception is recorded to Crashlytics and the view stays
     * without an image.
     */
    private void loadImage (String urlImagemRejeitada) {

        progressDialogUtil = new ProgressDialogUtil(TermoAceiteFotoCorrecaoActivity.this, "Aguarde enquanto o sistema carrega os dados..");
        progressDialogUtil.showProgressDialog(TermoAceiteFotoCorrecaoActivity.this);

        executorService.execute(() -> {
            try {
                URL url = new URL(urlImagemRejeitada);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                Bitmap bitmap;
                // try-with-resources closes the stream even if decoding throws. decodeStream
                // returns null for data it cannot decode, and the view then shows no image.
                try (InputStream input = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(input);
                }
                ImageView imageView = findViewById(R.id.imageViewImagemRejeitada);
                // The bitmap is applied inside the posted runnable because the ImageView may only
                // be changed on the main thread.
                mainThreadHandler.post(() -> {
                    progressDialogUtil.hideProgressDialog(TermoAceiteFotoCorrecaoActivity.this);
                    imageView.setImageBitmap(bitmap);
                });
            } catch (Exception e) {
                progressDialogUtil.hideProgressDialog(TermoAceiteFotoCorrecaoActivity.this);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }

    /**
     * Offers Camera, Galeria and Cancelar. The chosen item is matched by its label text, so
     * renaming an option means changing the matching comparison too.
     */
    public void selecionarImagemOnClick(View view) {
        List<String> options = new ArrayList<>();
        options.add("Camera");
        options.add("Galeria");
        options.add("Cancelar");

        final CharSequence[] fileOptions = options.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Adicionar Imagem");
        builder.setItems(fileOptions, (dialog, item) -> {
            if (fileOptions[item].equals("Camera")) {

                // Android 9 or lower also needs write access to the public pictures directory
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // Because && short-circuits, camera permission is checked only once write
                    // access is held. If either is missing, a request is started and nothing is
                    // captured now, so the user has to choose Camera again after granting.
                    if (requestWritePermission() && requestCameraPermission()) {
                        capturarImagemAndroidVersionPOuInferior();
                    }

                } else {
                    if (requestCameraPermission()) {
                        // Android 10 and above take this path, which writes into app-specific
                        // storage and therefore needs only the camera permission.
                        capturarImagem();
                    }
                }

            } else if (fileOptions[item].equals("Galeria")) {
                carregarGaleria();
            } else if (fileOptions[item].equals("Cancelar")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Returns true only when write permission is already held. Otherwise it starts an asynchronous
     * request and returns false, so the caller never proceeds in the same tap. If the system says
     * a rationale should be shown, a dialog explains the need first.
     */
    private boolean requestWritePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this)
                        .setTitle("Permissão")
                        .setMessage("Aplicativo necessita da permission WRITE_EXTERNAL_STORAGE")
                        .setNegativeButton("Cancelar", (dialog, which) -> dialog.dismiss())
                        .setPositiveButton("Ok", (dialog, which) -> ActivityCompat.requestPermissions(TermoAceiteFotoCorrecaoActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_REQUEST))
                        .show();

            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_PERMISSION_REQUEST
                );
            }
            return false;

        } else {
            return true;
        }
    }

    /**
     * Works the same way as requestWritePermission but for CAMERA under CAMERA_PERMISSION_REQUEST.
     * It returns false whenever a request had to be started.
     */
    private boolean requestCameraPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this)
                        .setTitle("Permissão")
                        .setMessage("Aplicativo necessita da permission CAMERA")
                        .setNegativeButton("Cancelar", (dialog, which) -> dialog.dismiss())
                        .setPositiveButton("Ok", (dialog, which) -> ActivityCompat.requestPermissions(TermoAceiteFotoCorrecaoActivity.this,
                                new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST))
                        .show();

            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA},
                        CAMERA_PERMISSION_REQUEST
                );
            }
            return false;

        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                carregarGaleria();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Permissão")
                        .setMessage("Aplicativo necessita da persmissão de acesso para leitura de fotos/imagens.")
                        .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss())
                        .show();
            }
        }
    }

    /**
     * Opens the system picker for images in shared external storage. The pick arrives in
     * onActivityResult under SELECT_FILE.
     */
    public void carregarGaleria() {
        Intent selectFileIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(selectFileIntent, SELECT_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera wrote the full-size photo into currentPhotoPath, so the bitmap is decoded
        // from that file; the result Intent is not read.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath);
            // Storing the path here is what unlocks the Finalizar button.
            imagemRejeitadaDtoPost.setUrlLocal(currentPhotoPath);
            imageViewImagemReenvio.setImageBitmap(bitmap);
        }

        // The MediaStore DATA column yields a filesystem path. enviarImagem later opens that path
        // as a File, so it has to be a real path rather than the content URI. From Android 10 the
        // column is often empty or unreadable, and the picked image is then copied into this
        // app's Pictures folder and sent from there.
        if (requestCode == SELECT_FILE && resultCode == RESULT_OK) {
            Uri selectedImageUri = data.getData();
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // Also falls back when a path exists but cannot be read. createImageFile points
            // currentPhotoPath at the new copy, and that copy becomes the path to send.
            if (picturePath == null || !new File(picturePath).canRead()) {
                try (InputStream in = getContentResolver().openInputStream(selectedImageUri);
                     OutputStream out = new FileOutputStream(createImageFile())) {
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream,
                    // writing only the bytes actually read each time.
                    byte[] buffer = new byte[8192];
                    int lidos;
                    while ((lidos = in.read(buffer)) != -1) {
                        out.write(buffer, 0, lidos);
                    }
                    picturePath = currentPhotoPath;
                } catch (Exception e) {
                    Log.i("TAG", "Copiar Imagem Galeria" + e.getMessage());
                }
            }
            imagemRejeitadaDtoPost.setUrlLocal(picturePath);
            // The preview uses the content URI directly, so it shows the picked image even when
            // the stored path points to a copy.
            imageViewImagemReenvio.setImageURI(selectedImageUri);
        }
    }

    /**
     * Creates a uniquely named empty .jpg in the app-specific Pictures directory and, as a side
     * effect, sets currentPhotoPath to it. The name has the form JPEG_<yyyyMMdd_HHmmss>_<random
     * digits>.jpg, and createTempFile adds the random part, so two calls in the same second still
     * get different files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir is private to the app, which is why the Android 10+ camera path
        // needs no storage permission.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Creates the target file, wraps it in a FileProvider URI and asks a camera app to write the
     * full-size photo there. The result returns under REQUEST_IMAGE_CAPTURE.
     */
    private void capturarImagem() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity returns null when no app can handle image capture, and then nothing
        // happens at all.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                 photoFile = createImageFile();
            } catch (IOException ex) {
                // On failure, photoFile stays null, so the check below skips launching the camera.
                Toast.makeText(this,"Falha ao capturar imagem. Tente novamente",Toast.LENGTH_LONG).show();
            }

            if (photoFile != null) {

                // The authority must match a FileProvider declared in the manifest, and the file
                // must lie under one of its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                photoURI = FileProvider.getUriForFile(this,
                        "br.com.cyrorel.fileprovider",
                        photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                currentPhotoPath = photoFile.getAbsolutePath();

                if (Build.VERSION.SDK_INT <= 28) {
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Targets a file named after the current time in milliseconds inside the shared public
     * Pictures directory, which is why selecionarImagemOnClick requests write permission first on
     * these versions.
     */
    public void capturarImagemAndroidVersionPOuInferior() {
        try {
            currentPhotoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + System.currentTimeMillis() + ".jpg";

            photoURI = FileProvider.getUriForFile(this,
                    "br.com.cyrorel.fileprovider",
                    new File(currentPhotoPath));

            adicionarNaGaleria();

            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(i, REQUEST_IMAGE_CAPTURE);
        } catch (Exception ex) {
            Log.i("TAG", "Capturar Imagem" + ex.getMessage());
        }
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for photoURI so the media scanner can index the
     * file. Failures are only logged.
     */
    private void adicionarNaGaleria() {
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(photoURI);
            this.sendBroadcast(mediaScanIntent);
        } catch (Exception ex) {
            Log.i("TAG", "Adicionar na Galeria" + ex.getMessage());
        }
    }

    /**
     * Reads the chosen file into Base64, copies the ids from imagemRejeitada and usuarioMobileDto
     * into the DTO and posts it with the user's token. The progress dialog stays up until one of
     * the callbacks hides it.
     */
    private void enviarImagem() {
        progressDialogUtil = new ProgressDialogUtil(TermoAceiteFotoCorrecaoActivity.this, "Aguarde enquanto o sistema envia a nova imagem. Não feche o aplicativo.");
        progressDialogUtil.showProgressDialog(TermoAceiteFotoCorrecaoActivity.this);

        try {
            // Exceptions from reading or encoding are recorded to Crashlytics and do not stop the
            // request below.
            String imageBase64 = ImageUtils.convertImageToBase64Sync(TermoAceiteFotoCorrecaoActivity.this, new File(imagemRejeitadaDtoPost.getUrlLocal()));
            imagemRejeitadaDtoPost.setImageDataBase64(imageBase64);
            imagemRejeitadaDtoPost.setIdTermo(imagemRejeitada.getIdTermo());
            imagemRejeitadaDtoPost.setIdImagem(imagemRejeitada.getId());
            imagemRejeitadaDtoPost.setIdUsuarioCorrecao(usuarioMobileDto.getId());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ImagemRejeitadaDto.class, new ImagemRejeitadaDtoDeserializer())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.servico.example:8444/SGMApi/rest/imagemRejeitada/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        ImagemRejeitadaAPI imagemRejeitadaAPI = retrofit.create(ImagemRejeitadaAPI.class);

        Log.i("JSON", new Gson().toJson(imagemRejeitadaDtoPost));

        imagemRejeitadaAPI.inserirCorrecaoImagemRejeitada(usuarioMobileDto.getToken(), imagemRejeitadaDtoPost).enqueue(new Callback<ImagemRejeitadaDto>() {
            @Override
            public void onResponse(Call<ImagemRejeitadaDto> call, Response<ImagemRejeitadaDto> response) {
                progressDialogUtil.hideProgressDialog(TermoAceiteFotoCorrecaoActivity.this);
                // On success, OK closes the screen. Otherwise the error body is parsed as
                // ErroDetails and its message is shown. If that parsing throws, the parse
                // exception's message is shown instead.
                if(response.isSuccessful()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TermoAceiteFotoCorrecaoActivity.this);

                    builder.setTitle("Aviso");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage("Processo de reenvio de imagem concluído com sucesso")
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, which) -> finish());

                    AlertDialog alert = builder.create();
                    alert.show();

                } else {

                    try {
                        ErroDetails erroDetails = new Gson( ).fromJson(response.errorBody().charStream(), ErroDetails.class);

                        Metodos.exibirMensagem("Erro",erroDetails.getMessage(), TermoAceiteFotoCorrecaoActivity.this,"OK", null );
                    } catch (Exception e) {
                        Metodos.exibirMensagem("Erro", e.getMessage(), TermoAceiteFotoCorrecaoActivity.this, "OK", null);
                    }

                }
            }

            @Override
            public void onFailure(Call<ImagemRejeitadaDto> call, Throwable t) {
                progressDialogUtil.hideProgressDialog(TermoAceiteFotoCorrecaoActivity.this);
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

}
