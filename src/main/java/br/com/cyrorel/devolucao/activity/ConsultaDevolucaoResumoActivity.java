/*
 * Shows a read-only summary of one devolução: header fields from the DevolucaoDto in the launching
 * intent, and its products listed through DevolucaoMaterialSelecionadosAdapter. onCreate prepares
 * the product list before building the adapter, because the adapter receives that same list
 * object.
 */
package br.com.cyrorel.devolucao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.devolucao.adapter.DevolucaoMaterialSelecionadosAdapter;
import br.com.cyrorel.devolucao.dto.DevolucaoDto;
import br.com.cyrorel.devolucao.dto.DevolucaoProdutoDto;

import java.util.List;

public class ConsultaDevolucaoResumoActivity extends AppCompatActivity {

    private UsuarioMobileDto  usuarioMobileDto;
    private RecyclerView      recyclerView;
    private DevolucaoDto      devolucaoDto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.consulta_devolucao_resumo_layout);
        setTitle("Devolução - Resumo");
        Intent intent = getIntent();
        // Both extras come from the launching intent, and devolucaoDto is dereferenced right
        // below, so it must be present.
        devolucaoDto = (DevolucaoDto) intent.getSerializableExtra("devolucaoDto");
        usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");

        DevolucaoProdutoDto dto = DevolucaoProdutoDto.builder().idProduto(0L).build();
        // The list from the received DTO must be mutable. A product with idProduto 0 takes index 0
        // before the adapter is built, so real products start at index 1. A recreated screen gets
        // the same DTO back from its intent, already holding that item, and adds no second one.
        List<DevolucaoProdutoDto> produtos = devolucaoDto.getDevolucaoProdutos();
        // The placeholder is added only when the list is empty or its first idProduto is not 0.
        // Comparing through Long.valueOf also handles a null idProduto, which counts as not 0.
        if (produtos.isEmpty() || !Long.valueOf(0L).equals(produtos.get(0).getIdProduto())) {
            produtos.add(0, dto);
        }

        // Runs after devolucaoDto is assigned, because every label reads from it.
        iniciarLayout();

        recyclerView = findViewById(R.id.recyclerViewMateriaisResumo);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        carregarAdapter();
    }

    private void iniciarLayout() {
        TextView txtDevolucaoCodigoSituacao = findViewById(R.id.txtDevolucaoCodigoSituacao);
        // Each label is a bold caption rendered from HTML, and a null value is concatenated as the
        // text "null".
        txtDevolucaoCodigoSituacao.setText(Html.fromHtml("<b>Código: </b>" + devolucaoDto.getId()));

        TextView txtDevolucaoResumoSituacao = findViewById(R.id.txtDevolucaoResumoSituacao);
        txtDevolucaoResumoSituacao.setText(Html.fromHtml("<b>Situação: </b>" + devolucaoDto.getSituacao()));

        TextView txtDevolucaoResumoSegmento = findViewById(R.id.txtDevolucaoResumoSegmento);
        txtDevolucaoResumoSegmento.setText(Html.fromHtml("<b>Segmento: </b>" + devolucaoDto.getDescricaoSegmento()));

        TextView txtDevolucaoResumoCidade = findViewById(R.id.txtDevolucaoResumoCidade);
        txtDevolucaoResumoCidade.setText(Html.fromHtml("<b>Cidade: </b>" + devolucaoDto.getDescricaoCidade()));

        TextView txtDevolucaoResumoClassificacao = findViewById(R.id.txtDevolucaoResumoClassificacao);
        txtDevolucaoResumoClassificacao.setText(Html.fromHtml("<b>Classificação: </b>" + devolucaoDto.getDescricaoClassificacao()));

    }

    private void carregarAdapter() {
        // Passes the same list modified in onCreate, so the placeholder at index 0 reaches the
        // adapter.
        DevolucaoMaterialSelecionadosAdapter adapter = new DevolucaoMaterialSelecionadosAdapter(devolucaoDto.getDevolucaoProdutos(), this);
        recyclerView.setAdapter(adapter);
    }

}
