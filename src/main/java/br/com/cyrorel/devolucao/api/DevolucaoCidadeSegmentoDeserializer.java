/*
 * Gson deserializer that builds a DevolucaoCidadeSegmento from either a wrapped object, with the
 * data under a DevolucaoCidadeSegmento key, or the bare object itself.
 */
package br.com.cyrorel.devolucao.api;

import br.com.cyrorel.devolucao.model.DevolucaoCidadeSegmento;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DevolucaoCidadeSegmentoDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonElement jsonObj = json.getAsJsonObject();
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement jsonLista = jsonObj.getAsJsonObject().get("DevolucaoCidadeSegmento");

        // With the key absent, the whole object is mapped, so {"DevolucaoCidadeSegmento":{...}}
        // and {...} give the same result; a non-object element throws at getAsJsonObject.
        if (jsonLista != null) {
           jsonLista = jsonObj.getAsJsonObject().get("DevolucaoCidadeSegmento");
        } else {
            jsonLista = jsonObject;
        }

         return new Gson().fromJson(jsonLista, DevolucaoCidadeSegmento.class);
    }
}
