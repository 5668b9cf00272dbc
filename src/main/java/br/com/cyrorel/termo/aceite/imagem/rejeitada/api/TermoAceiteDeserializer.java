/*
 * Reads a JSON object into a TermoAceite. If the object holds a "TermoAceite" key, the value under
 * that key is read; otherwise the whole object is read.
 */
package br.com.cyrorel.termo.aceite.imagem.rejeitada.api;

import br.com.cyrorel.termo.aceite.imagem.rejeitada.model.TermoAceite;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TermoAceiteDeserializer implements JsonDeserializer<Object> {

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		
		JsonElement content = json.getAsJsonObject(); 
		
		JsonElement TermoAceite = 
				json.getAsJsonObject().get("TermoAceite") != null 
				? json.getAsJsonObject().get("TermoAceite") 
				: content;
				
		// The class literal resolves to the model type, not to the local variable of the same
		// name.
		return new Gson().fromJson(TermoAceite, TermoAceite.class);
	}
}
