/*
 * Notification endpoints: list the user's notifications, count pending discounts, mark all
 * notifications read and update one user notification. Each sends the given token as the
 * Authorization header.
 */
package br.com.cyrorel.api;

import br.com.cyrorel.core.dto.NotificacaoDto;
import br.com.cyrorel.core.dto.NotificacaoUsuarioDto;
import br.com.cyrorel.core.dto.QuantidadeDescontoPendenteDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;

public interface NotificacaoAPI {
    @GET("notificacao/usuario")
    Call<List<NotificacaoDto>> listar(@Header("Authorization") String token);
    @GET("desconto/totalpendentes")
    Call<QuantidadeDescontoPendenteDto> buscarTotalPendentes(@Header("Authorization") String token);
    /**
     * PUT with no body; the response body is read as a String.
     */
    @PUT("notificacao/atualizar-notificacao-usuario-lido")
    Call<String> atualizarTodasNotificacoesComoLidas(@Header("Authorization") String token);
    @PUT("notificacao/atualizar-notificacao-usuario")
    Call<String> atualizarNotificacao(@Header("Authorization") String token, @Body NotificacaoUsuarioDto notificacaoUsuario);
}
