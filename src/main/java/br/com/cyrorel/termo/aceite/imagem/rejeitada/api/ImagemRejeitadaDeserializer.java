/*
 * Reads a JSON object into an ImagemRejeitada whether or not it is wrapped in an "ImagemRejeitada"
 * key. {"ImagemRejeitada":{...}} is unwrapped to the inner object, and any other object is read
 * whole.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.api;

import br.com.cyrorel.termo.aceite.imagem.rejeitada.model.ImagemRejeitada;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ImagemRejeitadaDeserializer implements JsonDeserializer<Object> {

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		
		// getAsJsonObject throws IllegalStateException if the input is an array or a primitive.
		JsonElement content = json.getAsJsonObject(); 
		
		JsonElement ImagemRejeitada = 
				json.getAsJsonObject().get("ImagemRejeitada") != null 
				? json.getAsJsonObject().get("ImagemRejeitada") 
				: content;
				
		// A new default Gson is used, not the context, so adapters registered on the calling Gson
		// do not apply here.
		return new Gson().fromJson(ImagemRejeitada, br.com.cyrorel.termo.aceite.imagem.rejeitada.model.ImagemRejeitada.class);
	}
}
