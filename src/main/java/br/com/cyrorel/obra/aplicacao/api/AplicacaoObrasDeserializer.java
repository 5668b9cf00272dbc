/*
 * Gson deserializer that reads an AplicacaoObras either from a nested AplicacaoObras member or,
 * when that member is absent, from the whole object itself.
 */
package br.com.cyrorel.obra.aplicacao.api;

import br.com.cyrorel.obra.aplicacao.domain.AplicacaoObras;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AplicacaoObrasDeserializer implements JsonDeserializer<Object>
{
    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context)
            throws JsonParseException {
        try {
            JsonElement content = json.getAsJsonObject();
            // When the AplicacaoObras key is missing, get returns null, so the outer object is
            // parsed directly.
            JsonElement aplicacao = json.getAsJsonObject().get("AplicacaoObras") != null ? json.getAsJsonObject().get("AplicacaoObras") : content;

            return new Gson().fromJson(aplicacao, AplicacaoObras.class);

        }catch (Exception e){
            // Any failure, such as a non-object input, yields null instead of an exception.
            return null;
        }
    }
}
