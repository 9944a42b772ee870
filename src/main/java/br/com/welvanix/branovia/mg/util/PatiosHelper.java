/*
 * Decides whether the device's GPS position lies inside an authorized inspection site, using sites
 * cached in the local DAO table that are loaded from a web service. getAllNearMe filters the
 * cached sites by each site's own radius, and validaPosicaoFoto uses the inspection type to choose
 * between a check against the company's coordinates, a check against the cached sites, or no check
 * at all. Sites load either asynchronously, reporting through IAsyncTaskCompleted, or by a
 * blocking call that returns the server reply. Both loaders read the base URL and the selected
 * company id from the SharedPreferences keys "baseURL" and "empresaSelecionada". Special
 * authorizations are matched by plate against the cached Detran authorization table.
 */
package br.com.welvanix.branovia.mg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.api.HeaderRetrofit;
import br.com.welvanix.branovia.mg.api.LocaisAutorizadosApi;
import br.com.welvanix.branovia.mg.enumerators.TipoPatioVistoriaEnum;
import br.com.welvanix.branovia.mg.enumerators.TipoVistoriaEnum;
import br.com.welvanix.branovia.mg.model.EmpresaUsuario;
import br.com.welvanix.branovia.mg.model.ServiceModel.RetornoWS;
import br.com.welvanix.branovia.mg.persistence.DAOAutorizacaoDetran;
import br.com.welvanix.branovia.mg.persistence.DAOLocalAutorizado;
import br.com.branovia.db.AutorizacaoDetran;
import br.com.branovia.db.LocalAutorizado;
import br.com.branovia.db.ModalidadeMovel;
import br.com.branovia.db.Vistoria;
import br.com.branovia.utils.GPSHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatiosHelper {

    /**
     * Returns the cached sites whose radius contains the user, comparing inclusively. For example,
     * a site 320 m away with raio 500 is kept, and one 600 m away is dropped. Every visited site
     * gets its distance set on the DAO object, including sites that are dropped. A null location
     * gives an empty list.
     */
    public static List<LocalAutorizado> getAllNearMe(Context context, Location userLocation, ModalidadeMovel modalidadeMovel) {
        if (userLocation != null) {
            Location markerLocation;
            List<LocalAutorizado> localAutorizados = new ArrayList<>();
            List<LocalAutorizado> listaPatios = DAOLocalAutorizado.getInstace(context).buscarTodos();
            for (LocalAutorizado localAutorizado : listaPatios) {
                markerLocation = new Location("");
                markerLocation.setLatitude(localAutorizado.getLatitude());
                markerLocation.setLongitude(localAutorizado.getLongitude());
                float distance = getDistancePatio(userLocation, localAutorizado.getLatitude(), localAutorizado.getLongitude());
                float raio = localAutorizado.getRaio().floatValue();
                localAutorizado.setDistance(distance);
                if (distance <= raio) {
                    localAutorizados.add(localAutorizado);
                }
            }

            return localAutorizados;
        }
        return new ArrayList<>();
    }

    /**
     * Linear search by codigo using Objects.equals, so two null codes count as a match. Returns
     * the index of the first match, or null (not -1) when there is none, so callers must check for
     * null before unboxing.
     */
    public static Integer getPosition(List<LocalAutorizado> listaPatios, LocalAutorizado localAutorizado) {
        for (int i = 0; i < listaPatios.size(); i++) {
            LocalAutorizado patio = listaPatios.get(i);
            if (Objects.equals(localAutorizado.getCodigo(), patio.getCodigo())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Straight-line distance in meters from Location.distanceTo; userLocation must not be null.
     */
    public static float getDistancePatio(Location userLocation, double latitude, double longitude) {
        Location markerLocation = new Location("");
        markerLocation.setLatitude(latitude);
        markerLocation.setLongitude(longitude);

        return userLocation.distanceTo(markerLocation);
    }

    /**
     * Fixed-site check against the company's own coordinates. A null Raio is replaced by 500 on
     * the EmpresaUsuario passed in, so that default stays on the object for later calls. Example:
     * 480 m with a null Raio gives true. A null location gives false.
     */
    public static boolean isPatioAutorizadoVistoriaFixa(Location userLocation, EmpresaUsuario usuarioEmpresa) {
        boolean patioAutorizado = false;
        if (userLocation != null) {
            if (usuarioEmpresa.Raio == null)
                usuarioEmpresa.Raio = (long) 500;

            patioAutorizado = getDistancePatio(userLocation, usuarioEmpresa.Latitude, usuarioEmpresa.Longitude) <= usuarioEmpresa.Raio;
        }

        return patioAutorizado;
    }

    /**
     * Any value other than VISTORIA counts as mobile.
     */
    public static boolean isVistoriaMovel(int modalidadeMovel) {
        return modalidadeMovel != TipoVistoriaEnum.VISTORIA.getValue();
    }

    /**
     * Maps the site's numeric tipoPatio to its enum constant and returns null when no constant has
     * that value. getTipoPatio() is unboxed, so it must not be null.
     */
    public static TipoPatioVistoriaEnum getTipoPatio(LocalAutorizado localAutorizado) {
        for (TipoPatioVistoriaEnum tipoPatioVistoria : TipoPatioVistoriaEnum.values()) {
            if (tipoPatioVistoria.getValue() == localAutorizado.getTipoPatio().intValue()) {
                return tipoPatioVistoria;
            }
        }

        return null;
    }

    /**
     * Asynchronous load. The server is asked only when the local site table is empty, so pass
     * limparPatios=true to force a refresh. The callback gets true for a 200 body, or at once when
     * the table already has rows. A network failure is logged and the callback gets false.
     */
    public static void getPatiosAutorizados(Context context, SharedPreferences sharedPreferences, boolean limparPatios, IAsyncTaskCompleted iAsyncTaskCompleted) {
        // Emptying both tables first makes the emptiness check below go to the server.
        if (limparPatios) {
            DAOLocalAutorizado.getInstace(context).deleteAll();
            DAOAutorizacaoDetran.getInstace(context).deleteAll();
        }

        if (DAOLocalAutorizado.getInstace(context).buscarTodos().size() == 0) {
            // An empty string is used when no base URL is stored.
            LocaisAutorizadosApi locaisAutorizadosApi = new HeaderRetrofit().headerRetrofit(sharedPreferences.getString("baseURL", ""))
                    .create(LocaisAutorizadosApi.class);

            try {
                // The company id is sent as the string "-1" when no company is selected.
                Call<RetornoWS> retornoWSCall = locaisAutorizadosApi.BuscarLocaisAutorizados(String.valueOf(sharedPreferences.getInt("empresaSelecionada", -1)));
                retornoWSCall.enqueue(new Callback<RetornoWS>() {
                    @Override
                    public void onResponse(Call<RetornoWS> call, Response<RetornoWS> response) {
                        boolean success = false;
                        RetornoWS retornoWS = response.body();
                        // Only a non-null body with codRetorno 200 is stored. An HTTP error gives
                        // a null body, so the callback receives false.
                        if (retornoWS != null && retornoWS.getCodRetorno() == 200) {
                            List<LocalAutorizado> listaPatios = LocalAutorizado.deserializeLocaisAutorizados(retornoWS.getData().toString());

                            DAOLocalAutorizado.getInstace(context).inserirLocaisAutorizados(listaPatios);
                            success = true;
                        }
                        if (iAsyncTaskCompleted != null) {
                            iAsyncTaskCompleted.onTaskCompleted(success);
                        }
                    }

                    @Override
                    public void onFailure(Call<RetornoWS> call, Throwable t) {
                        Log.e("BuscarPatiosFailure", ExceptionHelper.StackTraceToString(t));
                        if (iAsyncTaskCompleted != null) {
                            iAsyncTaskCompleted.onTaskCompleted(false);
                        }
                    }
                });
            } catch (Exception e) {
                // When the call fails to be built or enqueued, the exception is only logged and
                // the callback is never invoked.
                Log.e("getPatiosAutorizados", e.getMessage());
            }
        } else if (iAsyncTaskCompleted != null) {
            // When the table already has rows, success is reported synchronously on the calling
            // thread and no request is sent.
            iAsyncTaskCompleted.onTaskCompleted(true);
        }
    }

    /**
     * Blocking variant: execute() runs the request on the calling thread, and Android forbids that
     * on the main thread. It returns the response body, which is null on an HTTP error. If an
     * exception is thrown before the assignment, it returns the empty RetornoWS created here.
     */
    public static RetornoWS getPatiosAutorizados(Context context, SharedPreferences sharedPreferences) {
        RetornoWS retornoWS = new RetornoWS();

        try {
            LocaisAutorizadosApi locaisAutorizadosApi = new HeaderRetrofit().headerRetrofit(sharedPreferences.getString("baseURL", ""))
                    .create(LocaisAutorizadosApi.class);
            Call<RetornoWS> retornoWSCall = locaisAutorizadosApi.BuscarLocaisAutorizados(String.valueOf(sharedPreferences.getInt("empresaSelecionada", -1)));
            retornoWS = retornoWSCall.execute().body();
            if (retornoWS != null && retornoWS.getCodRetorno() == 200) {
                // Only the Detran authorization rows are deleted before the new sites are
                // inserted.
                DAOAutorizacaoDetran.getInstace(context).deleteAll();
                List<LocalAutorizado> listaPatios = LocalAutorizado.deserializeLocaisAutorizados(retornoWS.getData().toString());

                DAOLocalAutorizado.getInstace(context).inserirLocaisAutorizados(listaPatios);
            }
        } catch (Exception e) {
            Log.e("getPatiosAutorizados", e.getMessage());
        }

        return retornoWS;
    }

    /**
     * Dispatch by inspection type. VISTORIA_PESADO checks its chosen site when one is set and the
     * company point otherwise. VISTORIA and VISTORIA_PESADO4A9 always check the company point.
     * Administrative procedure, Detran-authorized and training inspections pass without a check.
     * Every other type checks the cached sites.
     */
    public static boolean validaPosicaoFoto(Context context, Vistoria vistoria, ModalidadeMovel modalidadeMovel, EmpresaUsuario empresaUsuario) {
        if (vistoria.getTipoVistoria() == TipoVistoriaEnum.VISTORIA_PESADO.getValue()) {
            if (vistoria.getCodLocalAutorizado() != null) {
                return validarMovel(context, modalidadeMovel, vistoria);
            }
            else{
                Location location = GPSHelper.getInstance().getLocation();
                return isPatioAutorizadoVistoriaFixa(location, empresaUsuario);
            }
        }
        else if (vistoria.getTipoVistoria() == TipoVistoriaEnum.VISTORIA.getValue() || vistoria.getTipoVistoria() == TipoVistoriaEnum.VISTORIA_PESADO4A9.getValue()) {
            Location location = GPSHelper.getInstance().getLocation();
            return isPatioAutorizadoVistoriaFixa(location, empresaUsuario);
        }
        else if (vistoria.getTipoVistoria() == TipoVistoriaEnum.VISTORIA_PROCEDIMENTO_ADMINISTRATIVO.getValue() || vistoria.getTipoVistoria() == TipoVistoriaEnum.AUTORIZADODETRAN.getValue() ||
                vistoria.getTipoVistoria() == TipoVistoriaEnum.TREINAMENTO.getValue()) {
            return true;
        }
        else{
            return validarMovel(context, modalidadeMovel, vistoria);
        }
    }

    /**
     * True only when the inspection's site code is among the sites currently in range. A null code
     * or an empty result gives false. The !isPatioAutorizado guard keeps a later non-matching site
     * from overwriting an earlier match.
     */
    private static Boolean validarMovel(Context context, ModalidadeMovel modalidadeMovel, Vistoria vistoria){
        Location location = GPSHelper.getInstance().getLocation();
        List<LocalAutorizado> listaPatios = getAllNearMe(context, location, modalidadeMovel);

        boolean isPatioAutorizado = false;
        if (listaPatios != null && listaPatios.size() > 0) {
            for (LocalAutorizado patio : listaPatios) {
                if(vistoria.getCodLocalAutorizado() != null && !isPatioAutorizado) {
                    isPatioAutorizado = vistoria.getCodLocalAutorizado().equals(patio.getCodigo());
                }
            }
        }
        return isPatioAutorizado;
    }

    /**
     * Applies the same radius filter as getAllNearMe, so a site whose code matches is returned
     * only if the user is inside its radius; otherwise the result is null.
     */
    public static LocalAutorizado getPatioByCod(Context context, ModalidadeMovel modalidadeMovel, Integer codPatio) {
        Location location = GPSHelper.getInstance().getLocation();
        List<LocalAutorizado> listaPatios = getAllNearMe(context, location, modalidadeMovel);

        if (listaPatios != null && listaPatios.size() > 0) {
            for (LocalAutorizado patio : listaPatios) {
                if (patio.getCodigo().equals(codPatio)) {
                    return patio;
                }
            }
        }

        return null;
    }

    /**
     * The callback receives either an error message string or the LocalAutorizado itself. The
     * plate's first matching Detran authorization supplies the site code, and 0 stands for no
     * authorization found. location must not be null because distanceTo is called on it.
     */
    public static void getPatioAutorizacaoEspecial(String placa, Location location, Context context, IAsyncTaskCompleted iAsyncTaskCompleted) {
        int codPatio = 0;
        List<AutorizacaoDetran> listaAutorizacoes = DAOAutorizacaoDetran.getInstace(context).buscarTodos();
        for (AutorizacaoDetran autorizacaoDetran : listaAutorizacoes) {
            if (autorizacaoDetran.getPlaca().equals(placa)) {
                // parseInt throws NumberFormatException when the stored code is not numeric.
                codPatio = Integer.parseInt(autorizacaoDetran.getCodPatio());
                break;
            }
        }

        if (codPatio == 0) {
            iAsyncTaskCompleted.onTaskCompleted(context.getString(R.string.msg_erro_nenhuma_autorizacao));
            return;
        }

        LocalAutorizado localAutorizado = null;
        List<LocalAutorizado> listaPatios = DAOLocalAutorizado.getInstace(context).buscarTodos();
        for (LocalAutorizado patio : listaPatios) {
            if (patio.getCodigo() == codPatio) {
                localAutorizado = patio;
                break;
            }
        }

        if (localAutorizado == null) {
            iAsyncTaskCompleted.onTaskCompleted(context.getString(R.string.msg_erro_autorizacao_sem_patio));
            return;
        }

        Location markerLocation = new Location("");
        markerLocation.setLatitude(localAutorizado.getLatitude());
        markerLocation.setLongitude(localAutorizado.getLongitude());
        float distance = location.distanceTo(markerLocation);
        float raio = localAutorizado.getRaio().floatValue();
        localAutorizado.setDistance(distance);
        // A position inside the site's radius is reported as the msg_erro_local_autorizado
        // message. Only a position outside the radius delivers the site object.
        if (distance <= raio) {
            iAsyncTaskCompleted.onTaskCompleted(context.getString(R.string.msg_erro_local_autorizado));
        } else {
            iAsyncTaskCompleted.onTaskCompleted(localAutorizado);
        }
    }

}
