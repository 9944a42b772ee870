package br.com.welvanix.branovia.mg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.branovia.db.ModalidadeMovel;
import br.com.welvanix.branovia.mg.api.HeaderRetrofit;
import br.com.welvanix.branovia.mg.api.ModalidadeApi;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.persistence.DAOModalidade;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the inspection modalities of the selected company (api/Modalidade/Get) and lists the
 * ones shown in the menu.
 */
public class ModalidadeHelper {

    private final Context context;

    public ModalidadeHelper(Context context) {
        this.context = context;
    }

    /**
     * Visible modalities in the user's order. A device not allowed to do mobile inspections
     * (isPerito false) gets only the fixed inspection.
     */
    public ArrayList<ModalidadeMovel> getModalidadeVisivel(boolean isPerito) {
        List<ModalidadeMovel> visiveis = DAOModalidade.getInstace(context).buscarTodosVisiveis();
        if (isPerito)
            return new ArrayList<>(visiveis);

        ArrayList<ModalidadeMovel> fixas = new ArrayList<>();
        for (ModalidadeMovel modalidade : visiveis) {
            if (modalidade.getCodigo() != null && !PatiosHelper.isVistoriaMovel(modalidade.getCodigo()))
                fixas.add(modalidade);
        }
        return fixas;
    }

    /**
     * Blocking variant: execute() runs on the calling thread, so this cannot run on Android's main
     * thread. The stored modalities are replaced; the order and visibility the user chose
     * (ActivityOrdenaModalidade) are kept for modalities already known, and new ones are visible
     * and go last. The returned body may be null; after an exception it is an empty RetornoWS.
     */
    public static RetornoWS getModalidadeMovel(Context context, SharedPreferences sharedPreferences) {
        RetornoWS retornoWS = new RetornoWS();
        try {
            ModalidadeApi modalidadeApi = new HeaderRetrofit().headerRetrofit(sharedPreferences.getString("baseURL", ""))
                    .create(ModalidadeApi.class);
            retornoWS = modalidadeApi.Get(String.valueOf(sharedPreferences.getInt("empresaSelecionada", -1))).execute().body();

            if (retornoWS != null && retornoWS.getCodRetorno() == 200 && retornoWS.getData() != null) {
                Type listType = new TypeToken<List<ModalidadeMovel>>() {}.getType();
                List<ModalidadeMovel> modalidades = new Gson().fromJson(retornoWS.getData().toString(), listType);
                if (modalidades != null) {
                    DAOModalidade dao = DAOModalidade.getInstace(context);
                    List<ModalidadeMovel> salvas = dao.buscarTodos();
                    int ordem = salvas.size();
                    for (ModalidadeMovel modalidade : modalidades) {
                        ModalidadeMovel salva = null;
                        for (ModalidadeMovel s : salvas) {
                            if (s.getCodigo() != null && s.getCodigo().equals(modalidade.getCodigo()))
                                salva = s;
                        }
                        if (salva != null) {
                            modalidade.setOrdem(salva.getOrdem());
                            modalidade.setVisivel(salva.getVisivel());
                        } else {
                            modalidade.setOrdem(ordem++);
                            modalidade.setVisivel(true);
                        }
                    }
                    dao.inserirModalidadeMoveis(modalidades);
                }
            }
        } catch (Exception e) {
            Log.e("getModalidadeMovel", ExceptionHelper.StackTraceToString(e));
        }
        return retornoWS;
    }
}
