/*
 * Part of the stand-in for the company's back end, for the area of certification, calculator, indicators,
 * PontoMais, fuel credit, street reports and pending documents.
 */
package br.com.cyrorel.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RotasDiversas {

    private RotasDiversas() {
    }

    static void registrar(ServidorStandIn s) {
        // E20: the user's services for quality certification (by IdTel or by IdZeus), each with its last certification
        s.rotas.put("GET certificacao/qualidade", r -> {
            JsonArray lista = new JsonArray();
            String idZeus = ServidorStandIn.texto(r.usuario, "idTecnicoVivoZeus");
            for (JsonElement e : s.colecoes.getOrDefault("servicosCertificacao", new JsonArray())) {
                JsonObject servico = e.getAsJsonObject();
                if (ServidorStandIn.texto(servico, "idTelSolicitante").equals(ServidorStandIn.texto(r.usuario, "idtel"))
                        || !idZeus.isEmpty() && idZeus.equals(ServidorStandIn.texto(servico, "idTecnicoVivoZeus"))) {
                    JsonObject item = new JsonObject();
                    item.add("servico", servico);
                    item.add("certificacao", certificacao(s, servico.get("id").getAsLong()));
                    lista.add(item);
                }
            }
            return new ServidorStandIn.Resposta(200, lista);
        });
        // E22: a new certification request, awaiting a verdict
        s.rotas.put("POST certificacao/qualidade/enviar", r -> {
            JsonObject corpo = r.corpo.getAsJsonObject();
            JsonObject servico = s.buscar("servicosCertificacao", "id", ServidorStandIn.texto(corpo, "idServico"));
            if (servico == null || !"Iniciada".equalsIgnoreCase(ServidorStandIn.texto(servico, "statusToa"))) {
                throw new ServidorStandIn.Erro(422, "Serviço não encontrado ou não iniciado.");
            }
            JsonObject atual = certificacao(s, servico.get("id").getAsLong());
            if (atual != null && !"Reprovado".equalsIgnoreCase(ServidorStandIn.texto(atual, "status"))) {
                throw new ServidorStandIn.Erro(409, "Já existe certificação para este serviço.");
            }
            JsonObject nova = new JsonObject();
            nova.addProperty("idServico", servico.get("id").getAsLong());
            nova.addProperty("status", "Aguardando");
            nova.add("latitude", corpo.get("latitude"));
            nova.add("longitude", corpo.get("longitude"));
            nova.add("pendencias", new JsonArray());
            s.inserir("certificacoes", nova);
            return new ServidorStandIn.Resposta(201, null);
        });
        // E23: a rejected certification sent again
        s.rotas.put("POST certificacao/qualidade/{idCertificado}/reenviar", r -> {
            JsonObject certificacao = s.buscar("certificacoes", "id", r.query.get("idCertificado"));
            if (certificacao == null || !"Reprovado".equalsIgnoreCase(ServidorStandIn.texto(certificacao, "status"))) {
                throw new ServidorStandIn.Erro(422, "Somente certificação reprovada pode ser reenviada.");
            }
            certificacao.addProperty("status", "Aguardando");
            certificacao.add("pendencias", new JsonArray());
            return new ServidorStandIn.Resposta(200, null);
        });
        // E21: the technician's IdZeus, accepted when it matches a service of that technician by PON or activity code
        s.rotas.put("PUT certificacao/qualidade/atualizar-idzeus", r -> {
            JsonObject corpo = r.corpo.getAsJsonObject();
            String campo = "PON".equals(ServidorStandIn.texto(corpo, "tipo")) ? "pon" : "codigoAtividade";
            for (JsonElement e : s.colecoes.getOrDefault("servicosCertificacao", new JsonArray())) {
                JsonObject servico = e.getAsJsonObject();
                if (ServidorStandIn.texto(servico, "idTecnicoVivoZeus").equals(ServidorStandIn.texto(corpo, "idTecnicoVivoZeus"))
                        && ServidorStandIn.texto(servico, campo).equals(ServidorStandIn.texto(corpo, "codigoAtividadeOuPon"))) {
                    r.usuario.addProperty("idTecnicoVivoZeus", ServidorStandIn.texto(corpo, "idTecnicoVivoZeus"));
                    return new ServidorStandIn.Resposta(200, null);
                }
            }
            throw new ServidorStandIn.Erro(422, "Cadastro Rejeitado: dados não correspondem a um serviço do técnico.");
        });
        // E24, E25: the calculator's device models (losses per unit) and regions (levels)
        s.rotas.put("GET calculo-frequencia/modelos", r -> new ServidorStandIn.Resposta(200, s.colecoes.getOrDefault("frequenciaModelos", new JsonArray())));
        s.rotas.put("GET calculo-frequencia/regioes", r -> new ServidorStandIn.Resposta(200, s.colecoes.getOrDefault("frequenciaRegioes", new JsonArray())));
        // E73: the user's indicators of a month (yyyy-MM); none is 204 with no body
        s.rotas.put("GET indicador/buscar-indicador/{mesReferencia}", r -> {
            for (JsonElement e : s.colecoes.getOrDefault("indicadores", new JsonArray())) {
                JsonObject indicador = e.getAsJsonObject();
                if (ServidorStandIn.texto(indicador, "id_tel").equals(ServidorStandIn.texto(r.usuario, "idtel"))
                        && ServidorStandIn.texto(indicador, "mes_referencia").equals(r.query.get("mesReferencia"))) {
                    return new ServidorStandIn.Resposta(200, indicador);
                }
            }
            return new ServidorStandIn.Resposta(204, null, new byte[0], "application/json");
        });
        // E89: a new PontoMais password for the user's account; a user without an account gets "erro"
        s.rotas.put("GET pontomais/senha", r -> {
            JsonObject conta = s.buscar("pontomais", "idtel", ServidorStandIn.texto(r.usuario, "idtel"));
            JsonObject resposta = new JsonObject();
            if (conta == null) {
                resposta.addProperty("erro", "Usuário sem cadastro no PontoMais.");
            } else {
                conta.addProperty("senha", "Pm#" + (10000 + new java.security.SecureRandom().nextInt(90000)));
                resposta.addProperty("novaSenha", ServidorStandIn.texto(conta, "senha"));
            }
            return new ServidorStandIn.Resposta(200, resposta);
        });
    }

    /** The last certification of a service, or null. */
    private static JsonObject certificacao(ServidorStandIn s, long idServico) {
        JsonObject ultima = null;
        for (JsonElement e : s.colecoes.getOrDefault("certificacoes", new JsonArray())) {
            if (e.getAsJsonObject().get("idServico").getAsLong() == idServico) {
                ultima = e.getAsJsonObject();
            }
        }
        return ultima;
    }
}
