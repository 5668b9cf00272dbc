/*
 * Builds a KitInspecaoDto from a JSON object. When the object has a "KitInspecaoDto" property,
 * that property's value is read; otherwise the object itself is.
 */
package br.com.cyrorel.inspecao.epi.api;

import android.util.Log;

import br.com.cyrorel.inspecao.epi.dto.KitInspecaoDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class KitInspecaoDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
        try{
            final JsonElement jsonElement = json.getAsJsonObject();
            final JsonElement listaJsonElement = json.getAsJsonObject().get("KitInspecaoDto") != null
                    ? json.getAsJsonObject().get("KitInspecaoDto") : jsonElement;
            // A new Gson is used instead of the context, so adapters registered on the calling
            // Gson do not apply to the inner parse.
            return new Gson().fromJson(listaJsonElement, KitInspecaoDto.class);
        }catch (Exception e){
            Log.i("ERRO DESERIALIZER", e.getMessage());
            return  null;
        }
    }
}
