package br.com.cyrorel.estoque.tecnico.api;

import android.util.Log;

import br.com.cyrorel.estoque.tecnico.model.EstoqueTecnico;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Accepts an object wrapped under "EstoqueTecnico" or bare, and always builds EstoqueTecnico; same
 * unwrap rule as EstoqueTecnicoDeserializer.
 */
public class EstoqueTecnicoNaoAplicavelDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json,
                              Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {

        // Errors are logged and turn into null, never an exception.
        try {

            // criando um objeto aux com o elemento que deve ser convertido
            JsonElement auxJson = json.getAsJsonObject();
            // isto testa se o objeto vem dentro da chave "EstoqueTecnico"
            if (json.getAsJsonObject().get("EstoqueTecnico") != null) {
                // aqui ele recria o objeto aux com o conteudo da chave
                auxJson = json.getAsJsonObject().get("EstoqueTecnico");
            }

            // converte o auxJson para a classe que ira utilizar
            return new Gson().fromJson(auxJson, EstoqueTecnico.class);

        } catch (Exception e) {
            // em caso de erro registra no log e retorna null
            Log.i("ERRO DESERIALIZER", e.getMessage());
            return null;
        }
    }
}
