/*
 * Parses a log response into VistoEletronicoLogDto, accepting either the bare object or one
 * wrapped under a key named after the DTO class.
 */
package br.com.cyrorel.visto.eletronico.api;

import br.com.cyrorel.visto.eletronico.dto.VistoEletronicoLogDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class VistoEletronicoLogDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {

        JsonElement vistoEletronico = json.getAsJsonObject();

        if (json.getAsJsonObject().get("VistoEletronicoLogDto") != null) {
            vistoEletronico = json.getAsJsonObject().get("VistoEletronicoLogDto");
        }

        // A fresh Gson with no registered adapters parses the chosen element, so only default
        // field mapping applies to it.
        return new Gson().fromJson(vistoEletronico, VistoEletronicoLogDto.class);
    }
}
