/*
 * Gson deserializer for DevolucaoDto that unwraps the object under a DevolucaoDto key when that
 * key exists and otherwise maps the received object directly.
 */
package br.com.cyrorel.devolucao.api;

import br.com.cyrorel.devolucao.dto.DevolucaoDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DevolucaoDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonElement jsonObj = json.getAsJsonObject();
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement jsonLista = jsonObj.getAsJsonObject().get("DevolucaoDto");

        if (jsonLista != null) {
           jsonLista = jsonObj.getAsJsonObject().get("DevolucaoDto");
        } else {
            jsonLista = jsonObject;
        }

         // A fresh Gson without this adapter does the mapping, so the inner object does not
         // recurse back into this method; typeOfT is not consulted.
         return new Gson().fromJson(jsonLista, DevolucaoDto.class);
    }
}
