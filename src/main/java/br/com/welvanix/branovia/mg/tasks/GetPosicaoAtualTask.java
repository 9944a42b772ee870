/*
 * AsyncTask that reads the current GPS position from a GPSTracker created in its constructor.
 * doInBackground returns a PosicaoAtualResult holding the latitude and longitude strings plus a
 * short label, or null coordinates with a "waiting" or "no position" message. onPostExecute hands
 * that result to the listener on the main thread. The static block turns on vector drawables from
 * resources when the class is loaded.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatDelegate;

import br.com.welvanix.branovia.mg.IAsyncTaskCompleted;
import br.com.welvanix.branovia.mg.R;
import br.com.welvanix.branovia.mg.model.PosicaoAtualResult;
import br.com.welvanix.branovia.mg.util.GPSTracker;

public class GetPosicaoAtualTask extends AsyncTask<PosicaoAtualResult, Integer, PosicaoAtualResult> {

    private final Context context;
    private final GPSTracker gps;
    private final IAsyncTaskCompleted listener;

    public GetPosicaoAtualTask(IAsyncTaskCompleted listener, Context context) {
        this.context = context;
        this.listener = listener;
        // The tracker is built on the constructing thread, before execute, and is only queried in
        // doInBackground.
        this.gps = new GPSTracker(context);
    }

    @Override
    protected PosicaoAtualResult doInBackground(PosicaoAtualResult... posicaoAtualResults) {
        String latString;
        String lonString;
        try {
            // A zero coordinate is treated as "no fix yet". The label keeps at most nine characters,
            // e.g. "-19.912345" becomes "-19.91234"; a shorter string is kept whole.
            if (gps.canGetLocation() && gps.getLatitude() != 0 && gps.getLongitude() != 0) {

                latString = String.valueOf(gps.getLatitude());
                lonString = String.valueOf(gps.getLongitude());
                return new PosicaoAtualResult(latString, lonString,
                        String.format("LAT: %s; LON: %s", latString.substring(0, Math.min(9, latString.length())),
                                lonString.substring(0, Math.min(9, lonString.length()))));
            } else if (gps.canGetLocation() && gps.getLatitude() == 0 && gps.getLongitude() == 0) {
                return new PosicaoAtualResult(null, null,
                        context.getString(R.string.msg_aguardando_posicao));
            } else {
                return new PosicaoAtualResult(null, null, context.getString(R.string.msg_nenhuma_posicao));
            }
        } catch (Exception e) {
            // Any exception while reading the tracker gives the same result as having no position.
            return new PosicaoAtualResult(null, null, context.getString(R.string.msg_nenhuma_posicao));
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(PosicaoAtualResult res) {
        // The listener receives the result as an Object and must cast it back to
        // PosicaoAtualResult.
        listener.onTaskCompleted(res);
        super.onPostExecute(res);
    }

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
