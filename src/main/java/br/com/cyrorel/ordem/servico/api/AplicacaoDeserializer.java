/*
 * Turns a JSON object into an Aplicacao, accepting either the bare object or one wrapped under an
 * "Aplicacao" key.
 */
package br.com.cyrorel.ordem.servico.api;

import android.util.Log;

import br.com.cyrorel.ordem.servico.model.Aplicacao;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AplicacaoDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        JsonElement content = json;
        try {
            content = json.getAsJsonObject();
            // Unwraps the envelope when present: {"Aplicacao":{...}} yields the inner object,
            // while an object without that key is used whole.
            content = content.getAsJsonObject().get("Aplicacao") != null ? content.getAsJsonObject().get("Aplicacao") : content;
            // A fresh default Gson maps the fields, so this deserializer is not invoked again on
            // the inner content.
            Gson gson = new Gson();
            return gson.fromJson(content, Aplicacao.class);
        } catch (Exception e) {
            // Any failure, including non-object input, is logged and reported as a
            // JsonParseException.
            Log.i("ERRO DESERIALIZER", String.valueOf(e.getMessage()));
            throw new JsonParseException(e);
        }
    }
}
