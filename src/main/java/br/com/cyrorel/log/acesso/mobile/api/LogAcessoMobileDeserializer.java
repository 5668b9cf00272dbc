/*
 * Gson deserializer that turns a JSON object into a LogAcessoMobileDto, unwrapping it first when
 * it sits under a "LogAcessoMobileDto" key. Failures are logged instead of thrown, so callers get
 * null rather than an exception.
 */
package br.com.cyrorel.log.acesso.mobile.api;

import android.util.Log;

import br.com.cyrorel.log.acesso.mobile.dto.LogAcessoMobileDto;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class LogAcessoMobileDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        LogAcessoMobileDto logAcessoMobile = null;

        try {

            // getAsJsonObject throws when the element is an array or a primitive, and the catch
            // below turns that into a null result.
            JsonObject jsonObject = json.getAsJsonObject();

            // The payload may come wrapped under "LogAcessoMobileDto" or as the object itself
            JsonElement jsonElement = json.getAsJsonObject().get("LogAcessoMobileDto") != null ? json.getAsJsonObject().get("LogAcessoMobileDto") : jsonObject;

            Gson gson = new Gson();

            logAcessoMobile = gson.fromJson(jsonElement, LogAcessoMobileDto.class);

        } catch (Exception ex) {
            Log.i("ERRO DESERIALIZER", ex.getMessage());
        }

        return logAcessoMobile;
    }
}
