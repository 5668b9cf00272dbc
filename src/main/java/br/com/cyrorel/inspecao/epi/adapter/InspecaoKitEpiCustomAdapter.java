/*
 * Drives the row list of an EPI kit inspection. Each row shows a product, a three-state switch for
 * its situation (OK, NEUTRO or REPOR) and, for REPOR rows, a replacement quantity and size. The
 * constructor prepares each DTO's situation and user-selection flag. getView then binds every
 * widget to the DTO at that position and attaches listeners that write back into the shared static
 * list. The +/- buttons go through onClick to adicionarQuantidade or subtrairQuantidade, which
 * clamp the value and call notifyDataSetChanged, so getView redraws the rows from the DTO values.
 */
package br.com.cyrorel.inspecao.epi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyrorel.R;
import br.com.cyrorel.core.enums.SimNaoEnum;
import br.com.cyrorel.core.helper.ThreeStateSwitch;
import br.com.cyrorel.inspecao.epi.dto.KitInspecaoProdutoDto;
import br.com.cyrorel.inspecao.epi.enums.SituacaoEpiEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that one instance serves the +/- buttons of every row. It tells
 * them apart by view id and reads the row index from the view tag.
 */
public class InspecaoKitEpiCustomAdapter extends BaseAdapter implements
		View.OnClickListener {

	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * Static, so all adapter instances share it, and constructing a new adapter replaces the list
	 * every listener reads. Listeners look rows up here at event time rather than through the DTO
	 * captured when the row was bound.
	 */
	public static List<KitInspecaoProdutoDto> listaKitInspecaoProdutoDtoAdapter;
	/**
	 * Holds the row whose seek bar is being dragged, or -1 when none is. It is set in
	 * onStartTrackingTouch and cleared in onStopTrackingTouch, so the setProgress call made while
	 * binding does not write back into any DTO.
	 */
	private int positionSeekBar = -1;

	private boolean firstRun = true;

	/**
	 * Static like the list; the constructor refills it with one false per item.
	 */
	public static ArrayList<Boolean> checks = new ArrayList<Boolean>();

	/**
	 * Filled from Build.MANUFACTURER at the end of the constructor and compared case-insensitively
	 * with "Samsung". That choice decides whether rows are freshly inflated and whether typed text
	 * is applied on every change.
	 */
	String fabricante = "";

	public InspecaoKitEpiCustomAdapter(
			Context context,
			List<KitInspecaoProdutoDto> listaKitInspecaoProdutoDto) {
		super();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		listaKitInspecaoProdutoDtoAdapter = listaKitInspecaoProdutoDto;

		// The list is static, so clearing it drops entries left by an earlier adapter before one
		// false is added per current item.
		if (checks == null) {
			checks = new ArrayList<Boolean>();
		}

		checks.clear();
		if (listaKitInspecaoProdutoDtoAdapter != null) {
			for (int i = 0; i < listaKitInspecaoProdutoDtoAdapter.size(); i++) {
				checks.add(i, false);

				// Items that arrive as REPOR get selecionadoPeloUsuario N, and every other item
				// gets S. The switch handler later moves a row to NEUTRO or OK only when the flag
				// is S, so items that arrived as REPOR cannot leave REPOR through the switch.
				if (listaKitInspecaoProdutoDtoAdapter.get(i).getSituacaoEpi()
						.equals(SituacaoEpiEnum.REPOR)) {

					listaKitInspecaoProdutoDtoAdapter.get(i).setChecked(true);
					listaKitInspecaoProdutoDtoAdapter.get(i)
							.setSelecionadoPeloUsuario(SimNaoEnum.N.getSigla());
				} else {
					listaKitInspecaoProdutoDtoAdapter.get(i)
							.setSelecionadoPeloUsuario(SimNaoEnum.S.getSigla());

					// An item that is OK but was not checked by the user is shown as NEUTRO, so
					// only situations the user confirmed remain OK.
					if (listaKitInspecaoProdutoDtoAdapter.get(i)
							.getSituacaoEpi() == SituacaoEpiEnum.OK
							&& listaKitInspecaoProdutoDtoAdapter.get(i)
									.isCheckedUsuario() == false)
						listaKitInspecaoProdutoDtoAdapter.get(i)
								.setSituacaoEpi(SituacaoEpiEnum.NEUTRO);
				}

			}
		}
		fabricante = Build.MANUFACTURER;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return listaKitInspecaoProdutoDtoAdapter == null ? 0
				: listaKitInspecaoProdutoDtoAdapter.size();
	}

	@Override
	public Object getItem(int position) {
		return listaKitInspecaoProdutoDtoAdapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final View viewAdapter;

		final KitInspecaoProdutoDto kitInspecaoProdutoDto = listaKitInspecaoProdutoDtoAdapter.get(position);

		// On Samsung devices a new row view is inflated on every call and convertView is ignored.
		// On other devices a recycled view is reused, so every widget and listener below is
		// rebound each time.
		if (fabricante.equalsIgnoreCase("Samsung")) {
		    viewAdapter = inflater.inflate(R.layout.inspecao_kit_epi_itens_activity, null);
        } else {
		    if (convertView == null) {
                viewAdapter = inflater.inflate(R.layout.inspecao_kit_epi_itens_activity, null);
            } else {
                viewAdapter = convertView;
            }
        }

		String descricaoProduto = null;

		// The short description is used when present, otherwise the full one. A second line
		// follows with the standard quantity and, only when the size is non-blank, the size.
		if (kitInspecaoProdutoDto.getProduto().getDescricaoResumida() == null) {
			descricaoProduto = kitInspecaoProdutoDto.getProduto()
					.getProDescricao();
		} else {
			descricaoProduto = kitInspecaoProdutoDto.getProduto()
					.getDescricaoResumida();
		}

		if (kitInspecaoProdutoDto.getProduto().getTamanhoNumeracao() != null
				&& !kitInspecaoProdutoDto.getProduto().getTamanhoNumeracao().trim().isEmpty()) {
			descricaoProduto += "\nQuantidade Padrão: "
					+ kitInspecaoProdutoDto.getQuantidadePadrao()
					+ "  -   Tamanho/Numeração: "
					+ kitInspecaoProdutoDto.getProduto().getTamanhoNumeracao();
		} else {
			descricaoProduto += "\nQuantidade Padrão: "
					+ kitInspecaoProdutoDto.getQuantidadePadrao();
		}

		TextView textViewProduto = viewAdapter
				.findViewById(R.id.textViewProduto);
		textViewProduto.setText(descricaoProduto);

		final EditText editTextQuantidadeReposicao = (EditText) viewAdapter
				.findViewById(R.id.editTextQuantidadeReposicao);
		// The tag holds the row index so the text watcher can read it back from the view itself.
		editTextQuantidadeReposicao.setTag(position);
		editTextQuantidadeReposicao.setInputType(InputType.TYPE_CLASS_NUMBER);

		// When focus leaves, the text is parsed with a comma taken as the decimal point, so "2,5"
		// becomes 2.5. A value above the standard quantity shows a warning, resets the stored
		// quantity to 0 and empties the field. Text that does not parse, including an empty field,
		// restores the field from the stored quantity.
		editTextQuantidadeReposicao
				.setOnFocusChangeListener((v, hasFocus) -> {
					if (!hasFocus) {

						try {
							listaKitInspecaoProdutoDtoAdapter
									.get(position)
									.setQuantidadeRepor(
											Double.parseDouble(editTextQuantidadeReposicao
													.getText().toString()
													.replace(",", ".")));
							if (listaKitInspecaoProdutoDtoAdapter.get(position)
									.getQuantidadeRepor() > kitInspecaoProdutoDto
									.getQuantidadePadrao()) {
								Toast.makeText(
										context,
										"Aviso: Valor informado maior que o quantidade padrão. Digite novamente a quantidade.",
										Toast.LENGTH_LONG).show();

								listaKitInspecaoProdutoDtoAdapter.get(position)
										.setQuantidadeRepor(0);
								editTextQuantidadeReposicao.setText("");
							}
						} catch (Exception e) {
							System.out.println("Erro ao realizar a conversão para Double "
									+ e.getMessage());
							Toast.makeText(
									context,
									"Aviso: Quantidade inválida. Digite novamente a quantidade.",
									Toast.LENGTH_LONG).show();
							editTextQuantidadeReposicao.setText(String
									.valueOf(listaKitInspecaoProdutoDtoAdapter.get(position)
											.getQuantidadeRepor()));
						}
					}
				});

		editTextQuantidadeReposicao
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Only on Samsung devices is each edit parsed and stored at once; on other
						// devices the value is taken on focus loss. Parse failures are ignored
						// here. A value above the standard quantity resets the stored quantity to
						// 0 but leaves the text as typed.
						if (fabricante.equalsIgnoreCase("Samsung")) {

							int position = (int) editTextQuantidadeReposicao
									.getTag();

							try {
								listaKitInspecaoProdutoDtoAdapter
										.get(position)
										.setQuantidadeRepor(
												Double.parseDouble(editTextQuantidadeReposicao
														.getText().toString()
														.replace(",", ".")));

								if (listaKitInspecaoProdutoDtoAdapter.get(
										position).getQuantidadeRepor() > kitInspecaoProdutoDto
										.getQuantidadePadrao()) {
									Toast.makeText(
											context,
											"Aviso: Valor informado maior que o quantidade padrão. Digite novamente a quantidade.",
											Toast.LENGTH_LONG).show();

									listaKitInspecaoProdutoDtoAdapter.get(
											position).setQuantidadeRepor(0);
								}
							} catch (Exception e) {

							}
						}
					}
				});

		Spinner spinnerTamanhoNumeracao = viewAdapter
				.findViewById(R.id.spinnerTamanhoNumeracao);

		// The size spinner is filled only when the DTO has size options. A blank " " entry is
		// inserted at index 0 of the DTO's own list, and the contains check stops repeated redraws
		// from adding it again.
		if (!listaKitInspecaoProdutoDtoAdapter.get(position)
				.getNumeracaoTamanhoList().isEmpty()) {

			if (!kitInspecaoProdutoDto.getNumeracaoTamanhoList().contains(" ")) {
				listaKitInspecaoProdutoDtoAdapter.get(position)
						.getNumeracaoTamanhoList().add(0, " ");
			}

			ArrayAdapter<String> tamanhoNumeracaoAdapter = new ArrayAdapter<String>(
					context, R.layout.spinner_item,
					listaKitInspecaoProdutoDtoAdapter.get(position)
							.getNumeracaoTamanhoList());
			tamanhoNumeracaoAdapter
					.setDropDownViewResource(R.layout.spinner_selected_item);

			spinnerTamanhoNumeracao.setAdapter(tamanhoNumeracaoAdapter);

			int spinnerPosition = 0;

			// The spinner preselects the entry equal to the product's current size and falls back
			// to the blank entry at 0. The listener set below stores whichever entry ends up
			// selected, including the blank one.
			if (listaKitInspecaoProdutoDtoAdapter.get(position).getProduto()
					.getTamanhoNumeracao() != null) {
				for (int i = 0; i < spinnerTamanhoNumeracao.getCount(); i++) {
					if (spinnerTamanhoNumeracao.getItemAtPosition(i)
							.toString()
							.equals(listaKitInspecaoProdutoDtoAdapter
									.get(position).getProduto()
									.getTamanhoNumeracao())) {
						spinnerPosition = i;
						break;
					}
				}
			}
			spinnerTamanhoNumeracao.setSelection(spinnerPosition);
		}

		Button buttonAdicionar = viewAdapter
				.findViewById(R.id.buttonAdicionarQuantidadeEpi);
		// The row index in the tag is what onClick passes to the quantity methods.
		buttonAdicionar.setTag(position);
		buttonAdicionar.setOnClickListener(this);

		Button buttonSubtrair = viewAdapter
				.findViewById(R.id.buttonSubtrairQuantidadeEpi);
		buttonSubtrair.setTag(position);
		buttonSubtrair.setOnClickListener(this);

		final SeekBar seekBar = (SeekBar) viewAdapter
				.findViewById(R.id.seekBarEpi);
		seekBar.setTag(position);
		// The drag range runs from 0 to the standard quantity truncated to int, so progress always
		// matches a whole quantity within the cap.
		seekBar.setMax((int) listaKitInspecaoProdutoDtoAdapter.get(position)
				.getQuantidadePadrao());

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			private final int SENSITIVITY = 1;
			private int mProgressAtStartTracking;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {

				// While a drag is in progress, the progress value becomes the dragged row's
				// replacement quantity and is mirrored into the quantity field.
				if (positionSeekBar != -1) {
					listaKitInspecaoProdutoDtoAdapter.get(positionSeekBar)
							.setQuantidadeRepor(progress);
					editTextQuantidadeReposicao
							.setText(String.valueOf(listaKitInspecaoProdutoDtoAdapter
									.get(positionSeekBar).getQuantidadeRepor()));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mProgressAtStartTracking = seekBar.getProgress();
				positionSeekBar = position;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				positionSeekBar = -1;
				if (Math.abs(mProgressAtStartTracking - seekBar.getProgress()) <= SENSITIVITY) {

				}
			}
		});

		final RelativeLayout layoutTamanhoNumeracao = (RelativeLayout) viewAdapter
				.findViewById(R.id.relativeLayoutTamanhoNumeracao);
		final RelativeLayout layoutQuantidadeEpi = (RelativeLayout) viewAdapter
				.findViewById(R.id.relativeLayoutQuantidadeEpi);

		if (kitInspecaoProdutoDto.getSituacaoEpi().equals(
				SituacaoEpiEnum.REPOR)) {

			// A REPOR row with a standard quantity of 1 and nothing to replace is raised to 1.
			// adicionarQuantidade also triggers a redraw of the rows.
			if (listaKitInspecaoProdutoDtoAdapter.get(position)
					.getQuantidadePadrao() == 1
					&& listaKitInspecaoProdutoDtoAdapter.get(position)
					.getQuantidadeRepor() == 0) {
				adicionarQuantidade(position);
			}

			// firstRun stays true until the first +/- button click, for every row. Until then each
			// draw of a REPOR row raises the quantity to the missing count, capped at the standard
			// quantity. For example, standard 5 and technician balance 2 give a missing count of 3,
			// and with nothing to replace yet the quantity becomes 3.
			if (firstRun) {
				double quantidadeFaltante = listaKitInspecaoProdutoDtoAdapter
						.get(position).getQuantidadePadrao()
						- listaKitInspecaoProdutoDtoAdapter.get(position)
						.getQuantidadeSaldoTecnico();
				if (listaKitInspecaoProdutoDtoAdapter.get(position)
						.getQuantidadeRepor() < quantidadeFaltante) {
					if (listaKitInspecaoProdutoDtoAdapter.get(position)
							.getQuantidadePadrao() > listaKitInspecaoProdutoDtoAdapter
							.get(position).getQuantidadeSaldoTecnico()) {
						listaKitInspecaoProdutoDtoAdapter.get(position).setQuantidadeRepor(
								Math.min(quantidadeFaltante, listaKitInspecaoProdutoDtoAdapter
										.get(position).getQuantidadePadrao()));
					}
				}
			}
			seekBar.setVisibility(View.VISIBLE);
			buttonAdicionar.setVisibility(View.VISIBLE);
			buttonSubtrair.setVisibility(View.VISIBLE);

			editTextQuantidadeReposicao.setVisibility(View.VISIBLE);

			// Controls are hidden with INVISIBLE rather than GONE, so the row keeps its layout.
			// The quantity block is shown again here and the size block only when there are size
			// options.
			if (layoutQuantidadeEpi.getVisibility() == View.GONE) {
				layoutQuantidadeEpi.setVisibility(View.VISIBLE);
			}

			if (listaKitInspecaoProdutoDtoAdapter.get(position)
					.getNumeracaoTamanhoList().isEmpty()) {
				layoutTamanhoNumeracao.setVisibility(View.GONE);
			} else {
				layoutTamanhoNumeracao.setVisibility(View.VISIBLE);
			}
		} else {
			// A non-REPOR row hides its controls. The two layouts are collapsed only when the
			// quantity layout is currently visible.
			seekBar.setVisibility(View.INVISIBLE);
			buttonAdicionar.setVisibility(View.INVISIBLE);
			buttonSubtrair.setVisibility(View.INVISIBLE);
			editTextQuantidadeReposicao.setVisibility(View.INVISIBLE);

			if (layoutQuantidadeEpi.getVisibility() == View.VISIBLE) {
				layoutQuantidadeEpi.setVisibility(View.GONE);
				layoutTamanhoNumeracao.setVisibility(View.GONE);
			}
		}

		// Each selection is written both as the size to replace and as the product's own size. The
		// product size is what the preselection above matches against on the next redraw.
		spinnerTamanhoNumeracao
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int pos, long id) {

						listaKitInspecaoProdutoDtoAdapter
								.get(position)
								.setTamanhoRepor(
										spinnerTamanhoNumeracao
												.getSelectedItem().toString());
						listaKitInspecaoProdutoDtoAdapter
								.get(position)
								.getProduto()
								.setTamanhoNumeracao(
										spinnerTamanhoNumeracao
												.getSelectedItem().toString());
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		ThreeStateSwitch threeState = (ThreeStateSwitch) viewAdapter
				.findViewById(R.id.threeState);
		threeState.setTag(position);
		// The switch starts from the id of the DTO's current situation.
		threeState.setState(listaKitInspecaoProdutoDtoAdapter.get(position)
				.getSituacaoEpi().getId(), false);

		threeState.setOnChangeListener(state -> {

			if (state == SituacaoEpiEnum.REPOR.getId()) {

				// Entering REPOR sets the flag to S unless it is N, so items that arrived as REPOR
				// keep their N.
				if (!listaKitInspecaoProdutoDtoAdapter.get(position)
						.getSelecionadoPeloUsuario()
						.equals(SimNaoEnum.N.getSigla())) {
					listaKitInspecaoProdutoDtoAdapter.get(position)
							.setSelecionadoPeloUsuario(SimNaoEnum.S.getSigla());
				}

				listaKitInspecaoProdutoDtoAdapter.get(position).setSituacaoEpi(
						SituacaoEpiEnum.REPOR);
				listaKitInspecaoProdutoDtoAdapter.get(position).setChecked(true);
				listaKitInspecaoProdutoDtoAdapter.get(position).setCheckedUsuario(true);

				seekBar.setVisibility(View.VISIBLE);
				buttonAdicionar.setVisibility(View.VISIBLE);
				buttonSubtrair.setVisibility(View.VISIBLE);
				editTextQuantidadeReposicao.setVisibility(View.VISIBLE);

				if (layoutQuantidadeEpi.getVisibility() == View.GONE) {
					layoutQuantidadeEpi.setVisibility(View.VISIBLE);
				}

				if (listaKitInspecaoProdutoDtoAdapter.get(position)
						.getNumeracaoTamanhoList().isEmpty()) {
					layoutTamanhoNumeracao.setVisibility(View.GONE);
				} else {
					layoutTamanhoNumeracao.setVisibility(View.VISIBLE);
				}

				// Same rule as when binding: with a standard quantity of 1 and nothing to replace,
				// the quantity becomes 1.
				if (listaKitInspecaoProdutoDtoAdapter.get(position)
						.getQuantidadePadrao() == 1
						&& listaKitInspecaoProdutoDtoAdapter.get(position)
						.getQuantidadeRepor() == 0) {
					adicionarQuantidade(position);
				}
			} else if (state == SituacaoEpiEnum.NEUTRO.getId()) {

				// The row moves to NEUTRO only when the flag is S. Otherwise the redraw rebinds
				// the switch from the DTO, which still says REPOR, so the change is undone on
				// screen.
				if (listaKitInspecaoProdutoDtoAdapter.get(position)
						.getSelecionadoPeloUsuario()
						.equals(SimNaoEnum.S.getSigla())) {

					listaKitInspecaoProdutoDtoAdapter.get(position)
							.setSituacaoEpi(SituacaoEpiEnum.NEUTRO);
					listaKitInspecaoProdutoDtoAdapter.get(position).setChecked(false);
					listaKitInspecaoProdutoDtoAdapter.get(position).setCheckedUsuario(true);

					layoutQuantidadeEpi.setVisibility(View.GONE);
					layoutTamanhoNumeracao.setVisibility(View.GONE);

					// The quantity to replace is cleared.
					listaKitInspecaoProdutoDtoAdapter.get(position).setQuantidadeRepor(0);
					// The quantity is already 0, so the subtraction stays clamped at 0; its effect
					// here is the redraw it triggers.
					subtrairQuantidade(position);

				} else {
					notifyDataSetChanged();
				}
			} else if (state == SituacaoEpiEnum.OK.getId()) {

				// OK follows the same rule as NEUTRO and also clears the quantity to replace.
				if (listaKitInspecaoProdutoDtoAdapter.get(position)
						.getSelecionadoPeloUsuario()
						.equals(SimNaoEnum.S.getSigla())) {

					listaKitInspecaoProdutoDtoAdapter.get(position)
							.setSituacaoEpi(SituacaoEpiEnum.OK);
					listaKitInspecaoProdutoDtoAdapter.get(position).setQuantidadeRepor(0);
					listaKitInspecaoProdutoDtoAdapter.get(position).setChecked(false);
					listaKitInspecaoProdutoDtoAdapter.get(position).setCheckedUsuario(true);

					layoutQuantidadeEpi.setVisibility(View.GONE);
					layoutTamanhoNumeracao.setVisibility(View.GONE);
				} else {
					notifyDataSetChanged();
				}

			}

			// After any switch change, a row whose standard quantity exceeds the technician
			// balance is redrawn and a mandatory-replacement warning is shown. For example,
			// standard 3 and balance 1 show the warning whatever state was picked.
			if (listaKitInspecaoProdutoDtoAdapter.get(position)
					.getQuantidadePadrao() > listaKitInspecaoProdutoDtoAdapter
					.get(position).getQuantidadeSaldoTecnico()) {
				notifyDataSetChanged();

				String descricaoItem = listaKitInspecaoProdutoDtoAdapter
						.get(position).getProduto().getProDescricao();
				Toast.makeText(context,
						"Reposição obrigatória do item " + descricaoItem,
						Toast.LENGTH_LONG).show();
			}
		});

		// The seek bar and quantity field are set last so they reflect any quantity the REPOR
		// logic above filled in. On Samsung devices this setText passes through the watcher, which
		// parses and stores the same value again.
		seekBar.setProgress((int) listaKitInspecaoProdutoDtoAdapter.get(
				position).getQuantidadeRepor());

		editTextQuantidadeReposicao
				.setText(String
						.valueOf(listaKitInspecaoProdutoDtoAdapter.get(position)
								.getQuantidadeRepor()));

		// Even and odd rows get alternating background colours.
		if (position % 2 == 0) {
			viewAdapter.setBackgroundColor(Color.parseColor("#C4E0FF"));
		} else {
			viewAdapter.setBackgroundColor(Color.parseColor("#F3F3F3"));
		}

		return viewAdapter;
	}

	@Override
	public void onClick(View v) {
		int itemRadioId = v.getId();
		// Any +/- click turns off the first-run auto-fill for all rows, not only the clicked one.
		firstRun = false;
		if (itemRadioId == R.id.buttonAdicionarQuantidadeEpi) {
			adicionarQuantidade((Integer) v.getTag());
		}

		if (itemRadioId == R.id.buttonSubtrairQuantidadeEpi) {
			subtrairQuantidade((Integer) v.getTag());
		}

	}

	/**
	 * Lowers the quantity by one with a floor of zero, so 0 stays 0 and 2.5 becomes 1.5, then
	 * redraws the rows.
	 */
	private void subtrairQuantidade(Integer position) {

		double quantidadeAtual = listaKitInspecaoProdutoDtoAdapter.get(position)
				.getQuantidadeRepor();
		double quantidadeNova = quantidadeAtual - 1L;
		listaKitInspecaoProdutoDtoAdapter.get(position).setQuantidadeRepor(
				quantidadeNova < 0 ? 0L : quantidadeNova);
		this.notifyDataSetChanged();
	}

	/**
	 * Raises the quantity by one, capped at the standard quantity. With a standard of 3, a
	 * quantity of 3 stays 3 and 1.5 becomes 2.5. It then redraws the rows.
	 */
	private void adicionarQuantidade(Integer position) {

		Log.i("TEL-MOBILE", "Posição: " + position);

		double quantidadeAtual = listaKitInspecaoProdutoDtoAdapter.get(position)
				.getQuantidadeRepor();
		double quantidadeNova = quantidadeAtual + 1L;
		listaKitInspecaoProdutoDtoAdapter.get(position).setQuantidadeRepor(
				Math.min(quantidadeNova, listaKitInspecaoProdutoDtoAdapter.get(
						position).getQuantidadePadrao()));

		this.notifyDataSetChanged();
	}
}
