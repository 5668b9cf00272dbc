/*
 * Builds an OrdemServico from a JSON object that is either bare or wrapped under an "OrdemServico"
 * key, logging and rethrowing any failure as a JsonParseException.
 */
package br.com.cyrorel.ordem.servico.api;

import android.util.Log;

import br.com.cyrorel.ordem.servico.model.OrdemServico;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class OrdemServicoDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        JsonElement content = json;
        try {
            // Throws when the element is not an object, such as an array or primitive, which the
            // catch below turns into a parse error.
            content = json.getAsJsonObject();
            content = content.getAsJsonObject().get("OrdemServico") != null ? content.getAsJsonObject().get("OrdemServico") : content;
            Gson gson = new Gson();
            return gson.fromJson(content, OrdemServico.class);
        } catch (Exception e) {
            Log.i("ERRO DESERIALIZER", String.valueOf(e.getMessage()));
            throw new JsonParseException(e);
        }
    }
}
