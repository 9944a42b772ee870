package br.com.welvanix.branovia.mg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.branovia.db.Instituicao;
import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.api.HeaderRetrofit;
import br.com.welvanix.branovia.mg.api.InstituicaoApi;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.persistence.DAOInstituicao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads the institutions of the selected company (api/Instituicao/Get) and replaces the local
 * table with them.
 */
public class InstituicaoHelper {

    /**
     * Blocking variant: execute() runs on the calling thread, so this cannot run on Android's main
     * thread. The returned body may be null; after an exception it is an empty RetornoWS.
     */
    public static RetornoWS getInstituicoes(Context context, SharedPreferences sharedPreferences) {
        RetornoWS retornoWS = new RetornoWS();
        try {
            retornoWS = getCall(sharedPreferences).execute().body();
            salvar(context, retornoWS);
        } catch (Exception e) {
            Log.e("getInstituicoes", ExceptionHelper.StackTraceToString(e));
        }
        return retornoWS;
    }

    /**
     * Asynchronous variant. The callback gets true only for a 200 body; a network failure reaches
     * it as false.
     */
    public static void getInstituicoes(Context context, SharedPreferences sharedPreferences, IAsyncTaskCompleted iAsyncTaskCompleted) {
        getCall(sharedPreferences).enqueue(new Callback<RetornoWS>() {
            @Override
            public void onResponse(Call<RetornoWS> call, Response<RetornoWS> response) {
                boolean success = salvar(context, response.body());
                if (iAsyncTaskCompleted != null)
                    iAsyncTaskCompleted.onTaskCompleted(success);
            }

            @Override
            public void onFailure(Call<RetornoWS> call, Throwable t) {
                Log.e("getInstituicoes", ExceptionHelper.StackTraceToString(t));
                if (iAsyncTaskCompleted != null)
                    iAsyncTaskCompleted.onTaskCompleted(false);
            }
        });
    }

    private static Call<RetornoWS> getCall(SharedPreferences sharedPreferences) {
        return new HeaderRetrofit().headerRetrofit(sharedPreferences.getString("baseURL", ""))
                .create(InstituicaoApi.class)
                .Get(sharedPreferences.getInt("empresaSelecionada", -1));
    }

    private static boolean salvar(Context context, RetornoWS retornoWS) {
        if (retornoWS == null || retornoWS.getCodRetorno() != 200 || retornoWS.getData() == null)
            return false;

        Type listType = new TypeToken<List<Instituicao>>() {}.getType();
        List<Instituicao> instituicoes = new Gson().fromJson(retornoWS.getData().toString(), listType);
        if (instituicoes == null)
            return false;

        DAOInstituicao dao = DAOInstituicao.getInstace(context);
        dao.deleteAll();
        for (Instituicao instituicao : instituicoes) {
            dao.insert(instituicao);
        }
        return true;
    }
}
