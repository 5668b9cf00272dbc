/*
 * Gson adapter that accepts a GestaoCreditoAbastecimentoDto either bare or wrapped in an object
 * under the key gestaoCreditoAbastecimentoDto. It always builds that DTO, whatever type was
 * requested.
 */
package br.com.cyrorel.frota.gestao.credito.api;

import br.com.cyrorel.frota.gestao.credito.dto.GestaoCreditoAbastecimentoDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GestaoCreditoAbastecimentoDeserializer implements JsonDeserializer<Object> {

    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonElement content = json.getAsJsonObject();
        if(json.getAsJsonObject().get("gestaoCreditoAbastecimentoDto") != null){
            content = json.getAsJsonObject().get("gestaoCreditoAbastecimentoDto");
        }

        // A fresh Gson without this adapter does the mapping, so the call does not recurse back
        // here.
        return new Gson().fromJson(content, GestaoCreditoAbastecimentoDto.class);
    }

}
