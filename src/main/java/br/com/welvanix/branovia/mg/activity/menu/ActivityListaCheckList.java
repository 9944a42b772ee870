/*
 * Lists checklist titles held by a ChecklistHelper. onCreate opens a loading dialog, themes the
 * toolbar, builds the helper with the preferences, the literal "MG" and an endpoint, and fills the
 * list from the titles the helper already has. The refresh item reopens the dialog and calls
 * persistir. The helper's callback then closes the dialog and either reloads the list on success
 * or shows a toast on error.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import br.com.welvanix.branovia.checklist.callback.CallbackServiceChecklist;
import br.com.welvanix.branovia.checklist.dto.restugc.GrupoChecklist;
import br.com.welvanix.branovia.checklist.helper.ChecklistHelper;
import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.databinding.ActivityListviewBinding;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.DialogHelper;
import br.com.welvanix.branovia.mg.util.EndpointUtil;

import java.util.ArrayList;

import javax.inject.Inject;

public class ActivityListaCheckList extends BaseActivity {
    private Context context;
    private ProgressDialog progress;
    private boolean isDarkAtivado;
    private ActivityListviewBinding binding;
    @Inject
    SharedPreferences sharedPreferences;
    private ChecklistHelper checklistHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListviewBinding.inflate(getLayoutInflater());
        // Runs after inflation but before the preferences are first read below.
        ApplicationContext.getComponent().inject(this);
        binding.getRoot().setKeepScreenOn(true);
        setContentView(binding.getRoot());

        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences);

        context = this;
        DialogHelper dialogHelper = new DialogHelper(context, isDarkAtivado);
        // The dialog is dismissed only by the helper callback or by onDestroy.
        progress = dialogHelper.showProgressDialog("", "Carregando...");

        SideBar sidebar = new SideBar(this, sharedPreferences);
        ActionBar actionBar = sidebar.initToolbar(getString(R.string.txtListaCheckList));

        if (isDarkAtivado)
            binding.main.setBackgroundColor(getResources().getColor(R.color.greyDark));

        actionBar.setHomeAsUpIndicator(isDarkAtivado ? R.drawable.ic_action_back_dark : R.drawable.ic_action_back_appbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        binding.progress.setVisibility(View.INVISIBLE);
        // This callback is the only path that reloads the list after a refresh.
        checklistHelper = new ChecklistHelper(getApplicationContext(), sharedPreferences, "MG", EndpointUtil.getEndpoint(context), new CallbackServiceChecklist() {
            @Override
            public void onSucess(GrupoChecklist dados) {
                progress.dismiss();
                // Skips the reload once onDestroy has cleared binding.
                if (binding != null)
                    carregar();
            }

            @Override
            public void onError(String mensagem) {
                progress.dismiss();
                // Always shows a fixed message; the mensagem text from the helper is not
                // displayed.
                showMsg("Erro no servidor.");
            }
        });

        carregar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_no_search, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy avoids leaving the dialog attached to a window that is
        // being destroyed.
        progress.dismiss();
        super.onDestroy();
        binding = null;
    }

    /**
     * An empty title list leaves the current adapter in place, so a refresh that returns no titles
     * does not clear what is on screen.
     */
    private void carregar() {
        ArrayList<String> titles = checklistHelper.getTitles();
        if (titles.size() > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, isDarkAtivado ? R.layout.simple_list_item_1_black : android.R.layout.simple_list_item_1, android.R.id.text1, titles);
            binding.listView.setAdapter(adapter);
        }
    }

    private void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_refresh_patios) {
            // Reuses the dialog created in onCreate; the helper callback dismisses it when
            // persistir reports back.
            progress.show();
            checklistHelper.persistir();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
