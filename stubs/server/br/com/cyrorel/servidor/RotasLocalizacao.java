/* Part of the stand-in for the company's back end (ServidorStandIn), for the area of location tracking. */
package br.com.cyrorel.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RotasLocalizacao {

    /** How close to a work (obra) a dwell position must be to count as a visit. */
    private static final double RAIO_OBRA_METROS = 100.0;

    private RotasLocalizacao() {
    }

    static void registrar(ServidorStandIn s) {
        // one location recorded by the device, kept with the user who sent it
        s.rotas.put("POST localizacao-mobile/inserir", r -> {
            JsonObject localizacao = r.corpo.getAsJsonObject();
            if (!localizacao.has("latitude") || !localizacao.has("longitude")) {
                throw new ServidorStandIn.Erro(400, "Latitude e longitude são obrigatórias.");
            }
            localizacao.addProperty("idUsuarioCadastro", r.usuario.get("id").getAsLong());
            return new ServidorStandIn.Resposta(200, s.inserir("localizacoes", localizacao));
        });
        // the technician stayed near a position; a visit is kept for the nearest work within the radius
        s.rotas.put("POST obra/verificar-proximidade", r -> {
            JsonObject posicao = r.corpo.getAsJsonObject();
            double latitude = posicao.get("latitude").getAsDouble();
            double longitude = posicao.get("longitude").getAsDouble();
            JsonObject maisProxima = null;
            double menorDistancia = RAIO_OBRA_METROS;
            for (JsonElement e : s.colecoes.getOrDefault("obras", new JsonArray())) {
                JsonObject obra = e.getAsJsonObject();
                if (!obra.has("latitude") || !obra.has("longitude")) {
                    continue;
                }
                double distancia = RotasObras.distancia(latitude, longitude, obra.get("latitude").getAsDouble(), obra.get("longitude").getAsDouble());
                if (distancia <= menorDistancia) {
                    menorDistancia = distancia;
                    maisProxima = obra;
                }
            }
            if (maisProxima == null) {
                throw new ServidorStandIn.Erro(404, "Nenhuma obra próxima da posição informada.");
            }
            JsonObject visita = new JsonObject();
            visita.addProperty("idUsuario", r.usuario.get("id").getAsLong());
            visita.addProperty("obrRecno", maisProxima.get("obrRecno").getAsInt());
            visita.addProperty("latitude", latitude);
            visita.addProperty("longitude", longitude);
            s.inserir("visitasObra", visita);
            return new ServidorStandIn.Resposta(200, null);
        });
    }
}
