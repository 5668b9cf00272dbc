/*
 * Turns a JSON object into an ImagemRejeitadaDto, first unwrapping an "ImagemRejeitadaDto" key if
 * there is one. Otherwise the whole object is read, for example {"idImagem":5}.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.api;

import br.com.cyrorel.termo.aceite.imagem.rejeitada.dto.ImagemRejeitadaDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ImagemRejeitadaDtoDeserializer implements JsonDeserializer<Object> {

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		
		JsonElement content = json.getAsJsonObject(); 
		
		// If the key is present with a JSON null value, get returns JsonNull rather than Java
		// null, so fromJson yields null.
		JsonElement ImagemRejeitadaDto = 
				json.getAsJsonObject().get("ImagemRejeitadaDto") != null 
				? json.getAsJsonObject().get("ImagemRejeitadaDto") 
				: content;
				
		return new Gson().fromJson(ImagemRejeitadaDto, ImagemRejeitadaDto.class);
	}
}
