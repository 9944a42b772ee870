/*
 * A Robolectric test fills a resale inspection's checklist tab. It changes the vehicle type
 * through a spinner dialog, approves every item, then marks one condition of one item, checking
 * after each step what DAOChecklist has stored. salvo reparses the stored JSON, so the checks read
 * what was saved rather than an object held in memory. marcadas lists an item's marked condition
 * codes. The main looper is idled after each click so that work the click posts runs before the
 * data is read back.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import br.com.branovia.db.Checklist;
import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.checklist.SituacaoEnum;
import br.com.welvanix.branovia.checklist.dto.restugc.Condicao;
import br.com.welvanix.branovia.checklist.dto.restugc.GrupoVistoria;
import br.com.welvanix.branovia.checklist.dto.restugc.Item;
import br.com.welvanix.branovia.checklist.helper.ChecklistHelper;
import br.com.welvanix.branovia.mg.Inicio;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.persistence.DAOChecklist;
import servidor.Servidor;

/** The Checklist tab: the vehicle type, approving every item and choosing an item's condition. */
@RunWith(RobolectricTestRunner.class)
public class FragmentChecklistTest {

    private Servidor servidor;

    @Before
    public void setUp() throws Exception {
        servidor = Inicio.preparar();
    }

    @After
    public void tearDown() {
        Inicio.parar(servidor);
    }

    @Test
    public void preencherOChecklistDeUmaMotocicleta() {
        Activity menu = Vistorias.entrar();
        Vistoria v = Vistorias.criar(Vistorias.REVENDA);
        Activity tabs = Vistorias.abrirVistoria(Vistorias.abrirLista(menu, Vistorias.REVENDA), v);
        View aba = Vistorias.aba(tabs, FragmentChecklist.class);

        // Vehicle type: types are listed by their MG name (AUTOMOVEL, CAMINHAO, MOTOCICLETA).
        aba.findViewById(R.id.btnAlterar).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        Spinner tipos = dialogo.findViewById(br.com.welvanix.branovia.checklist.R.id.spinner);
        // As a touch does: the spinner reports the choice when it lays out (Robolectric's
        // setSelection(int) would report it at once with no row view).
        tipos.setSelection(2, false);
        // Idling lets the deferred selection be reported before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Checklist checklist = DAOChecklist.getInstace(Vistorias.app()).getByCodVistoria(v.getId());
        // Spinner index 2 must be stored as vehicle type 2.
        assertEquals(2, (int) checklist.getTipoVeiculo());
        // The motorcycle's groups: the helmet, not the seat belt.
        assertEquals(2, checklist.getGrupoVistorias().size());
        // The second group's first item must be the helmet, compared upper-cased.
        assertEquals("Capacete".toUpperCase(), checklist.getGrupoVistorias().get(1).getItens().get(0).getDescricao());

        // After approving all, each stored group must report no item missing a condition and must
        // have situation APROVADO.
        aba.findViewById(R.id.btnAProvarTodos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (GrupoVistoria g : salvo(v)) {
            assertTrue(ChecklistHelper.Companion.verificarCondicao(g.getItens()).isEmpty());
            assertEquals(SituacaoEnum.APROVADO.getValue(), g.getSituacao());
        }

        // Group 10, item 101: the chassis is "Remarcado" instead of "Original".
        RecyclerView lista = aba.findViewById(R.id.recyclerView);
        // Tapping a group row opens its items. Tapping an item then puts that item's text in the
        // header and lists its conditions in the tab's main list.
        View grupo = Vistorias.item(lista, br.com.welvanix.branovia.checklist.R.id.txtItem, "10 - IDENTIFICACAO DO VEICULO");
        grupo.findViewById(br.com.welvanix.branovia.checklist.R.id.linearLayout).performClick();
        View item = Vistorias.item(grupo.findViewById(br.com.welvanix.branovia.checklist.R.id.recyclerView),
                br.com.welvanix.branovia.checklist.R.id.txtItem, "10.101 - GRAVACAO DO CHASSI");
        item.findViewById(br.com.welvanix.branovia.checklist.R.id.linearLayout).performClick();
        assertEquals("10.101 - GRAVACAO DO CHASSI", ((TextView) aba.findViewById(R.id.txtHeader)).getText().toString());
        View condicao = Vistorias.item(lista, br.com.welvanix.branovia.checklist.R.id.checkBox, "10.101.2 - Remarcado");
        assertNotNull(condicao);
        condicao.findViewById(br.com.welvanix.branovia.checklist.R.id.checkBox).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the tap, the chassis item's only marked condition is code 112, and both the item
        // and group 10 become APROVADO_RESTRICOES.
        Item chassi = salvo(v).get(0).getItens().get(0);
        assertEquals(SituacaoEnum.APROVADO_RESTRICOES.getValue(), chassi.getSituacao());
        assertEquals(List.of(112), marcadas(chassi));
        assertEquals(SituacaoEnum.APROVADO_RESTRICOES.getValue(), salvo(v).get(0).getSituacao());
    }

    /** The groups as stored (the checklist's JSON column). */
    private static List<GrupoVistoria> salvo(Vistoria v) {
        // Builds a Checklist from the stored JSON alone, with the other constructor arguments
        // null, so getGrupoVistorias parses what was saved.
        String json = DAOChecklist.getInstace(Vistorias.app()).getByCodVistoria(v.getId()).getJson();
        return new Checklist(null, null, null, null, json).getGrupoVistorias();
    }

    /**
     * Codes of the item's conditions whose marked flag is set, in list order. The list is empty
     * when none is marked.
     */
    private static List<Integer> marcadas(Item item) {
        List<Integer> codigos = new ArrayList<>();
        for (Condicao c : item.getCondicoes()) if (c.getMarcado()) codigos.add(c.getCodigo());
        return codigos;
    }
}
