/*
 * Gson deserializer that builds a ServicoCertificacaoDto from a JSON object, whether the fields
 * sit under a servicoCertificacaoDto key or at the top level.
 */
package br.com.cyrorel.atividade.tecnico.api;

import br.com.cyrorel.atividade.tecnico.dto.ServicoCertificacaoDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CertificacaoDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement objecToDeserialize = json.getAsJsonObject();
        // If that key is present its value is parsed, otherwise the whole object is, so
        // {"servicoCertificacaoDto":{...}} and {...} give the same DTO.
        JsonElement jsonObject = json.getAsJsonObject().get("servicoCertificacaoDto") != null
                ? json.getAsJsonObject().get("servicoCertificacaoDto")
                : objecToDeserialize;
        // A fresh Gson has no adapters registered, so this parse does not call back into this
        // deserializer.
        return new Gson().fromJson(jsonObject, ServicoCertificacaoDto.class);
    }
}
