/*
 * Lists every MotivoCorrecaoPlacaEnum constant, taking colours and row layout from the dark-mode
 * preference. A row click turns the chosen constant's getValue into the result code and finishes.
 * The labels shown and the index used on click both come from the same values() array.
 */
package br.com.welvanix.branovia.mg.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.enumerators.MotivoCorrecaoPlacaEnum;
import br.com.welvanix.branovia.mg.util.DarkUtil;

import javax.inject.Inject;

/**
 * Lists the reasons for correcting the plate. The chosen reason's code (1 to 6) is returned as the
 * result code itself; leaving without a choice returns RESULT_CANCELED.
 */
public class ActivityMotivoCorrecaoPlaca extends BaseActivity {

    /**
     * Hides BaseActivity's public field of the same name; the injector sets both, and this class
     * reads its own.
     */
    @Inject
    SharedPreferences sharedPreferences;

    private boolean isDarkAtivado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motivo_correcao_placa);

        // Must precede DarkUtil.isAtivado, which reads sharedPreferences, and sharedPreferences is
        // null before injection.
        ApplicationContext.getComponent().inject(this);

        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences);

        ActionBar actionBar = new SideBar(this, sharedPreferences).initToolbar(getString(R.string.titulo_motivo_correcao));
        actionBar.setHomeAsUpIndicator(isDarkAtivado ? R.drawable.ic_action_back_dark : R.drawable.ic_action_back_appbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        TextView lblTitulo = findViewById(R.id.lblTitulo);
        ListView listView = findViewById(R.id.listView);

        if (isDarkAtivado) {
            findViewById(R.id.main).setBackgroundColor(getResources().getColor(R.color.greyDark));
            lblTitulo.setTextColor(getResources().getColor(R.color.greyLight));
        }

        // Positions index this array, the same one the adapter shows, so row n maps to
        // values()[n].
        final MotivoCorrecaoPlacaEnum[] motivos = MotivoCorrecaoPlacaEnum.values();
        // The enum's toString gives the label shown in each row.
        ArrayAdapter<MotivoCorrecaoPlacaEnum> adapter = new ArrayAdapter<>(this,
                isDarkAtivado ? R.layout.simple_list_item_1_black : android.R.layout.simple_list_item_1,
                android.R.id.text1, motivos);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The value itself is the result code, so a value of 3 reaches the caller as
                // resultCode 3. A value of 0 would read as RESULT_CANCELED, and -1 as RESULT_OK.
                setResult(motivos[position].getValue());
                finish();
            }
        });

        // Default result; a later row click replaces it.
        setResult(RESULT_CANCELED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
