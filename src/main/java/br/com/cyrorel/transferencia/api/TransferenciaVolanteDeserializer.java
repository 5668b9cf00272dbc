/*
 * A Gson deserializer that accepts a transfer either wrapped under a "TransferenciaVolante" key or
 * as a bare object. It always builds a TransferenciaVolante with a fresh Gson, whatever type was
 * requested.
 */
package br.com.cyrorel.transferencia.api;

import android.util.Log;

import br.com.cyrorel.transferencia.model.TransferenciaVolante;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TransferenciaVolanteDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            JsonElement element = json.getAsJsonObject();
            // For example, {"TransferenciaVolante":{...}} yields the inner object, while any other
            // object is parsed whole.
            JsonElement requestDetail = json.getAsJsonObject().get("TransferenciaVolante") != null ? json.getAsJsonObject().get("TransferenciaVolante") : element;
            return new Gson().fromJson(requestDetail, TransferenciaVolante.class);
        } catch (Exception e) {
            // Any failure, including a non-object element, is logged and turned into null instead
            // of a thrown exception.
            Log.i("ERRO DESERIALIZER", e.getMessage());
            return null;
        }
    }

}
