package br.com.cyrorel.activity;

import br.com.cyrorel.databinding.ControleBaixasSdActivityBinding;

/**
 * Controle de baixas de SD (card "Controle Baixas SD", role ROLE_CONTROLE_BAIXAS_SD), servido pelo
 * front end web (CyroRelConfig.URL_FRONT_END) dentro de um WebView: a mesma tela de
 * MassivaActivity, que grava token, permissões e id do usuário no localStorage do front end, aberta
 * na página de controle de baixas.
 */
public class ControleBaixasSdActivity extends MassivaActivity {

    @Override
    protected void inflarTela() {
        ControleBaixasSdActivityBinding binding = ControleBaixasSdActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        webView = binding.webViewControleBaixasSd;
        progressBar = binding.progressBarControleBaixasSd;
        setTitle("Controle de Baixas SD");
    }

    @Override
    protected String getPagina() {
        return "controle-baixas-sd";
    }

    @Override
    protected String getDescricaoPagina() {
        return "o controle de baixas de SD";
    }
}
