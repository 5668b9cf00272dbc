/*
 * Static helpers shared by the app's screens: dialog display, parsing and formatting of pt-BR
 * numbers and dates, device and install checks, UUID extraction, bitmap downsampling and cleanup
 * of database error text. Most methods stand alone and keep no state between calls. isInvalidToken
 * reads the static user held by LoginActivity. isMockLocationAppInstalled writes the names of the
 * apps it finds to shared preferences for other code to read. redimensionarBitmap depends on
 * calculateInSampleSize to pick its decode scale, and validarRestricaoHorario answers through an
 * asynchronous Retrofit callback rather than a return value.
 */
package br.com.cyrorel.core.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import br.com.cyrorel.R;
import br.com.cyrorel.activity.LoginActivity;
import br.com.cyrorel.activity.ModuloActivity;
import br.com.cyrorel.api.RestricaoHorarioMobileAPI;
import br.com.cyrorel.api.TokenInterceptor;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.model.Imagem;
import br.com.cyrorel.core.model.RestricaoHorarioMobile;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Has no fields, and every method except instalarCyroRel is static, so callers use the class
 * without creating an instance.
 */
public class Metodos {

    public static void exibirMensagem(String titulo, String mensagem, Context context, String tituloBotao, DialogInterface.OnClickListener listener) {
        // An expired-token text from the server is swapped for a readable session-expired message
        // before it is shown.
        if (mensagem != null && mensagem.contains("JWT expired at")) {
            mensagem = "Seção expirada. Efetue o login no aplicativo Tel Telecom Mobile novamente para prosseguir.";
        }

        // Showing a dialog on an Activity that is finishing or destroyed has no live window to
        // attach to, so the call silently does nothing in that case.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(titulo);
        builder.setMessage(mensagem);
        // Only a neutral button is added; a null listener still lets the button dismiss the
        // dialog.
        builder.setNeutralButton(tituloBotao, listener);

        builder.show();
    }

    public static double converterStringParaDouble(String valor) {
        // Assumes pt-BR notation: dots are thousands separators and the comma is the decimal mark,
        // so "1.234,56" becomes "1234,56", then "1234.56", which parses to 1234.56. A null or
        // non-numeric input throws.
        valor = valor.replace(".", "");
        valor = valor.replace(",", ".");
        double numero = Double.parseDouble(valor);
        return numero;
    }

    public static double parseParaDouble(String valor) {
        try {
            // Strips an "R$" symbol, in any case, with ordinary or non-breaking spaces around it,
            // so "R$ 1.234,56" becomes "1.234,56" and the pt-BR NumberFormat parses it to 1234.56.
            String valorFormatado = valor.replaceAll("(?i)[\\s\\u00A0]*R\\$[\\s\\u00A0]*", "");
            NumberFormat nf = NumberFormat.getInstance(new Locale("pt", "BR"));
            return nf.parse(valorFormatado).doubleValue();
        } catch (Exception erro) {
            // Any failure, including null input or text with no leading number, is logged to
            // Crashlytics and the method returns 0.
            FirebaseCrashlytics.getInstance().recordException(erro);
        }
        return 0.00;
    }

