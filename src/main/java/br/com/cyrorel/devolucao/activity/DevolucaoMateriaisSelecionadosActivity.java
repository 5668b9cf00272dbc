/*
 * Shows the products chosen for a return and lets the user change one product's quantity before
 * moving on to the summary. The return DTO and the user DTO arrive as intent extras, and a header
 * row is placed at the top of the product list. The adapter's static selectedItemPosition ties a
 * tapped row to an index in that same list. Changing a quantity opens a separate screen for a
 * result, and only the quantity it sends back is copied onto the selected item, after which the
 * list is rebuilt. Advancing passes the same DTO, header row included, to the summary screen.
 */
package br.com.cyrorel.devolucao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.dto.UsuarioMobileDto;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.devolucao.adapter.DevolucaoMaterialSelecionadosAdapter;
import br.com.cyrorel.devolucao.dto.DevolucaoDto;
import br.com.cyrorel.devolucao.dto.DevolucaoProdutoDto;

import java.util.List;

public class DevolucaoMateriaisSelecionadosActivity extends AppCompatActivity {
    
    private DevolucaoDto devolucaoDto;
    private UsuarioMobileDto usuarioMobileDto;
    private RecyclerView recyclerView;
    private DevolucaoProdutoDto devolucaoItem;
    private ActivityResultLauncher<Intent> activityResultLauncher;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devolucao_materiais_selecionados_layout);
        setTitle("Devolução - Quantidade");
        
        final Intent intent = getIntent();
        devolucaoDto = (DevolucaoDto) intent.getSerializableExtra("devolucaoDto");
        usuarioMobileDto = (UsuarioMobileDto) intent.getSerializableExtra("usuarioMobileDto");
    
        recyclerView = findViewById(R.id.recyclerViewMateriaisDevolucao);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    
        // Linha de cabeçalho da lista (idProduto 0)
        final DevolucaoProdutoDto produto = DevolucaoProdutoDto.builder().idProduto(0L).build();
        // Header row at index 0, so real items start at index 1 and the adapter's selected
        // position indexes this list directly. The summary screen removes rows with idProduto 0
        // before submitting. A recreated screen gets the same DTO back from its intent, already
        // holding that row, and adds no second one.
        List<DevolucaoProdutoDto> produtos = devolucaoDto.getDevolucaoProdutos();
        if (produtos.isEmpty() || !Long.valueOf(0L).equals(produtos.get(0).getIdProduto())) {
            produtos.add(0, produto);
        }
    
        carregarAdapter();
    
        // Registered in onCreate because Activity Result launchers must be registered before the
        // activity reaches STARTED; registering later, such as inside the click listener, throws.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Cancelar and back answer RESULT_CANCELED with no item: the list stays as it was.
                    if (result.getResultCode() != RESULT_OK) return;
                    devolucaoItem = (DevolucaoProdutoDto) result.getData().getSerializableExtra("devolucaoItem");
                    // The returned item is a separate deserialized copy, so its quantity is
                    // written back into the list entry at the position still selected; for
                    // example, picking row 2 and confirming 5 sets item 2's quantity to 5.
                    devolucaoDto.getDevolucaoProdutos().get(DevolucaoMaterialSelecionadosAdapter.selectedItemPosition).setQuantidade(devolucaoItem.getQuantidade());
                    // A new adapter is set so the list shows the changed quantity.
                    carregarAdapter();
                }
        );
    
        final Button buttonAlterarQtde = findViewById(R.id.buttonAlterarQuantidade);
        buttonAlterarQtde.setOnClickListener(l -> {
        
            // Position 0 is the header row, so a value of 0 or below never names a real product
            // and only positions of 1 or more open the quantity screen.
            if (DevolucaoMaterialSelecionadosAdapter.selectedItemPosition <= 0) {
                Metodos.exibirMensagem("Atenção", "Para alterar a quantidade a necessário selecionar um material!", this, "OK", null);
            } else {
                devolucaoItem = devolucaoDto.getDevolucaoProdutos().get(DevolucaoMaterialSelecionadosAdapter.selectedItemPosition);
                
                final Intent quantidadeIntent = new Intent(this, DevolucaoAlterarQtdeMaterialSelecionadoActivity.class);
                quantidadeIntent.putExtra("devolucaoItem", devolucaoItem);
                activityResultLauncher.launch(quantidadeIntent);
            }
        });
    
        final Button buttonAvancar = findViewById(R.id.buttonAvancar);
        buttonAvancar.setOnClickListener(l -> {
            final Intent resumoIntent = new Intent(this, DevolucaoResumoActivity.class);
            // Any quantities changed on this screen travel inside this DTO, and the summary reads
            // its product list from it.
            resumoIntent.putExtra("devolucaoDto", devolucaoDto);
            resumoIntent.putExtra("usuarioMobileDto", usuarioMobileDto);
            startActivity(resumoIntent);
        });
    }
    
    private void carregarAdapter() {
        // Builds a fresh adapter over the live product list each time rather than notifying the
        // old one.
        final DevolucaoMaterialSelecionadosAdapter adapter = new DevolucaoMaterialSelecionadosAdapter(devolucaoDto.getDevolucaoProdutos(), this);
        recyclerView.setAdapter(adapter);
    }
}
