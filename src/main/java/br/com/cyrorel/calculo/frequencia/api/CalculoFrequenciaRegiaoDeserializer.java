/*
 * Gson deserializer that turns a JSON object into a CalculoFrequenciaRegiao, whether the fields
 * arrive bare or wrapped under a "CalculoFrequenciaRegiao" key. Any exception is logged and turned
 * into a null result, so a list parsed through it can hold null entries instead of failing.
 */
package br.com.cyrorel.calculo.frequencia.api;

import android.util.Log;

import br.com.cyrorel.calculo.frequencia.model.CalculoFrequenciaRegiao;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CalculoFrequenciaRegiaoDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        try {

            JsonElement auxilio;
            // getAsJsonObject throws for a non-object element such as an array, and the catch
            // turns that into null.
            JsonElement conteudo = json.getAsJsonObject();

            // {"CalculoFrequenciaRegiao":{"id":2}} takes the inner object, while {"id":2} is used
            // as it stands.
            if (json.getAsJsonObject().get("CalculoFrequenciaRegiao") == null) {
                auxilio = conteudo;
            } else {
                auxilio = json.getAsJsonObject().get("CalculoFrequenciaRegiao");
            }

            // A fresh Gson without this deserializer maps the fields directly, so there is no
            // recursion.
            Gson gson = new Gson();
            CalculoFrequenciaRegiao objeto = gson.fromJson(auxilio, CalculoFrequenciaRegiao.class);
            return objeto;

        } catch (Exception e) {
            Log.i("ERRO DESERIALIZER", e.getMessage());
            return null;
        }

    }

}
