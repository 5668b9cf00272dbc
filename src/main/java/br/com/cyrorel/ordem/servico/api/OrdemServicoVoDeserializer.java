/*
 * Builds an OrdemServicoVo from a JSON object, unwrapping it from an "OrdemServicoVo" key when
 * that key is present.
 */
package br.com.cyrorel.ordem.servico.api;

import android.util.Log;

import br.com.cyrorel.ordem.servico.vos.OrdemServicoVo;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class OrdemServicoVoDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        JsonElement content = json;
        try {
            content = json.getAsJsonObject();
            // {"OrdemServicoVo":{...}} is read from the inner value, and any other object is read
            // whole.
            content = content.getAsJsonObject().get("OrdemServicoVo") != null ? content.getAsJsonObject().get("OrdemServicoVo") : content;
            Gson gson = new Gson();
            return gson.fromJson(content, OrdemServicoVo.class);
        } catch (Exception e) {
            Log.i("ERRO DESERIALIZER", e.getMessage());
        }
        // Reached only after an exception, so a failed parse gives the caller null rather than an
        // error.
        return null;
    }
}