    /**
     * Each image is compared with every image, including itself, so a match with itself counts
     * once and a second match means a duplicate local path. Images whose local path is null are
     * never counted.
     */
    public static boolean validarDuplicidadeImagem(List<Imagem> imagemList) {
        for (int i = 0; i < imagemList.size(); i++) {
            int imagemDuplicada = 0;
            for (int j = 0; j < imagemList.size(); j++) {
                if (imagemList.get(i).getImgUrlLocal() != null && imagemList.get(i).getImgUrlLocal().equals(imagemList.get(j).getImgUrlLocal())) {
                    imagemDuplicada++;
                }
                if (imagemDuplicada > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delegates to the ConnectivityHelper singleton and returns its internet-connectivity answer
     * unchanged.
     */
    public static boolean statusConexao(Context context) {
        ConnectivityHelper connectivityHelper = ConnectivityHelper.getInstance(context);
        boolean isConnected = connectivityHelper.isConectadoInternet();
        if (isConnected){
            return true;
        } else {
            return false;
        }
    }

    public static void exibirMensagemConfirmacao(String titulo, String mensagem, Context context, String tituloBotao1, DialogInterface.OnClickListener listener1, String tituloBotao2, DialogInterface.OnClickListener listener2) {
        // The dialog cannot be cancelled with back or an outside tap, so the user must choose one
        // of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setIcon(R.drawable.ic_launcher)
                .setMessage(mensagem)
                .setPositiveButton(tituloBotao1, listener1)
                .setNegativeButton(tituloBotao2, listener2)
                .setCancelable(false)
                .show();
    }

    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only strings count as empty.
        return str == null || str.trim().isEmpty();
    }

    /**
     * Relies on Double.parseDouble, so surrounding whitespace, exponents such as "1e3" and "NaN"
     * are accepted. A null argument makes parseDouble throw NullPointerException, which this catch
     * does not handle.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Instance method, unlike the others. It downloads an APK from the given address into the
     * app's private files directory, then opens the system installer on it. The download runs on
     * the calling thread and blocks it until the file is fully written.
     */
    public void instalarCyroRel(Context context, String enderecoWeb) {
        String diretorioAbsoluto = context.getFilesDir().getAbsolutePath() + File.separator + "CyroRel.apk";

        try {
            URL url = new URL(enderecoWeb);
            URLConnection conn = url.openConnection();
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            // Both streams close automatically, and the output is flushed before the installer is
            // launched, so the installer sees the complete file.
            try (InputStream is = conn.getInputStream();
                 FileOutputStream fos = context.openFileOutput("CyroRel.apk", Context.MODE_PRIVATE)) {

                final int BUFFER_SIZE = 20 * 1024;
                byte[] buffer = new byte[BUFFER_SIZE];
                int bufferLength;
                while ((bufferLength = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, bufferLength);
                }

                fos.flush();
            }

            String comando = "chmod 666 " + diretorioAbsoluto;
            Runtime.getRuntime().exec(comando);
            File file = new File(diretorioAbsoluto);

            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            // The installer cannot read a private file path directly, so a content URI is issued
            // through the FileProvider authority. The read-grant flag lets the installer open it.
            Uri uri = FileProvider.getUriForFile(context, "br.com.cyrorel.fileprovider", new File(diretorioAbsoluto));
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }catch (IOException e) {
            // Any I/O failure during the download or installer launch is reported only as a long
            // toast.
            Toast.makeText(context, "Falha ao realizar download do APK. Verifique sua conexão de internet e se o problema persistir dirija-se ao setor de suporte técnico para auxílio na instalação da versão atual.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a name-based UUID from the ANDROID_ID bytes, so the same device ID always yields the
     * same UUID string. Any exception, such as a null ID, returns null.
     */
    public static String getDeviceBasedUUID(Context context) {
        try {
            final String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            final byte[] data = android_id.getBytes();
            UUID uuid = UUID.nameUUIDFromBytes(data);
            return String.valueOf(uuid);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as is; null or empty input gives
     * "".
     */
    private static String capitalize(String s) {
        if (s == null || s.isEmpty()) return "";
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Avoids repeating the maker when the model name already begins with it, case-insensitively.
     * For example, maker "abc" with model "abc 5" gives "Abc 5", while model "Z9" gives "Abc Z9".
     */
    public static String getModeloAparelho() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Asks the server whether this user's access is blocked outside working hours and, if so,
     * shows a blocking notice. The request is asynchronous, so the method returns at once and the
     * dialog appears later. The token goes as the call argument, and TokenInterceptor is attached
     * to every request of this client.
     */
    public static void validarRestricaoHorario(Context context, UsuarioMobileDto usuarioMobileDto){
        final TokenInterceptor tokenInterceptor = new TokenInterceptor();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        // The custom deserializer is registered because the response body is mapped to
        // RestricaoHorarioMobile by that adapter rather than by Gson's default reflection.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(RestricaoHorarioMobile.class, new RestricaoHorarioMobileDeserializer())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:8444/SGMApi/rest/restricaoHorarioMobile/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        RestricaoHorarioMobileAPI restricaoHorarioMobileAPI = retrofit.create(RestricaoHorarioMobileAPI.class);
        Call<RestricaoHorarioMobile> restricaoHorarioMobileCall = restricaoHorarioMobileAPI.buscarRestricaoHorarioMobile(usuarioMobileDto.getToken());
        restricaoHorarioMobileCall.enqueue(new Callback<RestricaoHorarioMobile>() {
            @Override
            public void onResponse(Call<RestricaoHorarioMobile> call, Response<RestricaoHorarioMobile> response) {
                if (response.isSuccessful()) {
                    RestricaoHorarioMobile restricaoHorarioMobile = response.body();
                    // Only a successful response whose acessoBloqueado equals "S" triggers the
                    // notice. Any other value, or an empty body, lets the user continue.
                    if (restricaoHorarioMobile != null && restricaoHorarioMobile.getAcessoBloqueado().equals("S")) {
                        AlertDialog.Builder alerta = new AlertDialog.Builder(context);
                        alerta.setTitle("Aviso");
                        // The notice cannot be cancelled, so the user must press OK. That returns
                        // them to ModuloActivity with the same user DTO, and CLEAR_TOP removes the
                        // screens stacked above it.
                        alerta.setMessage("Não é permitido acesso fora do horário de trabalho. \nCaso necessite contate sua Supervisão.")
                                .setCancelable(false)
                                .setPositiveButton("OK", (dialog, which) -> {
                                    Intent intent = new Intent(context, ModuloActivity.class);
                                    intent.putExtra("usuarioMobileDto", usuarioMobileDto);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                });
                        AlertDialog restricao = alerta.create();
                        restricao.show();
                    }
                } else {
                    // HTTP errors and network failures are only printed to standard output, and
                    // access is not restricted in those cases.
                    System.out.println("Falha ao validar método Restrição Horário");
                }
            }
            @Override
            public void onFailure(Call<RestricaoHorarioMobile> call, Throwable t) {
                System.out.println("Falha ao validar método Restrição Horário: " + t.getMessage());
            }
        });
    }

    /**
     * Treats a missing logged-in user or a missing token on LoginActivity's static user as
     * invalid. Any exception while reading them also counts as invalid.
     */
    public static boolean isInvalidToken() {
        try {
            if (LoginActivity.usuarioMobileDto == null) {
                return true;
            }

            if (LoginActivity.usuarioMobileDto.getToken() == null) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }

        return false;
    }

    /**
     * Same check as isInvalidToken, applied to the DTO passed in instead of the static one.
     */
    public static boolean isInvalidTokenModulo(UsuarioMobileDto usuarioMobileDto) {
        try {
            if (usuarioMobileDto == null) {
                return true;
            }

            if (usuarioMobileDto.getToken() == null) {
                return true;
            }

        } catch (Exception e) {
            return true;
        }

        return false;
    }

    /**
     * Scans the installed apps and returns true if any requests the ACCESS_MOCK_LOCATION
     * permission. The names found are kept under the "nomeAplicativoMockLocalizacao" preference.
     */
    public static boolean isMockLocationAppInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> applications = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        boolean mockLocationApp = false;
        // A single space marks that no name has been collected yet. Each later match is prepended
        // with " / ", so finding A and then B stores "B / A".
        String nomeAplicativoMockLocation = " ";
        if (applications != null) {
            for (ApplicationInfo applicationInfo : applications) {
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
                    String[] requestedPermissions = packageInfo.requestedPermissions;
                    if (requestedPermissions != null) {
                        for (int i = 0; i < requestedPermissions.length; i++) {
                            if (requestedPermissions[i].equals("android.permission.ACCESS_MOCK_LOCATION")) {
                                try {
                                    if (nomeAplicativoMockLocation.equals(" ")) {
                                        nomeAplicativoMockLocation = pm.getApplicationLabel(applicationInfo).toString();
                                    } else {
                                        nomeAplicativoMockLocation = pm.getApplicationLabel(applicationInfo).toString() + " / " + nomeAplicativoMockLocation;
                                    }
                                } catch (Exception erro) {
                                    if (nomeAplicativoMockLocation.equals(" ")) {
                                        nomeAplicativoMockLocation = packageInfo.packageName;
                                    } else {
                                        nomeAplicativoMockLocation = packageInfo.packageName + " / " + nomeAplicativoMockLocation;
                                    }
                                }
                                // The preference is rewritten after every match, so it always
                                // holds the accumulated list so far.
                                SharedPreferences sharedPreferences = context.getSharedPreferences("tel_telecom", Context.MODE_PRIVATE);
                                SharedPreferences.Editor preferencesChaveNomeAplicativoMockLocalizacao = sharedPreferences.edit();
                                preferencesChaveNomeAplicativoMockLocalizacao.putString("nomeAplicativoMockLocalizacao", nomeAplicativoMockLocation);
                                preferencesChaveNomeAplicativoMockLocalizacao.apply();
                                mockLocationApp = true;
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException ignore) {
                }
            }
        }
        return mockLocationApp;
    }

    public static boolean isMockLocation(Location mockLocation) {
        // Location.isMock exists from API 31 (S); older versions use isFromMockProvider. A null
        // location is never treated as mock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return mockLocation != null && mockLocation.isMock();
        } else {
            return mockLocation != null && mockLocation.isFromMockProvider();
        }
    }

    /**
     * Produces a label such as "IDTel: 12   -   Versão: 40" from the user's idtel and the integer
     * versionCode. Returns a single space if the package lookup fails.
     */
    public static String versao(Context context, UsuarioMobileDto usuarioMobileDto) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int codigoVersao = info.versionCode;
            return "IDTel: " + usuarioMobileDto.getIdtel() + "   -   Versão: " + codigoVersao;
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        return " ";
    }

    public static boolean isUUID(String valor) {
        // Accepts the 8-4-4-4-12 hex layout in either case and nothing else around it. A null
        // argument throws.
        return Pattern.matches("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$", valor);
    }

    public static String extrairUUIDDaURL(String url) {
        // First looks for a lower-case UUID as the last path segment, for example
        // ".../fotos/123e4567-e89b-12d3-a456-426614174000".
        String formato = "/([a-f0-9]{8}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{12})$";
        Pattern padrao = Pattern.compile(formato);
        Matcher matcher = padrao.matcher(url);
        String uuid = null;
        if (matcher.find()) {
            uuid = matcher.group(1);
        }
        if (uuid == null) {
            // Falls back to the first "id=" parameter, taking any run of lower-case hex digits and
            // hyphens without checking the UUID shape. So "?id=ab-12" yields "ab-12". Returns null
            // when neither pattern matches.
            String RX_PARAM = "id=([a-f0-9\\-]+)";
            Pattern pattern = Pattern.compile(RX_PARAM);
            Matcher matcher1 = pattern.matcher(url);
            if (matcher1.find()) {
                uuid = matcher1.group(1);
            }
        }
        return uuid;
    }

    public static Bitmap redimensionarBitmap(String caminhoImagem, int larguraMaxima, int alturaMaxima) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions into options without allocating pixels, so
        // the scale can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(caminhoImagem, options);
        options.inSampleSize = calculateInSampleSize(options, larguraMaxima, alturaMaxima);
        options.inJustDecodeBounds = false;
        // The second decode applies the power-of-two sample size, so the result is at least the
        // requested size rather than exactly it. BitmapFactory returns null if the file cannot be
        // decoded.
        Bitmap imagemRedimensionada = BitmapFactory.decodeFile(caminhoImagem, options);
        return imagemRedimensionada;
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the requested ones.
     * For 4000x3000 against 1000x750, the halves are 2000 and 1500. Factor 1 passes the test and
     * doubles to 2, but 1500/2 = 750 is not above 750, so the result is 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int larguraRequerida, int alturaRequerida) {
        final int altura = options.outHeight;
        final int largura = options.outWidth;
        int fatorRedimensionamento = 1;
        if (altura > alturaRequerida || largura > larguraRequerida) {
            final int metadeAltura = altura / 2;
            final int metadeLargura = largura / 2;
            // The loop needs both dimensions to still exceed the target, so neither side of the
            // decoded image drops below the requested size.
            while ((metadeAltura / fatorRedimensionamento) > alturaRequerida && (metadeLargura / fatorRedimensionamento) > larguraRequerida) {
                fatorRedimensionamento *= 2;
            }
        }
        return fatorRedimensionamento;
    }

    public static String valorFormatado(double valor) {
        // Uses the default locale's symbols with a fixed pattern of two decimals and no grouping.
        // For example, 1234.5 gives "1234,50" under pt-BR and "1234.50" under English.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        df.applyPattern("0.00");
        return df.format(valor);
    }

    public static String getVersaoAndroid() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // "0" is returned only if reading the release string throws; that exception is logged to
        // Crashlytics.
        return "0";
    }

    /**
     * Returns the integer versionCode, or 0 when the lookup fails, with the error logged under the
     * "SGM" tag.
     */
    public static int getVesaoApp(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e){
            Log.e("SGM", "Metodos - " + e.toString());
        }
        return versionCode;
    }

    /**
     * Converts "dd/MM/yyyy HH:mm:ss" input into "dd de <Portuguese month name> de yyyy". On any
     * parse failure, including null input, it logs to Crashlytics and returns the input unchanged.
     */
    public static String dataPorExtenso(String data) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd 'de' MMMM 'de' yyyy", new Locale("pt", "BR"));
            java.util.Date date = inputFormat.parse(data);
            return outputFormat.format(date);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }

    /**
     * Returns true as soon as any of these fixed su or Superuser paths exists on the file system.
     */
    public static boolean isDeviceRooted() {
        String[] paths = {
                "/system/bin/su",
                "/system/xbin/su",
                "/system/app/Superuser.apk",
                "/data/local/bin/su",
                "/data/local/xbin/su",
                "/sbin/su"
        };
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs "which su" and treats any line of output as root. Any failure to run the command counts
     * as not rooted, and the process is always destroyed afterwards.
     */
    public static boolean checkRootMethod2() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[] {"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Returns the first run of digits that follows a colon and optional spaces, so "Registro
     * inserido: 42" gives "42". Returns "0" when there is no such run; a null message throws.
     */
    public static String extrairCodigo(String mensagem) {
        String codigoCrud = "0";
        String padrao = ":\\s*(\\d+)";
        Pattern pattern = Pattern.compile(padrao);
        Matcher matcher = pattern.matcher(mensagem);
        if (matcher.find()) {
            codigoCrud = matcher.group(1);
        }
        return codigoCrud;
    }

    public static String tratarMensagemErroOracle(String mensagemCompleta) {
        if (mensagemCompleta == null || mensagemCompleta.trim().isEmpty()) {
            return "Erro desconhecido ao processar a solicitação.";
        }

        String mensagem = mensagemCompleta.trim();

        Pattern pattern = Pattern.compile("ORA-\\d+:\\s*(.+?)(?=ORA-|$)", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(mensagem);

        String mensagemUsuario = mensagem;
        if (matcher.find()) {
            mensagemUsuario = matcher.group(1).trim();
        }

        // Each pattern removes its marker through the end of that line, so leftover ORA codes, "at
        // \"name\"" locations, "line N" references and trigger notes are cut even when the first
        // match found nothing.
        mensagemUsuario = mensagemUsuario
                .replaceAll("ORA-\\d+:.*", "")
                .replaceAll("at\\s+\"[^\"]+\".*", "")
                .replaceAll("line\\s+\\d+.*", "")
                .replaceAll("error during execution of trigger.*", "");

        // Collapses line breaks and repeated spaces left by the removals. If nothing readable
        // remains, a generic support message is returned instead.
        mensagemUsuario = mensagemUsuario.replaceAll("\\s+", " ").trim();

        if (mensagemUsuario.isEmpty()) {
            return "Erro ao processar a solicitação. Entre em contato com o suporte.";
        }

        return mensagemUsuario;
    }
}
