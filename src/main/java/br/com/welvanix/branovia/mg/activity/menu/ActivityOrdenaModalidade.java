/*
 * Screen for reordering menu modalities by dragging. It loads the modalities from DAOModalidade
 * into a vertical list and attaches an ItemTouchHelper built from SimpleItemTouchHelperCallback
 * around the adapter. The adapter gets this activity as its OnStartDragListener, so it can start
 * drags through onStartDrag. Leaving with back, or with the key whose code is 3, starts a new
 * ActivityMenu and finishes this screen, so the menu rebuilds its grid in onResume.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.SideBar;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.adapter.ItemOrdenacaoAdapter;
import br.com.welvanix.branovia.mg.databinding.ActivityOrdenarListaBinding;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;
import br.com.welvanix.branovia.mg.util.DarkUtil;
import br.com.welvanix.branovia.mg.util.ordenaMenu.OnStartDragListener;
import br.com.welvanix.branovia.mg.util.ordenaMenu.SimpleItemTouchHelperCallback;
import br.com.branovia.db.ModalidadeMovel;

import java.util.List;

import javax.inject.Inject;

public class ActivityOrdenaModalidade extends BaseActivity implements OnStartDragListener {
    ActivityOrdenarListaBinding binding;


    @Inject
    SharedPreferences sharedPreferences;

    private ItemTouchHelper mItemTouchHelper;
    private boolean isDarkAtivado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before the read of sharedPreferences for dark mode below.
        ApplicationContext.getComponent().inject(this);

        binding = ActivityOrdenarListaBinding.inflate(getLayoutInflater());

        View view = binding.getRoot();
        view.setKeepScreenOn(true);

        setContentView(view);

        isDarkAtivado = DarkUtil.isAtivado(sharedPreferences);

        SideBar sideBar = new SideBar(this, sharedPreferences);
        ActionBar actionBar = sideBar.initToolbar(getString(R.string.txtOrdenarModalidade));
        // The back arrow icon changes with dark mode, and enabling home-as-up makes it appear.
        actionBar.setHomeAsUpIndicator(isDarkAtivado ? R.drawable.ic_action_back_dark : R.drawable.ic_action_back_appbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        if (isDarkAtivado) {
            RelativeLayout mRlayout = findViewById(R.id.main);
            mRlayout.setBackgroundColor(getResources().getColor(R.color.greyDark));
        }

        DAOModalidade daoModalidade = DAOModalidade.getInstace(this);
        // The list comes from buscarTodos, unlike the menu, which takes modalities from
        // getModalidadeVisivel.
        List<ModalidadeMovel> lstModalidades = daoModalidade.buscarTodos();

        ItemOrdenacaoAdapter orderModalityAdapter = new ItemOrdenacaoAdapter(this, lstModalidades, this, isDarkAtivado);
        RecyclerView orderModalityRecyclerView = findViewById(R.id.recyclerView);

        orderModalityRecyclerView.setHasFixedSize(true);
        orderModalityRecyclerView.setAdapter(orderModalityAdapter);
        orderModalityRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The callback wraps the same adapter the RecyclerView shows, so the moves it handles
        // reach that list. The helper is attached only after the adapter and layout manager are
        // set.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(orderModalityAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(orderModalityRecyclerView);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder mViewHolder) {
        // Called by the adapter through OnStartDragListener. It hands the holder to the helper
        // created in onCreate, so it can only work after onCreate has finished.
        mItemTouchHelper.startDrag(mViewHolder);
    }

    @Override
    public void onBackPressed() {
        voltaHome();
    }

    public void voltaHome() {
        Intent mIntent = new Intent(ActivityOrdenaModalidade.this, ActivityMenu.class);
        startActivity(mIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For key code 3 it also goes back to the menu, and then still passes the event to the
        // superclass.
        if (keyCode == 3){
            voltaHome();
        }
        return super.onKeyDown(keyCode, event);
    }
}
