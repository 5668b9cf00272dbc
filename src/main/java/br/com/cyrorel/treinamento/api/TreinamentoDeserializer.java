/*
 * Unwraps a TreinamentoNormativaDto for Gson: when the JSON object has a TreinamentoNormativaDto
 * member, that member is parsed, otherwise the whole object is, and the requested type is ignored.
 */
package br.com.cyrorel.treinamento.api;

import br.com.cyrorel.treinamento.dto.TreinamentoNormativaDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TreinamentoDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Input that is not a JSON object, such as an array, makes getAsJsonObject throw
        // IllegalStateException.
        JsonElement dtoTemp = json.getAsJsonObject();

        dtoTemp = json.getAsJsonObject().get("TreinamentoNormativaDto") != null ? json.getAsJsonObject().get("TreinamentoNormativaDto")
                : dtoTemp;

        return new Gson().fromJson(dtoTemp, TreinamentoNormativaDto.class);
    }
}
