/*
 * Declares the Retrofit HTTP calls for rejected images: a filtered GET listing and two POSTs that
 * send an ImagemRejeitadaDto as the JSON body. Each call carries the Authorization header and
 * returns a Call, which does nothing until it is executed or enqueued.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.api;

import br.com.cyrorel.termo.aceite.imagem.rejeitada.dto.ImagemRejeitadaDto;
import br.com.cyrorel.termo.aceite.imagem.rejeitada.model.ImagemRejeitada;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ImagemRejeitadaAPI {

	/**
	 * Retrofit URL-encodes both path values and puts them into the relative path, so filtro 2 with
	 * valor "abc" requests listar/2/abc.
	 */
	@GET("listar/{filtro}/{valor}")
	Call<List<ImagemRejeitada>> listar(
			@Header("Authorization") String token, 
			@Path("filtro") Integer filtro,
			@Path("valor") String valor
	);
	
	/**
	 * The body is serialized by the converter set up on the Retrofit instance.
	 */
	@POST("termoNaoLocalizado")
	Call<ImagemRejeitadaDto> termoNaoLocalizado(
			@Header("Authorization") String token, 
			@Body ImagemRejeitadaDto imagemRejeitada
	);
	
	@POST("inserirCorrecaoImagemRejeitada")
	Call<ImagemRejeitadaDto> inserirCorrecaoImagemRejeitada(
			@Header("Authorization") String token, 
			@Body ImagemRejeitadaDto imagemRejeitada
	);
}
