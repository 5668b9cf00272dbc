/*
 * Reads a ProdutoSerialRetirada from a JSON object, unwrapping a "ProdutoSerialRetirada" envelope
 * when present and otherwise using the object whole.
 */
package br.com.cyrorel.ordem.servico.api;

import android.util.Log;

import br.com.cyrorel.ordem.servico.model.ProdutoSerialRetirada;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ProdutoSerialRetiradaDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        JsonElement content = json;
        try {
            content = json.getAsJsonObject();
            // get returns Java null only when the key is absent, so an object without the key is
            // mapped field by field as it stands.
            content = content.getAsJsonObject().get("ProdutoSerialRetirada") != null ? content.getAsJsonObject().get("ProdutoSerialRetirada") : content;
            // A new default Gson does the mapping, which keeps this deserializer out of the inner
            // parse.
            Gson gson = new Gson();
            return gson.fromJson(content, ProdutoSerialRetirada.class);
        } catch (Exception e) {
            // Any exception is logged and reported to the caller as a parse error.
            Log.i("ERRO DESERIALIZER", String.valueOf(e.getMessage()));
            throw new JsonParseException(e);
        }
    }
}
