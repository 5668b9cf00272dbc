/*
 * Parses a response into VistoEletronicoSimplesDto, accepting either the bare object or one
 * wrapped under a key named after the DTO class.
 */
package br.com.cyrorel.visto.eletronico.api;

import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoSimplesDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class VistoEletronicoSimplesDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {

        JsonElement vistoEletronicoSimples = json.getAsJsonObject();

        if (json.getAsJsonObject().get("VistoEletronicoSimplesDto") != null) {
            vistoEletronicoSimples = json.getAsJsonObject().get("VistoEletronicoSimplesDto");
        }

        // A fresh Gson with no registered adapters parses the chosen element, so only default
        // field mapping applies to it.
        return new Gson().fromJson(vistoEletronicoSimples, VistoEletronicoSimplesDto.class);
    }
}
