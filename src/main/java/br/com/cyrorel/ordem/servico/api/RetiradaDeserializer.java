/*
 * Maps a JSON object to a Retirada, taking the value under a "Retirada" key when that key exists
 * and the object itself otherwise; failures surface as JsonParseException.
 */
package br.com.cyrorel.ordem.servico.api;

import android.util.Log;

import br.com.cyrorel.ordem.servico.model.Retirada;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class RetiradaDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        JsonElement content = json;
        try {
            content = json.getAsJsonObject();
            // {"Retirada":{...}} is reduced to its inner object before mapping; a bare object
            // passes through unchanged.
            content = content.getAsJsonObject().get("Retirada") != null ? content.getAsJsonObject().get("Retirada") : content;
            // A default Gson is built per call, so nested values are mapped by plain reflection
            // rather than by this class.
            Gson gson = new Gson();
            return gson.fromJson(content, Retirada.class);
        } catch (Exception e) {
            // Non-object input throws above and, like any failure, is logged and rethrown.
            Log.i("ERRO DESERIALIZER", e.getMessage());
            throw new JsonParseException(e);
        }
    }
}
