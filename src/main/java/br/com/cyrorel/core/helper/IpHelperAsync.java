package br.com.cyrorel.core.helper;

import android.content.Context;
import android.util.Log;

import br.com.cyrorel.api.FreeIpApi;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Obtém o IP do aparelho para os vistos eletrônicos: o IP público, pelo serviço de IP (FreeIpApi),
 * ou, se ele falhar ou não houver conexão, o IPv4 local da interface ativa. O resultado chega na
 * thread principal; null quando nenhum dos dois está disponível.
 */
public class IpHelperAsync {

    private static final String TAG = "IpHelperAsync";

    private static final String URL_SERVICO_IP = "https://ip.example:8444/";

    public static void getIpAddressAsync(Context context, IpCallback callback) {
        if (!ConnectivityHelper.getInstance(context).isConectadoInternet()) {
            callback.onResult(getIpLocal());
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_SERVICO_IP)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        FreeIpApi freeIpApi = retrofit.create(FreeIpApi.class);
        Call<String> call = freeIpApi.getPublicIp();

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String ip = response.isSuccessful() && response.body() != null ? response.body().trim() : "";
                callback.onResult(!ip.isEmpty() ? ip : getIpLocal());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.w(TAG, "Falha ao obter o IP público: " + t.getMessage());
                callback.onResult(getIpLocal());
            }
        });
    }

    /**
     * IPv4 que a rede (Wi-Fi ou dados móveis) atribuiu ao aparelho; também o ipDhcp do
     * LocationService.
     */
    static String getIpLocal() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress endereco : Collections.list(networkInterface.getInetAddresses())) {
                    if (endereco instanceof Inet4Address && !endereco.isLoopbackAddress()) {
                        return endereco.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Erro ao obter o IP local", e);
        }
        return null;
    }

    public interface IpCallback {
        void onResult(String ip);
    }
}
