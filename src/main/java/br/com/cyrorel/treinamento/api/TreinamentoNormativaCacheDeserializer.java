/*
 * Unwraps a TreinamentoNormativaCacheDto for Gson, parsing the TreinamentoNormativaCacheDto member
 * when present and the whole object otherwise, whatever type was requested.
 */
package br.com.cyrorel.treinamento.api;

import br.com.cyrorel.treinamento.dto.TreinamentoNormativaCacheDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TreinamentoNormativaCacheDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement dtoTemp = json.getAsJsonObject();

        dtoTemp = json.getAsJsonObject().get("TreinamentoNormativaCacheDto") != null ? json.getAsJsonObject().get("TreinamentoNormativaCacheDto") : dtoTemp;

        // A new default Gson does the parsing, so adapters registered on the calling Gson do not
        // apply here.
        return new Gson().fromJson(dtoTemp, TreinamentoNormativaCacheDto.class);
    }
}
