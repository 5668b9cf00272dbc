/*
 * Turns a JSON object into an Indicador, accepting either the bare object or one wrapped under an
 * "Indicador" property.
 */
package br.com.cyrorel.indicador.api;

import br.com.cyrorel.indicador.entity.Indicador;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class IndicadorDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement jsonElement = json.getAsJsonObject();
        // A missing "Indicador" key falls back to the whole object. Input that is not an object
        // makes getAsJsonObject throw.
        if (json.getAsJsonObject().get("Indicador") != null) {
            jsonElement = json.getAsJsonObject().get("Indicador");
        }
        // A fresh Gson is used, so adapters registered on the calling Gson, this one included, are
        // not reapplied.
        return new Gson().fromJson(jsonElement, Indicador.class);
    }
}
